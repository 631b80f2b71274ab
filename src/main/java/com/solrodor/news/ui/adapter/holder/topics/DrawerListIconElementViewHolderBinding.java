/*
 * Finds the required icon and title views for the holder and clears both of them, and the holder,
 * on unbind.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.annotation.CallSuper;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class DrawerListIconElementViewHolderBinding<T extends DrawerListIconElementViewHolder> implements Unbinder {
    protected T holder;

    public DrawerListIconElementViewHolderBinding(T holder, Finder finder, Object source) {
        this.holder = holder;
        holder.iconTextView = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'iconTextView'", TextView.class);
        holder.titleTextView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'titleTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = holder;
        // Calling unbind again after it has cleared the fields throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.iconTextView = null;
        target.titleTextView = null;
        // Subclass bindings read holder before calling super.unbind() because this line sets it to
        // null.
        holder = null;
    }
}
