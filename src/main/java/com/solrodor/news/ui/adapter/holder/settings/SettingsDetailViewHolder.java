package com.solrodor.news.ui.adapter.holder.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.news.model.SettingItem;
import com.solrodor.news.model.ValueSettingItem;
import com.newcastle.chronicle.R;

/**
 * Holder for settings detail view.
 * Detail view shows setting item with text describing setting value.
 */
public class SettingsDetailViewHolder extends SettingsViewHolder<ValueSettingItem> {

    @BindView(R.id.list_item_settings_detail_TextView)
    TextView detailTextView;

    private final View itemView;

    protected SettingsDetailViewHolder(View itemView) {
        super(itemView);
        // detailTextView is already bound by the super constructor, so it can be made visible
        // here; the layout may hide it by default.
        detailTextView.setVisibility(View.VISIBLE);
        // Kept as a private copy because the base class field is private; the click listener in
        // bind needs it.
        this.itemView = itemView;
    }

    @Override
    protected void bind(final ValueSettingItem model) {
        // The overridden bind skips the base work, so no content description or title identifier
        // is set for detail rows.
        titleTextView.setText(model.getDefaultTitle());
        detailTextView.setText(model.getValue());

        // Replaces the click listener the base class would attach; the model is captured per bind
        // call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only set after bind in buildDetail, so it is read at click time,
                // not captured here.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, model);
                }
            }
        });
    }

    private void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Builder fluent interface to compose {@link SettingsDetailViewHolder} instances
     */
    public static class Builder extends SettingsViewHolder.Builder {

        /**
         * Defaults to false, so the item view background is cleared unless the caller opts in.
         */
        private boolean keepBackground;

        /**
         * Set itemView for SettingsDetailViewHolder
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setItemView(View itemView) {
            return withItemView(itemView);
        }

        /**
         * Set model for SettingsDetailViewHolder
         * @param model the model that is fed to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setModel(SettingItem model) {
            return withModel(model);
        }

        /**
         * Set listener for SettingsDetailViewHolder
         * @param listener the listener that will be bound to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setListener(OnItemClickListener listener) {
            return withListener(listener);
        }

        /**
         * Creates the SettingsDetailViewHolder instances and attaches item and listener to it
         *
         * @return SettingsDetailViewHolder instance, not null
         */
        @Override
        public SettingsViewHolder build() {
            return buildDetail();
        }

        /**
         * Set model for SettingsDetailViewHolder
         * @param model the model that is fed to this viewholder
         * @return returns this builder
         */
        public SettingsDetailViewHolder.Builder withModel(SettingItem model) {
            super.setModel(model);
            return this;
        }

        /**
         * Set itemView for SettingsDetailViewHolder
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        public SettingsDetailViewHolder.Builder withItemView(View itemView) {
            super.setItemView(itemView);
            return this;
        }

        /**
         * Set listener for SettingsDetailViewHolder
         * @param listener the listener that will be bound to this viewholder
         * @return returns this builder
         */
        public SettingsDetailViewHolder.Builder withListener(OnItemClickListener listener) {
            // Writes the field directly rather than through super.setListener, so the override of
            // setListener cannot recurse.
            this.listener = listener;
            return this;
        }

        /**
         * Defines if resulting SettingsDetailViewHolder instance should preserve
         * default item view background
         * @param keepBackground true preserves default background, false otherwise
         * @return returns this builder
         */
        public SettingsDetailViewHolder.Builder setKeepBackground(boolean keepBackground) {
            this.keepBackground = keepBackground;
            return this;
        }

        /**
         * Creates the SettingsDetailViewHolder instances and attaches item and listener to it
         *
         * @return SettingsDetailViewHolder instance, not null
         */
        public SettingsDetailViewHolder buildDetail() {
            // The background is cleared before the holder is made, and it stays cleared when the
            // view is reused.
            if (!keepBackground) {
                itemView.setBackground(null);
            }
            SettingsDetailViewHolder holder = new SettingsDetailViewHolder(itemView);
            // The cast fails with ClassCastException unless the model set on the builder is a
            // ValueSettingItem.
            holder.bind((ValueSettingItem) model);
            // Must follow bind so that clicks see the listener; until then itemClickListener is
            // null and clicks are ignored.
            holder.setItemClickListener(listener);
            return holder;
        }
    }
}
