/*
 * Base for RecyclerView adapters backed by a list of Item subtypes: subclasses supply holder
 * creation and binding, while the item count comes from the shared items list.
 */
package com.solrodor.news.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.solrodor.library.data.data.Item;
import com.solrodor.news.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<I extends Item, T extends BaseViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Starts empty so getItemCount works before setItems is called.
     */
    protected List<I> items = new ArrayList<>();

    protected BaseItemAdapter() {}

    public List<I> getItems() {
        return items;
    }

    public void setItems(List<I> items) {
        // Stores the caller's list as it is, without copying, and sends the change notification
        // only when an observer such as a RecyclerView is registered.
        this.items = items;
        if (hasObservers()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
