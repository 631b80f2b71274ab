/*
 * Lists history entries from two parallel string lists, one row per title, with the subtitle at
 * the same index shown as the row's URL. Each bind hands the current HistoryListener, whose
 * callbacks take a title and subtitle, to the holder.
 */
package com.solrodor.news.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.news.ui.adapter.holder.HistoryItemHolder;
import com.newcastle.chronicle.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryItemHolder> {
    private HistoryListener listener;

    /**
     * Indexed in parallel with titles and must be at least as long, since the row count comes from
     * titles.
     */
    private List<String> subtitles;
    private List<String> titles;

    public HistoryAdapter(final List<String> titles, final List<String> subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
    }

    @Override
    public HistoryItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.history_item, parent, false);
        return new HistoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryItemHolder holder, final int position) {
        holder.setUrl(subtitles.get(position));
        holder.setTitle(titles.get(position));
        // The listener is applied on every bind, so one set later reaches a row only when it is
        // rebound; setListener itself sends no notification.
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    /**
     * Replaces both list references together and redraws every row.
     */
    public void setData(List<String> titles, List<String> subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
        notifyDataSetChanged();
    }

    public void setListener(final HistoryListener listener) {
        this.listener = listener;
    }

    public interface HistoryListener {
        void onItemClick(String title, String subtitle);

        void onItemRemove(String title, String subtitle);
    }
}
