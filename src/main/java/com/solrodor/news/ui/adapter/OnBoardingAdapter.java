/*
 * A RecyclerView adapter that lays out an onboarding list as an optional header row, one selector
 * row per item and an optional trailing next-button row. The sentinel "EMPTY" (any case) as the
 * title hides the header, and the same sentinel as the button text removes the button row from the
 * count. Adapter positions map to item indices by subtracting one when the header is shown.
 * getItemViewType, onBindViewHolder and the two bulk update methods all rely on that mapping. The
 * bulk methods flip visibility flags on items and then rebind the whole list.
 */
package com.solrodor.news.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.news.model.ArticleListItem;
import com.solrodor.news.ui.adapter.holder.BaseViewHolder;
import com.solrodor.news.ui.adapter.holder.OnBoardingHeaderViewHolder;
import com.solrodor.news.ui.adapter.holder.OnBoardingNextButtonViewHolder;
import com.solrodor.news.ui.adapter.holder.TacosSelectorViewHolder;
import com.solrodor.news.ui.view.MirrorTextView;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class OnBoardingAdapter extends BaseItemAdapter<ArticleListItem, BaseViewHolder<ArticleListItem>> {
    public static final String TAG = OnBoardingAdapter.class.getSimpleName();
    /**
     * Cleared only in the constructor; while true it shifts every item row down by one position.
     */
    private boolean showHeader = true;
    private ArticleListItem headerItem;
    private String nextButtonText;
    private String primaryColor;
    private String secondaryColor;

    public enum OnBoardingItemType {
        HEADER,
        NEXT_BUTTON,
        SELECTOR
    }

    public OnBoardingAdapter(String title, String description, String nextButtonText,
                             String primaryColor, String secondaryColor) {
        this.nextButtonText = nextButtonText;
        // Built once from the title and description and bound only to the header row.
        headerItem = new ArticleListItem(title, description, null, null);
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        // The title must not be null, since equalsIgnoreCase is called on it.
        if(title.equalsIgnoreCase("EMPTY")) {
            showHeader = false;
        }
    }

    @Override
    public BaseViewHolder<ArticleListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<ArticleListItem> holder;
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types are the enum ordinals: HEADER 0, NEXT_BUTTON 1, SELECTOR 2.
        if (OnBoardingItemType.HEADER.ordinal() == viewType) {
            final View header = layoutInflater.inflate(R.layout.on_boarding_header, parent, false);
            holder = new OnBoardingHeaderViewHolder(header);
        } else if(OnBoardingItemType.NEXT_BUTTON.ordinal() == viewType &&
                !nextButtonText.equalsIgnoreCase("EMPTY")) {
            // The label and an id built from the two colour strings are applied here at creation,
            // because OnBoardingNextButtonViewHolder.bind does nothing.
            final View nextButton = layoutInflater.inflate(R.layout.on_boarding_next_button, parent, false);
            MirrorTextView nextButtonTextView = (MirrorTextView) nextButton.findViewById(R.id.on_boarding_next_Button);
            nextButtonTextView.setText(nextButtonText);
            ViewUtils.setDescription(nextButtonTextView, ViewUtils.nextButtonId(primaryColor, secondaryColor));
            holder = new OnBoardingNextButtonViewHolder(nextButton);
        } else {
            // Any other view type gets the selector layout.
            final View selectorItem = layoutInflater.inflate(R.layout.settings_selector_item, parent, false);
            holder = new TacosSelectorViewHolder(selectorItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ArticleListItem> holder, int position) {
        // The header row binds headerItem, and the button row binds nothing.
        if (isHeaderPosition(position)) {
            holder.bind(headerItem);
        } else if(!isNextButtonPosition(position)) {
            // With the header shown, position 3 reads items.get(2); without it, position 3 reads
            // items.get(3).
            final int itemPosition = showHeader ? position - 1 : position;
            ArticleListItem item = items.get(itemPosition);
            holder.bind(item);

            if(holder instanceof TacosSelectorViewHolder) {
                // A recycled holder keeps its old enabled state, so both branches are needed: a
                // visible item gets a disabled checkbox and any other item an enabled one.
                if (item.isVisible()) {
                    ((TacosSelectorViewHolder) holder).disableCheckBox();
                } else {
                    ((TacosSelectorViewHolder) holder).enableCheckBox();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the header and 3 items, position 0 is HEADER, positions 1 to 3 are SELECTOR and
        // position 4 is NEXT_BUTTON.
        return isHeaderPosition(position) ? OnBoardingItemType.HEADER.ordinal() : isNextButtonPosition(position) ? OnBoardingItemType.NEXT_BUTTON.ordinal() : OnBoardingItemType.SELECTOR.ordinal();
    }

    private boolean isHeaderPosition(int position) {
        // Only position 0 can be the header, and only while showHeader is true.
        return showHeader && position < 1;
    }

    private boolean isNextButtonPosition(int position) {
        if(showHeader) {
            // The button sits right after the last item: with 3 items it is at position 4 with the
            // header and at position 3 without it.
            return items.size() + 1 == position;
        }
        else {
            return items.size() == position;
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one when shown, and the button adds one only when its text is not
        // "EMPTY".
        return (showHeader ? items.size() + 1 : items.size()) + (!nextButtonText.equalsIgnoreCase("EMPTY") ? 1 : 0);
    }

    /**
     * Counts the selected flags regardless of visibility; an empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (ArticleListItem item : items) {
            count = item.isSelected() ? count + 1 : count;
        }
        return count;
    }

    /**
     * Sets the flag only on unselected items and leaves selected ones as they are; the full rebind
     * then reapplies the checkbox enabled state in onBindViewHolder.
     */
    public void selectUnselectedItems(boolean visible) {
        for (int i = 0; i < items.size(); i++) {
            ArticleListItem item = items.get(i);
            // Item index i is converted to its adapter position before the view type is checked;
            // for every index in range, that position is a selector row.
            if (OnBoardingItemType.SELECTOR.ordinal() == getItemViewType(showHeader ? i + 1 : i) && !item.isSelected()) {
                item.setVisible(visible);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Mirrors selectUnselectedItems but touches only the selected items.
     */
    public void updateSelectedItems(boolean visible) {
        for (int i = 0; i < items.size(); i++) {
            ArticleListItem item = items.get(i);
            if (OnBoardingItemType.SELECTOR.ordinal() == getItemViewType(showHeader ? i + 1 : i) && item.isSelected()) {
                item.setVisible(visible);
            }
        }
        notifyDataSetChanged();
    }
}
