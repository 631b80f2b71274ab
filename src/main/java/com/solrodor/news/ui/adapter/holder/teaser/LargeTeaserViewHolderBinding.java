/*
 * View binding for large teasers. After the base binding fills the shared fields, it binds the
 * ribbon as required and the headline text as optional, which may stay null. On unbind it also
 * clears both fields.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class LargeTeaserViewHolderBinding<T extends LargeTeaserViewHolder> extends TeaserViewHolderBinding<T> {
    public LargeTeaserViewHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.ribbonView = finder.findRequiredView(source, R.id.large_teaser_ribbon, "field 'ribbonView'");
        target.headlineTextView = finder.findOptionalViewAsType(source, R.id.large_teaser_headline_text, "field 'headlineTextView'", TextView.class);
    }

    @Override public void unbind() {
        // Target is read before super.unbind nulls the shared reference, so the extra fields can
        // still be cleared.
        T target = this.target;

        super.unbind();

        target.ribbonView = null;
        target.headlineTextView = null;
    }
}
