/*
 * Shows the settings screen: after inflating activity_settings it binds the toolbar and
 * SettingsView fields, installs the toolbar with a back action, and hands the SettingsView to a
 * SettingsPresenter that fills it with cards. Binding has to come before the toolbar setup and
 * before populate, because both read the bound fields.
 */
package com.solrodor.news.ui.activity.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.view.SettingsView;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

/**
 * The Settings activity.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.activity_settings_detail_Toolbar)
    Toolbar toolbar;

    @BindView(R.id.settings_view_content) SettingsView settingsView;

    private SettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        presenter = new SettingsPresenter(this);

        presenter.populate(settingsView);
    }

    private void setupToolbar(Toolbar toolbar) {

        ToolbarUtils.setupSettingsToolbar(toolbar, this);

        setSupportActionBar(toolbar);
        // Tapping the navigation icon runs onBackPressed, so it acts like the system back key.
        toolbar.setNavigationOnClickListener(backClickListener);
    }

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

}
