package com.solrodor.news.ui.adapter.holder.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.model.SettingItem;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

/**
 * Base class for settings item view holders
 */
public class SettingsViewHolder<I extends SettingItem> {

    protected OnItemClickListener itemClickListener;

    @BindView(R.id.list_item_settings_title_TextView)
    TextView titleTextView;

    private final View itemView;

    protected SettingsViewHolder(View itemView) {
        // The views must be bound before bind is called, or titleTextView is null; subclass fields
        // are filled in by the same call.
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    protected void bind(final I model) {
        // The content description uses getTitle while the visible text uses getDefaultTitle.
        itemView.setContentDescription(model.getTitle());
        titleTextView.setText(model.getDefaultTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Null-checked because a builder may not set a listener.
                    itemClickListener.onItemClick(v, model);
                }
            }
        });
        ViewUtils.setViewIdentifier(titleTextView, ViewUtils.titleIdentifier(model.getDefaultTitle()));
    }

    private void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Click listener interface.
     *
     * @param <I> the setting item type with model data
     */
    public interface OnItemClickListener<I extends SettingItem>{
        /**
         * Called on item click
         *
         * @param view  the click View
         * @param item the view item (with model) that raised click
         */
        void onItemClick(View view, I item);
    }

    public View getItemView() {
        return this.itemView;
    }

    /**
     * Builder fluent interface to compose {@link SettingsViewHolder} instances
     */
    public static class Builder<T extends SettingItem> {

        /**
         * Fields are protected so that subclass builders can read them in their own build methods.
         */
        protected View itemView;
        protected OnItemClickListener listener;
        protected T model;

        /**
         * Set itemView for SettingsViewHolder instance
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        public Builder setItemView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        /**
         * Set model for SettingsViewHolder instance
         * @param model the model that is fed to this viewholder
         * @return returns this builder
         */
        public Builder setModel(T model) {
            this.model = model;
            return this;
        }

        /**
         * Set listener for SettingsViewHolder instance
         * @param listener the listener that will be bound to this viewholder
         * @return returns this builder
         */
        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates the SettingsViewHolder instances and attaches item and listener if any were set
         *
         * @return SettingsViewHolder instance, not null
         */
        public SettingsViewHolder build() {
            // Raw types are used here, so the model type is not checked at compile time; a null
            // model fails inside bind.
            SettingsViewHolder holder = new SettingsViewHolder<T>(itemView);
            holder.bind(model);
            holder.setItemClickListener(listener);
            return holder;
        }
    }
}
