/*
 * Recycler adapter for article teasers that shows each ArticleUi item in either a large or a small
 * teaser holder. getItemViewType chooses the layout from the item's position, its lead-media flag
 * and the tablet resource flag. onCreateViewHolder inflates the matching layout and gives the
 * holder the content click listener, and binding passes the item, with any payloads, to the
 * holder. The attach and detach callbacks call the holder's onRecycled and unsubscribeComments
 * respectively.
 */
package com.solrodor.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.ui.adapter.holder.teaser.LargeTeaserViewHolder;
import com.solrodor.news.ui.adapter.holder.teaser.SmallTeaserViewHolder;
import com.solrodor.news.ui.adapter.holder.teaser.TeaserViewHolder;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;
import com.newcastle.chronicle.R;

import app.logging.Logger;

import java.util.List;

public class TeaserAdapter extends BaseItemAdapter {
  public static final String TAG = TeaserAdapter.class.getSimpleName();
  private final Context context;
  /**
   * Handed to each holder as it is created, so set it before the list first lays out rows.
   */
  private TacoCardContentRecyclerView.ClickListener contentListener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindTeaser((TeaserViewHolder) holder, position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    bindTeaserWithPayloads((TeaserViewHolder) holder, position, payloads);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createTeaserViewHolder(parent, viewType);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    attachHolder((TeaserViewHolder) holder);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    detachHolder((TeaserViewHolder) holder);
  }

  public TeaserAdapter(Context context) {
    this.context = context;
  }

  public TeaserViewHolder createTeaserViewHolder(ViewGroup parent, int viewType) {
    View view;
    TeaserViewHolder vh;
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    switch(viewType) {

      case 0:
        view = layoutInflater.inflate(R.layout.teaser_large, parent, false);
        vh = new LargeTeaserViewHolder(view);
        break;
      case 1:
        view = layoutInflater.inflate(R.layout.teaser_small, parent, false);
        vh = new SmallTeaserViewHolder(view);
        break;
      default:
        Logger.e("Unexpected view type: " + viewType);
        return null;
    }
    vh.setClickListener(contentListener);
    return vh;
  }

  // 0 is the large teaser, 1 the small one
  @Override
  public int getItemViewType(int position) {
    return isLargeTeaser((ArticleUi) items.get(position), position, context.getResources().getBoolean(R.bool.isTablet))
        ? 0
        : 1;
  }

  /*
   * Picks which type of view to use based on where the item is in the list
   * and the device type - the first item in the list always uses large;
   * on non-tablet devices anything with lead media uses large too.
   */
  public static boolean isLargeTeaser(ArticleUi content, int position, boolean isTablet) {
    // && binds tighter than ||, so position 0 is always large; at position 5, an item with lead
    // media is large on a phone but small on a tablet, and one without lead media is small on
    // both.
    return position == 0 || content.isLeadMediaType() && !isTablet;
  }

  public void bindTeaser(TeaserViewHolder holder, int position) {
    holder.bind((ArticleUi) items.get(position));
  }

  public void bindTeaserWithPayloads(TeaserViewHolder holder, int position, List<Object> payloads) {
    holder.bind((ArticleUi) items.get(position), payloads);
  }

  /**
   * Only swaps the list reference and makes no notify call, so callers must trigger the refresh
   * themselves.
   */
  @Override
  public void setItems(List items) {
    this.items = items;
  }

  @Override
  public List<ArticleUi> getItems() {
    return items;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be attached before any items arrive.
    int count = 0;
    if (items != null) {
      count = items.size();
    }
    return count;
  }

  public void setContentListener(TacoCardContentRecyclerView.ClickListener contentListener) {
    this.contentListener = contentListener;
  }

  public void attachHolder(TeaserViewHolder holder) {
    holder.onRecycled();
  }

  /**
   * Called each time a row's view leaves the window, which drops that holder's comment
   * subscription.
   */
  public void detachHolder(TeaserViewHolder holder) {
    holder.unsubscribeComments();
  }
}
