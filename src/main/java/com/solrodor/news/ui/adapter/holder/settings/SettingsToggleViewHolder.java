package com.solrodor.news.ui.adapter.holder.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.solrodor.news.model.ToggleSettingItem;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

/**
 * Holder for settings switch item view.
 * Switch item view used for boolean enabled/disabled settings.
 */
public class SettingsToggleViewHolder extends SettingsViewHolder<ToggleSettingItem> {

    @BindView(R.id.list_item_settings_Switch)
    SwitchCompat switchCompat;

    protected SettingsToggleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final ToggleSettingItem model) {
        // The overridden bind skips the base work, so no item click listener or content
        // description is set; only the switch reports changes.
        titleTextView.setText(model.getDefaultTitle());
        ViewUtils.setViewIdentifier(titleTextView, ViewUtils.titleIdentifier(model.getDefaultTitle()));
        // The listener of an earlier bind is dropped before setChecked, so it cannot fire with
        // that old model.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(model.isEnabled());
        ViewUtils.setViewIdentifier(switchCompat, ViewUtils.switchIdentifier(model.getDefaultTitle()));

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is changed before the listener is told, so the callback sees the new
                // state.
                model.setEnabled(isChecked);
                if (itemClickListener != null) {
                    // Passes the switch, not the row, as the clicked view.
                    itemClickListener.onItemClick(switchCompat, model);
                }
            }
        });
    }

    private void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * setModel is not overridden; withModel narrows it to ToggleSettingItem so the cast in
     * buildToggle holds.
     */
    public static class Builder extends SettingsViewHolder.Builder {

        /**
         * Set itemView for SettingsToggleViewHolder instance
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setItemView(View itemView) {
            return withItemView(itemView);
        }

        /**
         * Set listener for SettingsToggleViewHolder instance
         * @param listener the listener that will be bound to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setListener(OnItemClickListener listener) {
            return withListener(listener);
        }

        /**
         * Creates the {@link SettingsToggleViewHolder} instances and attaches item and listener if any were set
         *
         * @return SettingsToggleViewHolder instance, not null
         */
        @Override
        public SettingsViewHolder build() {
            return buildToggle();
        }

        /**
         * Set model for SettingsToggleViewHolder instance
         * @param model the model that is fed to this viewholder
         * @return returns this builder
         */
        public Builder withModel(ToggleSettingItem model) {
            super.setModel(model);
            return this;
        }

        /**
         * Set itemView for SettingsToggleViewHolder instance
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        public Builder withItemView(View itemView) {
            super.setItemView(itemView);
            return this;
        }

        /**
         * Set listener for SettingsToggleViewHolder instance
         * @param listener the listener that will be bound to this viewholder
         * @return returns this builder
         */
        public Builder withListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates the {@link SettingsToggleViewHolder} instances and attaches item and listener if any were set
         *
         * @return SettingsToggleViewHolder instance, not null
         */
        public SettingsToggleViewHolder buildToggle() {
            SettingsToggleViewHolder holder = new SettingsToggleViewHolder(itemView);
            // Throws ClassCastException if a model of another type was set through the inherited
            // setModel.
            holder.bind((ToggleSettingItem) model);
            // Set after bind; the switch listener reads the field at change time, so the order is
            // harmless.
            holder.setItemClickListener(listener);
            return holder;
        }
    }
}
