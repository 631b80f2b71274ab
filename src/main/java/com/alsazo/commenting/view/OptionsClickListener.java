/*
 * Opens the row's options popup on tap, anchoring the menu to the view that was tapped, which is
 * the options icon.
 */
package com.alsazo.commenting.view;

import android.view.View;

final class OptionsClickListener implements View.OnClickListener {

    private final CommentItemView itemView;

    private OptionsClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    public static View.OnClickListener create(CommentItemView itemView) {
        return new OptionsClickListener(itemView);
    }

    @Override
    public void onClick(View view) {
        itemView.showOptionsMenu(view);
    }
}
