package com.solrodor.news.ui.adapter.holder.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.news.model.SettingItem;
import com.newcastle.chronicle.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holder for the text size setting: a seek bar and a sample text.
 */
public class SettingsTextResizeViewHolder extends SettingsViewHolder<SettingItem> {

    @BindView(R.id.text_size_seekbar)
    DiscreteSeekBar seekBar;

    @BindView(R.id.text_size_example)
    TextView textSizeExample;


    protected SettingsTextResizeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(SettingItem model) {
        // Only the title is bound; seek bar position and sample size are left for the caller to
        // set with setProgress and setTextSize.
        titleTextView.setText(model.getDefaultTitle());
    }

    public void setProgressListener(DiscreteSeekBar.OnProgressChangeListener listener) {
        seekBar.setOnProgressChangeListener(listener);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * TextView.setTextSize(float) reads its value as scaled pixels (sp), not raw pixels, despite
     * the parameter name.
     */
    public void setTextSize(float sizePx) {
        textSizeExample.setTextSize(sizePx);
    }

    /**
     * Builder fluent interface to compose {@link SettingsTextResizeViewHolder} instances
     */
    public static class Builder extends SettingsViewHolder.Builder {

        /**
         * Set itemView for SettingsTextResizeViewHolder instance
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setItemView(View itemView) {
            return withItemView(itemView);
        }

        /**
         * Set model for SettingsTextResizeViewHolder instance
         * @param model the model that is fed to this viewholder
         * @return returns this builder
         */
        @Override
        public SettingsViewHolder.Builder setModel(SettingItem model) {
            return withModel(model);
        }

        /**
         * Creates the {@link SettingsTextResizeViewHolder} instances and attaches item to it
         *
         * @return SettingsTextResizeViewHolder instance, not null
         */
        @Override
        public SettingsViewHolder build() {
            return buildTextResize();
        }

        /**
         * Set model for SettingsTextResizeViewHolder instance
         * @param model the model that is fed to this viewholder
         * @return returns this builder
         */
        public Builder withModel(SettingItem model) {
            // Accepts any SettingItem, since this holder needs no subtype.
            super.setModel(model);
            return this;
        }

        /**
         * Set itemView for SettingsTextResizeViewHolder instance
         * @param itemView the view that will be bound to this viewholder
         * @return returns this builder
         */
        public Builder withItemView(View itemView) {
            super.setItemView(itemView);
            return this;
        }

        /**
         * Creates the {@link SettingsTextResizeViewHolder} instances and attaches item to it
         *
         * @return SettingsTextResizeViewHolder instance, not null
         */
        public SettingsTextResizeViewHolder buildTextResize() {
            SettingsTextResizeViewHolder holder = new SettingsTextResizeViewHolder(itemView);
            holder.bind(model);
            return holder;
        }
    }
}
