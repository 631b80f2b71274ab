/*
 * One row of the navigation drawer, used as a parent item for the expandable recycler view; the
 * static factories fix the row type and decide which of children, title, icon and click listener
 * are set.
 */
package com.solrodor.news.model;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class DrawerItem implements ParentListItem {
    private List<Object> children;
    private String title;
    private String subtitle;
    private boolean expanded;
    // 0 = section, 1 = title, 2 = setting, 3 = divider
    private int type;
    protected View.OnClickListener listener;

    public static DrawerItem createTitleItem(String title) {
        // Title rows have only a title; children, icon and listener stay null.
        return new DrawerItem(1, null, title, null, null);
    }

    public static DrawerItem createSettingItem(String title, String icon,
                                               View.OnClickListener listener) {
        // The icon string is stored in subtitle, both for setting rows here and for section rows
        // below.
        return new DrawerItem(2, null, title, icon, listener);
    }

    public static DrawerItem createDividerItem() {
        return new DrawerItem(3, null, null, null, null);
    }

    public static DrawerItem createSectionItem(List<Object> items, String title, String icon) {
        return new DrawerItem(0, items, title, icon, null);
    }

    private DrawerItem(int type, List<Object> children,
                       String title, String subtitle, View.OnClickListener listener) {
        this.type = type;
        this.children = children;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = listener;
    }

    @Override
    public List getChildItemList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Initial expansion follows the mutable expanded flag, which defaults to false and which
        // DrawerDataObject sets only on the first section.
        return isExpanded();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
