/*
 * Shows a single settings card with a seek bar for picking the extra text size, and saves the
 * choice when the activity stops. onCreate binds the views and builds the resize view holder, then
 * builds the inner TextSizeController, which needs that holder. On each start the controller reads
 * the stored offset from AppPreferences into the holder's preview and seek bar. On each stop it
 * writes back a changed offset and posts a TextSizeChangedEvent on MirrorBus.
 */
package com.solrodor.news.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TextSizeChangedEvent;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.model.ValueSettingItem;
import com.solrodor.news.ui.adapter.holder.settings.SettingsTextResizeViewHolder;
import com.solrodor.news.ui.adapter.holder.settings.SettingsViewHolder;
import com.solrodor.news.ui.view.SettingsView;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Allows the user to change the app's global text size.
 */
public class TextSizeSelectionActivity extends BaseActivity {
    private TextSizeController textSizeController;
    private SettingsTextResizeViewHolder textResizeViewHolder;
    @BindView(R.id.settings_view_content) SettingsView settingsView;
    @BindView(R.id.activity_settings_detail_Toolbar) Toolbar toolbar;
    /**
     * Back in the toolbar goes through onBackPressed, so leaving this way still reaches onStop and
     * saves the offset.
     */
    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            TextSizeSelectionActivity.this.onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupSettingsView(settingsView, inflater);

        // Created after setupSettingsView because init attaches its listener to
        // textResizeViewHolder, which would otherwise still be null.
        textSizeController = new TextSizeController();
        textSizeController.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after BaseActivity.onStart, so the stored offset is reloaded on every return to the
        // screen, not just on creation.
        textSizeController.restoreTextSize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        textSizeController.saveTextSize();
    }

    private void setupToolbar(Toolbar toolbar) {
        ToolbarUtils.setupBackToolbar(toolbar, this, getResources().getString(R.string.text_size_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    private void setupSettingsView(SettingsView settingsView, LayoutInflater inflater) {
        textResizeViewHolder = new SettingsTextResizeViewHolder.Builder()
                .withModel(ValueSettingItem.createTextSizeItem(this))
                .withItemView(inflater.inflate(R.layout.list_item_settings_text_resize, settingsView, false))
                .buildTextResize();
        String header = getString(R.string.text_size_resizing_text);
        List<SettingsViewHolder> viewHolders = new ArrayList<>();
        viewHolders.add(textResizeViewHolder);
        settingsView.addCard(header, viewHolders);
    }

    class TextSizeController {
        private AppPreferences settingsStore;
        /**
         * Offset last read from preferences; saveTextSize compares against it but does not update
         * it, so it is refreshed only by the next restoreTextSize.
         */
        private int savedOffset;
        private float baseTextSize;
        // the seek bar progress is the stored offset shifted by 4, so progress 4 means no offset
        private DiscreteSeekBar.OnProgressChangeListener seekBarListener = new DiscreteSeekBar.OnProgressChangeListener() {

            // Previews the size while the user drags: for example, with a base of 16, value 7
            // gives 16 + (7 - 4) = 19.
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                float size = baseTextSize + (value - 4);
                applyTextSize(size);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        };

        void init(Context context) {
            settingsStore = new AppPreferences(context);

            Resources resources = context.getResources();
            baseTextSize = GeneralUtils.dimensionPixelToSp(resources, R.dimen.paragraph_text_size);
            textResizeViewHolder.setProgressListener(seekBarListener);
        }

        void restoreTextSize() {
            // Example: a stored offset of -2 previews base - 2 and puts the seek bar at 2.
            savedOffset = settingsStore.getTextExtraSize();
            applyTextSize(baseTextSize + savedOffset);
            applyTextSizeOffset(savedOffset + 4);
        }

        void saveTextSize() {
            // Example: progress 6 gives offset 2, so with savedOffset 0 the offset is stored and
            // the event carries 2; progress 4 with savedOffset 0 writes and posts nothing.
            int offset = textResizeViewHolder.getProgress() - 4;
            if (offset != savedOffset) { //if difference, save
                settingsStore.setTextExtraSize(offset);
                MirrorBus.INSTANCE.getBus().post(new TextSizeChangedEvent(offset));
            }

        }

        protected void applyTextSize(float textSize) {
            textResizeViewHolder.setTextSize(textSize);
        }

        protected void applyTextSizeOffset(int offset) {
            textResizeViewHolder.setProgress(offset);
        }
    }
}
