/*
 * Drawer row with an icon and a title that passes row taps to a listener taken from its model.
 * bindModel sets the title, the icon text taken from the model's subtitle, and the listener, in
 * that order. Subclasses override setTitle and applyTextColor to change the styling.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class DrawerListIconElementViewHolder extends DrawerListBaseViewHolder {

    @BindView(R.id.item_icon)
    TextView iconTextView;

    @BindView(R.id.item_title)
    TextView titleTextView;

    private View.OnClickListener clickListener;

    public DrawerListIconElementViewHolder(View itemView) {
        super(itemView);
        // Passing this compiles only because the parent holder type is a View.OnClickListener, so
        // every tap lands in onClick below.
        itemView.setOnClickListener(this);
    }

    public void bindModel(DrawerItem model) {
        setTitle(model.getTitle());
        setIcon(model.getSubtitle());
        setClickListener(model.getListener());
    }

    @SuppressWarnings("deprecation")
    protected void setTitle(String title) {
        titleTextView.setText(title);
        ViewUtils.setStyle(titleTextView, ViewUtils.getIconElementTitleStyle(title));
    }

    @SuppressWarnings("deprecation")
    protected void setIcon(String iconText) {
        iconTextView.setText(iconText);
    }

    /**
     * Icon and title always get the same colour; subclasses extend this method to recolour their
     * extra views as well.
     */
    protected void applyTextColor(@ColorInt int color) {
        iconTextView.setTextColor(color);
        titleTextView.setTextColor(color);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With a null listener from the model a tap does nothing, and the listener is always given
        // itemView whichever view was tapped.
        if (clickListener != null) {
            clickListener.onClick(itemView);
        }
    }
}
