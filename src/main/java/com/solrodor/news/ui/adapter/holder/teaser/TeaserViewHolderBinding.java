/*
 * Binds the teaser's views into a TeaserViewHolder's fields and clears them on unbind. Required
 * lookups fail when the view is absent from the layout, while optional ones may leave the field
 * null. Subclass bindings call this constructor first and then set their own fields. Unbind may
 * run once: a second call throws.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class TeaserViewHolderBinding<T extends TeaserViewHolder> implements Unbinder {
    /**
     * Nulled by unbind and used as the marker that the bindings were cleared.
     */
    protected T target;

    public TeaserViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The opinion views, lead-media icon and ribbon are optional, so layouts without them
        // still bind, leaving those fields null. Holder code that uses them has to allow for that.
        target.opinionTitleTextView = finder.findOptionalViewAsType(source, R.id.teaser_opinion_title_text, "field 'opinionTitleTextView'", TextView.class);
        target.opinionContainerView = finder.findOptionalView(source, R.id.teaser_opinion_view_container);
        target.leadMediaLabelImage = finder.findOptionalViewAsType(source, R.id.cover_image_icon, "field 'leadMediaLabelImage'", ImageView.class);
        // Required lookups are given a description naming the field, which is used when the id is
        // missing or the view has the wrong type.
        target.mainImageView = finder.findRequiredViewAsType(source, R.id.teaser_main_image, "field 'mainImageView'", ImageView.class);
        target.tagTextView = finder.findRequiredViewAsType(source, R.id.teaser_tag_text, "field 'tagTextView'", TextView.class);
        target.flagTextView = finder.findRequiredViewAsType(source, R.id.flag_label_TextView, "field 'flagTextView'", TextView.class);
        target.commentsCounter = finder.findRequiredViewAsType(source, R.id.teaser_counter_text, "field 'commentsCounter'", TextView.class);
        target.commentsCounterIcon = finder.findRequiredView(source, R.id.teaser_counter_image, "field 'commentsCounterIcon'");
        target.titleTextView = finder.findRequiredViewAsType(source, R.id.teaser_title_text, "field 'titleTextView'", TextView.class);
        target.container = finder.findRequiredView(source, R.id.teaser_container, "field 'container'");
        target.timestampContainerView = finder.findRequiredView(source, R.id.teaser_timestamp_container, "field 'timestampContainerView'");
        target.timestampImageView = finder.findRequiredViewAsType(source, R.id.teaser_timestamp_image, "field 'timestampImageView'", ImageView.class);
        target.timestampTextView = finder.findRequiredViewAsType(source, R.id.teaser_timestamp_text, "field 'timestampTextView'", TextView.class);

        // Looked up as optional here; the large binding then looks it up as required and replaces
        // this value.
        target.ribbonView = finder.findOptionalView(source, R.id.large_teaser_ribbon);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.opinionTitleTextView = null;
        target.opinionContainerView = null;
        target.leadMediaLabelImage = null;
        target.mainImageView = null;
        target.tagTextView = null;
        target.flagTextView = null;
        target.commentsCounter = null;
        target.commentsCounterIcon = null;
        target.titleTextView = null;
        target.container = null;
        target.timestampContainerView = null;
        target.timestampImageView = null;
        target.timestampTextView = null;
        target.ribbonView = null;

        // Dropping the reference releases the holder and marks this binding as cleared.
        this.target = null;
    }
}
