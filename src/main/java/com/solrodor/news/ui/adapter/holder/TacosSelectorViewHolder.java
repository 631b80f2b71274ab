/*
 * The holder for one selectable topic row. bind shows the item's name, checked state and icon, and
 * passes ids derived from the name to ViewUtils.setDescription for each view. A checkbox click
 * posts a TacoSelectionUpdateEvent on the shared bus with the displayed title and the new checked
 * state, so the row is identified by its title text. OnBoardingAdapter calls enableCheckBox or
 * disableCheckBox after each bind.
 */
package com.solrodor.news.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.utils.IconFontFiles;
import com.solrodor.news.model.ArticleListItem;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;
import com.solrodor.news.ui.view.MirrorTextView;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class TacosSelectorViewHolder extends BaseViewHolder<ArticleListItem> {

    @BindView(R.id.settings_selector_checkbox) CheckBox checkBox;
    @BindView(R.id.settings_selector_item_icon) MirrorTextView iconTextView;
    @BindView(R.id.settings_selector_item_title_TextView) TextView titleTextView;

    public TacosSelectorViewHolder(View itemView) {
        super(itemView);
    }

    @OnClick(R.id.settings_selector_checkbox)
    void checkBoxClicked() {
        // A CheckBox toggles before its click handler runs, so isChecked is already the new state.
        MirrorBus.INSTANCE.getBus().post(new TacoSelectionUpdateEvent(titleTextView.getText().toString(), checkBox.isChecked()));
    }

    @Override
    public void bind(ArticleListItem item) {
        titleTextView.setText(item.getName());
        // setChecked does not fire the click handler, so binding posts no event.
        checkBox.setChecked(item.isSelected());
        // With an empty image URL, the icon is cleared.
        if(!TextUtils.isEmpty(item.getImageUrl())) {
            // The image URL value is passed to IconFontFiles.hexToChar, and the returned text is
            // shown as the icon.
            iconTextView.setText(IconFontFiles.hexToChar(item.getImageUrl()));
        } else {
            iconTextView.setText(null);
        }
        ViewUtils.setDescription(itemView, ViewUtils.viewId(item.getName()));
        ViewUtils.setDescription(iconTextView, ViewUtils.iconId(item.getName()));
        ViewUtils.setDescription(titleTextView, ViewUtils.labelId(item.getName()));
        ViewUtils.setDescription(checkBox, ViewUtils.checkboxId(item.getName()));
    }

    public void disableCheckBox() {
        checkBox.setEnabled(false);
    }

    public void enableCheckBox() {
        checkBox.setEnabled(true);
    }

}
