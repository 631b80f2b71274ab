/*
 * A RecyclerView holder for one history row that shows a URL and its title, with a remove button.
 * Clicks on the row and on the button both read the URL and title back from the text views and
 * forward them to the listener. The listener may be null until setListener is called.
 */
package com.solrodor.news.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.ui.adapter.HistoryAdapter.HistoryListener;
import com.newcastle.chronicle.R;

public class HistoryItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.history_item_url_TextView)
    TextView urlTextView;

    @BindView(R.id.history_item_url_ttle_TextView)
    TextView urlTitleTextView;

    @BindView(R.id.history_item_remove_Button)
    ImageButton removeButton;

    /**
     * Package-private. While it is null, both click handlers do nothing.
     */
    HistoryListener listener;

    public HistoryItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // getUrl and getTitle read the displayed text, so the listener receives whatever setUrl
        // and setTitle last set.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getUrl(), getTitle());
                }
            }
        });

        // The button reports through onItemRemove, separately from the whole-row handler above.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemRemove(getUrl(), getTitle());
                }
            }
        });
    }

    public String getUrl() {
        return urlTextView.getText().toString();
    }

    public void setUrl(String url) {
        this.urlTextView.setText(url);
    }

    public String getTitle() {
        return urlTitleTextView.getText().toString();
    }

    public void setTitle(String title) {
        this.urlTitleTextView.setText(title);
    }


    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }
}
