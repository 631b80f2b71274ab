/*
 * Adds the required checkbox lookup to the base child-row binding, and clears that field on unbind
 * after the parent clears its own fields.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.annotation.CallSuper;
import android.widget.CheckBox;

import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class AddTopicsListChildViewHolderBinding<T extends AddTopicsListChildViewHolder> extends DrawerListChildViewHolderBinding<T> {

    public AddTopicsListChildViewHolderBinding(T holder, Finder finder, Object source) {
        super(holder, finder, source);
        holder.checkBox = finder.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        // holder is read first because super.unbind() sets it to null, and a repeated unbind
        // throws there before the checkbox is touched.
        T target = holder;
        super.unbind();
        target.checkBox = null;
    }
}
