/*
 * Routes a chosen options menu item to the matching presenter action by its id, using the ids
 * CommentItemView gave the items.
 */
package com.alsazo.commenting.view;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class OptionsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final CommentItemView itemView;

    private OptionsMenuItemClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    public static PopupMenu.OnMenuItemClickListener create(CommentItemView itemView) {
        return new OptionsMenuItemClickListener(itemView);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case CommentItemView.MENU_REPLY:
                itemView.presenter.onReply();
                break;
            case CommentItemView.MENU_SHARE:
                itemView.presenter.onShare();
                break;
            case CommentItemView.MENU_REPORT:
                itemView.presenter.onReport();
                break;
        }
        // Always reports the click as handled, even for an id that matched no case.
        return true;
    }
}
