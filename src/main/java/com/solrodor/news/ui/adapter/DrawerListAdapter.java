/*
 * Builds the navigation drawer list on an expandable RecyclerView adapter library, whose mItemList
 * holds a ParentWrapper for each top-level DrawerItem and DrawerChildItem objects for children.
 * getItemViewType replaces the library's parent type 0 with the DrawerItem's own type and turns
 * every other entry into 4. onCreateViewHolder and onBindViewHolder switch on those values: 5
 * account header, 1 titled header, 0 expandable group, 2 non-expandable icon row, 3 separator
 * line, 4 child row. Only type 0 goes back through the library, which calls
 * onCreateParentViewHolder and onBindParentViewHolder here.
 */
package com.solrodor.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.library.data.data.Taco;
import com.solrodor.news.model.DrawerChildItem;
import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListBaseViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListChildViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListExpandableViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListHeaderViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListIconElementViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListSimpleViewHolder;
import com.newcastle.chronicle.R;

import java.util.List;

public class DrawerListAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter {
    /**
     * Created once from the constructor's context and reused for every inflated row.
     */
    private final LayoutInflater inflater;
    /**
     * Attached only to child rows when they are created; other row types get no click listener
     * here.
     */
    private final View.OnClickListener itemClickListener;

    public DrawerListAdapter(Context context, View.OnClickListener itemClickListener, List<com.bignerdranch.expandablerecyclerview.Model.ParentListItem> itemList) {
        super(itemList);
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Reached through the library's parent path for type 0 and yields the expandable group
        // holder.
        return createParentViewHolder(parentViewGroup);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return createChildViewHolder(childViewGroup);
    }

    @Override
    public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder viewHolder, int position, com.bignerdranch.expandablerecyclerview.Model.ParentListItem parentItem) {
        // Goes to bindParentViewHolder, which has an empty body; the group's DrawerItem is bound
        // in onBindViewHolder after the library's own binding returns.
        bindParentViewHolder((DrawerListBaseViewHolder)viewHolder, position, parentItem);
    }

    @Override
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder viewHolder, int position, Object childItem) {
        bindChildViewHolder((DrawerListChildViewHolder) viewHolder, position, childItem);
    }

    public DrawerListBaseViewHolder createParentViewHolder(final ViewGroup parentViewGroup) {
        final View view = inflater.inflate(R.layout.drawer_list_parent_item, parentViewGroup, false);
        return new DrawerListExpandableViewHolder(view);
    }

    /**
     * Child rows are created directly under type 4 in onCreateViewHolder rather than through this
     * hook.
     */
    public DrawerListChildViewHolder createChildViewHolder(final ViewGroup childViewGroup) {
        return null;
    }

    public void bindParentViewHolder(DrawerListBaseViewHolder viewHolder, int position, com.bignerdranch.expandablerecyclerview.Model.ParentListItem parentItem) {}

    public void bindChildViewHolder(DrawerListChildViewHolder viewHolder, int position, Object childItem) {}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final RecyclerView.ViewHolder holder;

        // Types 5 and 3 have no branch in onBindViewHolder, so everything they show is set up
        // here.
        if (viewType == 5) {

            final View view = inflater.inflate(R.layout.drawer_list_header_account_item, viewGroup, false);
            holder = new DrawerListSimpleViewHolder(view);

        } else if (viewType == 1) {

            final View view = inflater.inflate(R.layout.drawer_list_header_item, viewGroup, false);
            holder = new DrawerListHeaderViewHolder(view);

        } else if (viewType == 0) {

            // Lets the library build the parent holder so it also attaches its expand and collapse
            // handling.
            holder = super.onCreateViewHolder(viewGroup, 0);

        } else if (viewType == 2) {

            final View view = inflater.inflate(R.layout.drawer_list_not_expandable_item, viewGroup, false);
            holder = new DrawerListIconElementViewHolder(view);

        } else if (viewType == 3) {

            // The separator is a plain View with the separator line height, a top margin and the
            // separator colour, held by a bare library ParentViewHolder.
            final View view = new View(viewGroup.getContext());
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_separator_line_height)
            );
            params.setMargins(
                    0, viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_separator_margin_top), 0, 0
            );
            view.setLayoutParams(params);
            view.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.separator_line_color));
            holder = new com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder(view);

        } else if (viewType == 4) {
            final View view = inflater.inflate(R.layout.drawer_list_child_item, viewGroup, false);
            // Set once at creation; the listener receives the clicked row view, not a position.
            view.setOnClickListener(itemClickListener);
            holder = new DrawerListChildViewHolder(view);
        } else {
            holder = null;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Account header rows carry no data to bind.
        if (getItemViewType(position) == 5) {
            return;
        }

        if (getItemViewType(position) == 1) {
            // Parent entries are ParentWrappers; unwrapping gives the DrawerItem whose title fills
            // the header.
            final DrawerItem item = (DrawerItem) ((com.bignerdranch.expandablerecyclerview.Model.ParentWrapper) mItemList.get(position)).getParentListItem();
            final DrawerListHeaderViewHolder headerHolder = (DrawerListHeaderViewHolder) holder;

            headerHolder.setTitle(item.getTitle());

        } else if (getItemViewType(position) == 0) {
            // The library first applies its expanded state to the holder, then the drawer model is
            // bound on top.
            super.onBindViewHolder(holder, position);

            final DrawerItem item = (DrawerItem) ((com.bignerdranch.expandablerecyclerview.Model.ParentWrapper) mItemList.get(position)).getParentListItem();
            final DrawerListExpandableViewHolder expandableHolder = (DrawerListExpandableViewHolder) holder;

            expandableHolder.bindModel(item);

        } else if (getItemViewType(position) == 2) {
            final DrawerItem item = (DrawerItem) ((com.bignerdranch.expandablerecyclerview.Model.ParentWrapper) mItemList.get(position)).getParentListItem();
            final DrawerListIconElementViewHolder holderNotExpandable = (DrawerListIconElementViewHolder) holder;

            holderNotExpandable.bindModel(item);

        } else if (getItemViewType(position) == 4) {
            // Child entries are stored directly in mItemList, so they are cast without unwrapping.
            final DrawerChildItem childItem = (DrawerChildItem) mItemList.get(position);
            final DrawerListChildViewHolder childHolder = (DrawerListChildViewHolder) holder;
            childHolder.bindItem(childItem.getTaco());
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Expandable groups and items properly determine their view type
        final int baseViewType = super.getItemViewType(position);

        // Example: a ParentWrapper around a DrawerItem of type 2 yields 2, and any entry the
        // library does not type as 0 yields 4 whatever its content. A DrawerItem type that
        // onCreateViewHolder does not handle gets a null holder there.
        if (baseViewType == 0) {
            final DrawerItem item = (DrawerItem) ((com.bignerdranch.expandablerecyclerview.Model.ParentWrapper) mItemList.get(position)).getParentListItem();
            return item.getType();
        } else {
            return 4;
        }
    }

    /**
     * Raw library entry: a ParentWrapper at parent positions, the child object at child positions.
     */
    public Object getItemAt(int position) {
        return super.getListItem(position);
    }

    public Taco getTaco(int position) {
        // Only valid at child positions, because the entry is cast to DrawerChildItem.
        return ((DrawerChildItem)getItemAt(position)).getTaco();
    }
}
