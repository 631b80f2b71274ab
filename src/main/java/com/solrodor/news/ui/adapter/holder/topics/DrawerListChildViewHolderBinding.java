/*
 * Looks up the container, icon and title views, which are all required, writes them into the
 * holder, and on unbind nulls them and drops the holder.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.annotation.CallSuper;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class DrawerListChildViewHolderBinding<T extends DrawerListChildViewHolder> implements Unbinder {
    protected T holder;

    public DrawerListChildViewHolderBinding(T holder, Finder finder, Object source) {
        this.holder = holder;
        holder.container = finder.findRequiredView(source, R.id.item_container, "field 'container'");
        holder.iconTextView = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'iconTextView'", TextView.class);
        holder.titleTextView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'titleTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = holder;
        // A second unbind finds holder already null and fails loudly with IllegalStateException
        // instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.container = null;
        target.iconTextView = null;
        target.titleTextView = null;
        // Clearing holder last marks this binding as spent, which is why subclasses copy holder
        // before calling super.unbind().
        holder = null;
    }
}
