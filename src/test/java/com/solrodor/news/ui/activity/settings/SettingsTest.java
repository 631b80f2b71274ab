/*
 * Checks the settings screen and terms page under Robolectric, without a content server. The
 * notifications switch must flip both the stored preference and the push settings. A toggle row
 * rebound to a second item must leave the first item unchanged. The terms row and an offline terms
 * page with a retry are checked. Repeated taps on the version row must unlock a developer row on
 * the next opening. Rows are found by their title text and then climbed to the nearest ancestor
 * with a click listener.
 */
package com.solrodor.news.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;

import com.newcastle.chronicle.R;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.model.ToggleSettingItem;
import com.solrodor.news.AppRun;
import com.solrodor.news.ui.activity.DeveloperOptionsActivity;
import com.solrodor.news.ui.activity.TermsPolicyActivity;
import com.solrodor.news.ui.adapter.holder.settings.SettingsToggleViewHolder;
import com.solrodor.news.ui.view.GeneralErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void notificationsSwitchTurnsPushOffAndOn() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat notifications = (SwitchCompat) activity.findViewById(R.id.list_item_settings_Switch);
        // The starting state is read rather than assumed, so the test holds whichever default the
        // switch has.
        boolean wasOn = notifications.isChecked();

        // Each click must flip the preference and the push setting together; the second click
        // restores both.
        notifications.performClick();
        assertEquals(!wasOn, new AppPreferences(activity).isNotificationsOn());
        assertEquals(!wasOn, pushEnabled());

        notifications.performClick();
        assertEquals(wasOn, new AppPreferences(activity).isNotificationsOn());
        assertEquals(wasOn, pushEnabled());
    }

    @Test
    public void aToggleRowBoundToAnotherItemLeavesTheFirstItemAlone() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row is built around an item that starts enabled.
        ToggleSettingItem first = ToggleSettingItem.createNotificationsItem(activity, true);
        ArrayList<Object> clicked = new ArrayList<>();
        SettingsToggleViewHolder row = new SettingsToggleViewHolder.Builder().withModel(first)
                .withItemView(activity.getLayoutInflater().inflate(R.layout.list_item_settings_toggle, null))
                .withListener((view, item) -> clicked.add(item))
                .buildToggle();

        // Binding to a new item is not a click: the first item keeps its state and the listener
        // receives nothing.
        row.bind(ToggleSettingItem.createNotificationsItem(activity, false));
        assertTrue(first.isEnabled());
        assertTrue(clicked.isEmpty());
    }

    @Test
    public void termsOpensTheTermsPage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        row(activity, R.string.settings_terms_entry).performClick();

        Intent terms = shadowOf(activity).getNextStartedActivity();
        TermsPolicyActivity page = Robolectric.buildActivity(TermsPolicyActivity.class, terms).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.activity_terms_policy_WebView);
        // The terms row's intent must lead the WebView to load the URL held in the
        // terms_conditions string.
        assertEquals(page.getString(R.string.terms_conditions), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineTheTermsPageShowsTheErrorViewAndItsRetryLoadsThePageOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored for the retry at the end.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline when the page opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent terms = new Intent(RuntimeEnvironment.getApplication(), TermsPolicyActivity.class)
                .putExtra("TERMS_POLICY_URL", "https://example.com/terms");
        TermsPolicyActivity page = Robolectric.buildActivity(TermsPolicyActivity.class, terms).setup().get();
        GeneralErrorView errorView = (GeneralErrorView) page.findViewById(R.id.no_connection_view);
        WebView webView = (WebView) page.findViewById(R.id.activity_terms_policy_WebView);
        assertTrue(errorView.isErrorDisplayed());
        // While offline the error view shows and the WebView loads nothing.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the refresh button must load the URL from the intent extra and
        // hide the error view.
        errorView.findViewById(R.id.button_refresh).performClick();
        assertEquals("https://example.com/terms", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, errorView.getVisibility());
        assertFalse(errorView.isErrorDisplayed());
    }

    @Test
    public void quickVersionTapsUnlockTheExtrasCardOnTheNextOpening() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Before any taps, no developer row exists.
        assertEquals(0, rows(activity, R.string.settings_developer_entry).size());
        View version = row(activity, R.string.settings_version_entry);
        ArrayList<View> versionName = new ArrayList<>();
        // Confirms the row shows the app's version name "1.0".
        version.findViewsWithText(versionName, "1.0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the manifest's version shows", 1, versionName.size());
        // Taps the version row 22 times in a row. The test then checks a newly built screen, not
        // this one, for the developer row.
        for (int tap = 0; tap < 22; tap++) {
            version.performClick();
        }

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        row(reopened, R.string.settings_developer_entry).performClick();
        assertEquals(DeveloperOptionsActivity.class.getName(),
                shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Expects exactly one view with the title text. It climbs from that text view to the first
     * ancestor with a click listener, which is the view that takes the tap.
     */
    private static View row(Activity activity, int titleId) {
        ArrayList<View> rows = rows(activity, titleId);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * findViewsWithText matches views whose text contains the given string, ignoring case.
     */
    private static ArrayList<View> rows(Activity activity, int titleId) {
        ArrayList<View> rows = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(rows, activity.getString(titleId),
                View.FIND_VIEWS_WITH_TEXT);
        return rows;
    }

    private static boolean pushEnabled() {
        // Reads the "enabled" flag from the push settings, treating a missing entry as false.
        return AppRun.pushSettings().getBoolean("enabled", false);
    }
}
