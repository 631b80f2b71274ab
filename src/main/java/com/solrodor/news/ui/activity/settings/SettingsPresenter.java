/*
 * Builds the settings cards and reacts to taps on their rows. populate inflates one holder per row
 * and adds a notifications toggle card and a general card with terms, privacy and version. It adds
 * an Extras card only when developer mode is unlocked or the build is debug. Rows built with this
 * presenter as listener report to onItemClick, which opens screens, stores the notification switch
 * or counts quick version taps. The unlock flag is static and is read only in populate, so an
 * unlock shows the next time the screen is built.
 */
package com.solrodor.news.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.model.ValueSettingItem;
import com.solrodor.news.model.SettingItem;
import com.solrodor.news.model.ToggleSettingItem;
import com.solrodor.news.ui.activity.DeveloperOptionsActivity;
import com.solrodor.news.ui.activity.TermsPolicyActivity;
import com.solrodor.news.ui.adapter.holder.settings.SettingsDetailViewHolder;
import com.solrodor.news.ui.adapter.holder.settings.SettingsToggleViewHolder;
import com.solrodor.news.ui.adapter.holder.settings.SettingsViewHolder;
import com.solrodor.news.ui.view.SettingsView;
import com.newcastle.chronicle.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for Settings screen
 */
public class SettingsPresenter implements SettingsViewHolder.OnItemClickListener {

    /** Logging tag */
    private static final String TAG = SettingsPresenter.class.getSimpleName();

    /** Reference to the activity */
    private final SettingsActivity activity;

    /** developer mode unlocked? */
    private static boolean developerUnlocked = false;

    /**
     * Basic constructor
     * @param settingsActivity The {@link SettingsActivity} owning the view being presented
     */
    public SettingsPresenter(SettingsActivity settingsActivity) {

        this.activity = settingsActivity;

    }

    /**
     * Populate the view with data
     * @param settingsView The view to be populated
     */
    public void populate(SettingsView settingsView) {

        // Rows are inflated against settingsView with attachToRoot false, so they get its layout
        // params without being attached at inflation.
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Cards appear in call order, and the Extras card comes last, only when
        // isDeveloperUnlocked holds.
        addToggleSection(settingsView, inflater);
        addGeneralSection(settingsView, inflater);

        if (isDeveloperUnlocked()) {
            addExtrasSection(settingsView, inflater);
        }

    }

    /**
     * Only the developer options row gets a listener; the base URL and app ID rows just show
     * values and report no clicks to onItemClick.
     */
    private void addExtrasSection(SettingsView settingsView, LayoutInflater inflater) {

        SettingsViewHolder developerOptionsHolder = new SettingsViewHolder.Builder<>()
                .setModel(SettingItem.createDeveloperItem(activity))
                .setItemView(inflater.inflate(R.layout.list_item_settings, settingsView, false))
                .setListener(this)
                .build();

        SettingsViewHolder baseUrlHolder = new SettingsDetailViewHolder.Builder()
                .withModel(ValueSettingItem.createBaseUrlSetting(activity, getBaseUrl()))
                .withItemView(inflater.inflate(R.layout.list_item_settings, settingsView, false))
                .setKeepBackground(false)
                .buildDetail();
        SettingsViewHolder appIdHolder = new SettingsDetailViewHolder.Builder()
                .withModel(ValueSettingItem.createGeoWaveSetting(activity, activity.getString(R.string.gw_app_id)))
                .withItemView(inflater.inflate(R.layout.list_item_settings, settingsView, false))
                .setKeepBackground(false)
                .buildDetail();

        List<SettingsViewHolder> extraContents = new ArrayList<>();

        extraContents.add(developerOptionsHolder);
        extraContents.add(baseUrlHolder);
        extraContents.add(appIdHolder);

        settingsView.addCard("Extras", extraContents);
    }

    private void addToggleSection(SettingsView settingsView, LayoutInflater inflater) {

        List<SettingsViewHolder> togglesContents = new ArrayList<>();

        // The switch starts from the stored notification preference, and its clicks reach
        // onItemClick as a NOTIFICATIONS item.
        SettingsViewHolder notificationsView = new SettingsToggleViewHolder.Builder()
                .withModel(ToggleSettingItem.createNotificationsItem(activity, isPushEnabled()))
                .withItemView(inflater.inflate(R.layout.list_item_settings_toggle, settingsView, false))
                .withListener(this)
                .buildToggle();

        togglesContents.add(notificationsView);

        settingsView.addCard(activity.getString(R.string.settings_customise_title_entry), togglesContents);
    }

    private void addGeneralSection(SettingsView settingsView, LayoutInflater inflater) {

        List<SettingsViewHolder> generalContents = new ArrayList<>();

        SettingsViewHolder termsView = new SettingsViewHolder.Builder<>()
                .setModel(SettingItem.createTermsItem(activity))
                .setItemView(inflater.inflate(R.layout.list_item_settings, settingsView, false))
                .setListener(this)
                .build();

        SettingsViewHolder privacyView = new SettingsViewHolder.Builder<>()
                .setModel(SettingItem.createPrivacyItem(activity))
                .setItemView(inflater.inflate(R.layout.list_item_settings, settingsView, false))
                .setListener(this)
                .build();

        // This is the one detail row with a listener, which is what lets its taps reach the
        // VERSION case and count toward unlocking.
        SettingsViewHolder version = new SettingsDetailViewHolder.Builder()
                .withModel(ValueSettingItem.createVersionSetting(activity, getAppVersion()))
                .withItemView(inflater.inflate(R.layout.list_item_settings, settingsView, false))
                .setKeepBackground(false)
                .withListener(this)
                .buildDetail();

        generalContents.add(termsView);
        generalContents.add(privacyView);
        generalContents.add(version);

        settingsView.addCard(activity.getString(R.string.settings_general_title_entry), generalContents);
    }

    private String getAppVersion() {

        // Falls back to the empty string when the package lookup fails; the error is logged and
        // the row still builds.
        String versionString = "";

        try {
            versionString = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e.getMessage());
        }

        return versionString;
    }

    private void toggleNotifications(ToggleSettingItem toggleItem) {

        // The item's enabled flag is written both to AppPreferences, which isPushEnabled reads
        // when the screen is next built, and to MirrorInitializer for the running app.
        boolean isPushOn = toggleItem.isEnabled();

        AppPreferences preferences = new AppPreferences(activity.getApplicationContext());

        preferences.setNotificationsOn(isPushOn);

        MirrorInitializer.setPushEnabled(isPushOn);
    }

    private boolean isPushEnabled() {

        return new AppPreferences(activity.getApplicationContext()).isNotificationsOn();
    }

    /**
     * Counts version-row taps that each came within SMALL_TIME_SPAN of the one before; as an
     * instance field it starts again at 0 with each new presenter.
     */
    private int tapCount = 0;
    private long lastTapTime = 0; //last time the version item was tapped
    private static final int SMALL_TIME_SPAN = 500; //in millis
    private static final int TOTAL_TAP_ATTEMPTS = 20; //quick taps needed before the next one unlocks developer mode

    @Override
    public void onItemClick(View v, SettingItem settingItem) {

        // A null item is ignored, as is any type without a case below.
        if (null != settingItem) {

            switch (settingItem.getType()) {

                case TERMS:

                    Intent terms = new Intent(activity, TermsPolicyActivity.class);
                    // Terms and privacy open the same activity and differ only in the string
                    // resource passed under TERMS_POLICY_URL.
                    terms.putExtra("TERMS_POLICY_URL",  activity.getString(R.string.terms_conditions));
                    activity.startActivity(terms);
                    break;

                case PRIVACY:

                    Intent policy = new Intent(activity, TermsPolicyActivity.class);
                    policy.putExtra("TERMS_POLICY_URL",  activity.getString(R.string.privacy_policy));
                    activity.startActivity(policy);
                    break;

                case DEVELOPER:

                    Intent devOptions = new Intent(activity, DeveloperOptionsActivity.class);
                    activity.startActivity(devOptions);
                    break;

                case NOTIFICATIONS:

                    // Every NOTIFICATIONS item must be a ToggleSettingItem, or this cast throws
                    // ClassCastException.
                    toggleNotifications((ToggleSettingItem) settingItem);
                    break;
                case VERSION:

                    // The check uses the count from before this tap. Example: the first tap sets
                    // the count to 0, and 20 more taps, each within 500 ms, raise it to 20. The
                    // next tap sets the unlock flag; if it is quick too the count becomes 21, but
                    // if it is slow the reset below clears the flag at once.
                    if(tapCount == TOTAL_TAP_ATTEMPTS) {
                        developerUnlocked =  true;
                    }

                    long millis = System.currentTimeMillis();
                    // On the first tap lastTapTime is 0, so the gap is huge and the count starts
                    // at 0; any later slow tap also clears an earlier unlock.
                    if(millis-lastTapTime > SMALL_TIME_SPAN) {
                        //user failed to finish tapping in a short period
                        tapCount = 0;
                        developerUnlocked = false;
                    } else {
                        tapCount++;
                    }

                    lastTapTime = millis;

                    break;
            }
        }
    }

    private String getBaseUrl() {
        return Configuration.getBaseUrl();
    }

    private boolean isDeveloperUnlocked() {
        // Unlocked by tapping, or otherwise whatever MirrorInitializer.isDebug reports.
        return developerUnlocked ? developerUnlocked : MirrorInitializer.isDebug();
    }
}
