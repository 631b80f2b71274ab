package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to AddTopicsListChildViewHolderBinding.
 */
public final class AddTopicsListChildViewHolder_ViewBinder implements ViewBinder<AddTopicsListChildViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AddTopicsListChildViewHolder target, Object source) {
    // The returned Unbinder belongs to the caller, who must keep it to clear the holder's views.
    return new AddTopicsListChildViewHolderBinding<>(target, finder, source);
  }
}
