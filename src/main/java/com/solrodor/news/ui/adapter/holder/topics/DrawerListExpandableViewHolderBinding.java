/*
 * Extends the icon-row binding with the required dropdown button, a MirrorTextView, and nulls it
 * after the parent has cleared the icon and title.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.annotation.CallSuper;

import butterknife.internal.Finder;

import com.solrodor.news.ui.view.MirrorTextView;
import com.newcastle.chronicle.R;

public class DrawerListExpandableViewHolderBinding<T extends DrawerListExpandableViewHolder>
        extends DrawerListIconElementViewHolderBinding<T> {

    public DrawerListExpandableViewHolderBinding(T holder, Finder finder, Object source) {
        super(holder, finder, source);
        holder.dropdownButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'dropdownButton'", MirrorTextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        // holder is copied first because the parent unbind sets it to null.
        T target = holder;
        super.unbind();
        target.dropdownButton = null;
    }
}
