/*
 * Expandable topic list for choosing topics: parent rows show DrawerItem groups, and child rows
 * show each DrawerChildItem's Taco with a checked state taken from a MultiSelector. The overridden
 * create and bind callbacks only cast the holders and delegate to typed public methods. Those
 * methods inflate the parent and child layouts and read rows by position from the superclass's
 * flat item list. The check-change listener and the selector come in through setters and must be
 * in place before child rows are created and bound.
 */
package com.solrodor.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.news.model.DrawerChildItem;
import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.ui.adapter.holder.topics.AddTopicsListChildViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListGroupViewHolder;
import com.solrodor.news.utils.MultiSelector;
import com.newcastle.chronicle.R;

import java.util.List;

public class AddTopicsAdapter extends ExpandableRecyclerAdapter {
  /**
   * Must be set before any child row binds, because bindChildViewHolder asks it whether each
   * taco's key is selected.
   */
  private MultiSelector multiSelector;
  private final LayoutInflater inflater;
  /**
   * Passed to each child holder when it is created, so changing it later leaves existing holders
   * with the old listener.
   */
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;

  @Override
  public ParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
    return createParentViewHolder(parent);
  }

  @Override
  public void onBindChildViewHolder(ChildViewHolder viewHolder, int position, Object childIdentifier) {
    bindChildViewHolder((AddTopicsListChildViewHolder) viewHolder, position, childIdentifier);
  }

  @Override
  public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int parentPosition, ParentListItem parent) {
    bindParentViewHolder((DrawerListGroupViewHolder) parentViewHolder, parentPosition, parent);
  }

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
    return createChildViewHolder(childViewGroup);
  }

  /**
   * The inflater comes from the given context, and items go to the superclass, whose mItemList the
   * bind methods index into.
   */
  public AddTopicsAdapter(Context mContext, List<? extends ParentListItem> items) {
    super(items);
    inflater = LayoutInflater.from(mContext);
  }

  public DrawerListGroupViewHolder createParentViewHolder(ViewGroup parent) {
    View base = inflater.inflate(R.layout.drawer_list_parent_item, parent, false);
    return new DrawerListGroupViewHolder(base);
  }

  public AddTopicsListChildViewHolder createChildViewHolder(ViewGroup childViewGroup) {
    View base = inflater.inflate(R.layout.drawer_list_child_item, childViewGroup, false);
    return new AddTopicsListChildViewHolder(base, checkedChangeListener);
  }

  public void bindParentViewHolder(DrawerListGroupViewHolder parentViewHolder, int parentPosition, ParentListItem parent) {
    // Looks up by position in mItemList rather than using the parent argument, so the entry at that
    // position must be a ParentWrapper wrapping a DrawerItem.
    DrawerItem item = (DrawerItem) ((ParentWrapper) mItemList.get(parentPosition)).getParentListItem();
    parentViewHolder.bindModel(item);
  }

  public void bindChildViewHolder(AddTopicsListChildViewHolder viewHolder, int position, Object childIdentifier) {
    // position indexes the flat list that holds both parents and children, so the entry there must
    // be a DrawerChildItem for this cast to hold.
    DrawerChildItem drawerChildItem = (DrawerChildItem) mItemList.get(position);
    Taco taco = drawerChildItem.getTaco();
    viewHolder.bind(taco, multiSelector.isSelected(taco.getKey()));
  }

  public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    this.checkedChangeListener = checkedChangeListener;
  }

  public void setMultiSelector(MultiSelector multiSelector) {
    this.multiSelector = multiSelector;
  }

  /**
   * Makes the superclass's getListItem available to callers outside the adapter.
   */
  public Object getItem(int position) {
    return super.getListItem(position);
  }

  @Override
  public void expandParent(int position) {
    super.expandParent(position);
  }

  @Override
  public void collapseParent(int position) {
    super.collapseParent(position);
  }
}
