/*
 * Finds the required header title view for the holder and clears it on unbind.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.annotation.CallSuper;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class DrawerListHeaderViewHolderBinding<T extends DrawerListHeaderViewHolder> implements Unbinder {
    protected T holder;

    public DrawerListHeaderViewHolderBinding(T holder, Finder finder, Object source) {
        this.holder = holder;
        holder.titleTextView = finder.findRequiredViewAsType(source, R.id.header_title, "field 'titleTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = holder;
        // Calling unbind twice throws IllegalStateException, because the first call sets holder to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.titleTextView = null;
        // Subclass unbind code must copy holder before calling this method.
        holder = null;
    }
}
