/*
 * Checks the developer options screen in two tests. The first adds a URL entry through the add
 * dialog, opens it into a web page fragment, recreates the activity, opens the entry again,
 * presses back, and removes the row, so the history count returns to where it began. The second
 * stores a developer base URL, picks an environment from the menu's dialog, and checks the stored
 * URLs, the current environment and the toolbar's title. lastRow lays the window out on each call,
 * so the last history row has a holder.
 */
package com.solrodor.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.newcastle.chronicle.R;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.utils.UrlEnvironmentUtils;
import com.solrodor.news.ui.fragment.DeveloperWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsActivityTest {

    /**
     * Entered in the dialog, then expected as the WebView's last loaded URL.
     */
    private static final String URL = "https://example.com/pages/terms.html";

    @Test
    public void urlEntryIsAddedOpenedAndRemoved() {
        ActivityController<DeveloperOptionsActivity> controller = Robolectric.buildActivity(DeveloperOptionsActivity.class).setup();
        DeveloperOptionsActivity activity = controller.get();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.activity_developer_history_RecyclerView);
        // Counts are compared with this starting value, so entries already in the history do not
        // matter.
        int before = history.getAdapter().getItemCount();

        activity.findViewById(R.id.activity_developer_add_FloatingActionButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.title_search_EditText)).setText("Terms");
        ((EditText) dialog.findViewById(R.id.url_search_EditText)).setText(URL);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by saving the entry run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, history.getAdapter().getItemCount());

        View row = lastRow(activity, history);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row click added the page fragment under this tag through the activity's fragment
        // manager.
        DeveloperWebViewFragment page = (DeveloperWebViewFragment) activity.getFragmentManager()
                .findFragmentByTag(DeveloperWebViewFragment.TAG);
        WebView webView = (WebView) page.getView().findViewById(R.id.fragment_developer_WebView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // After a rotation the restored page takes the next URL and the back press.
        activity = controller.recreate().get();
        history = (RecyclerView) activity.findViewById(R.id.activity_developer_history_RecyclerView);
        lastRow(activity, history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the row added earlier brings the count back to its starting value.
        lastRow(activity, history).findViewById(R.id.history_item_remove_Button).performClick();
        assertEquals(before, history.getAdapter().getItemCount());
    }

    @Test
    public void choosingAnEnvironmentDropsTheDeveloperBaseUrlAndUsesThatEnvironment() {
        ConfigurationManager configuration = new ObjectGraph().get(ConfigurationManager.class);
        // A stored developer base URL makes the toolbar report a custom dev url before any choice
        // is made.
        configuration.saveDevBaseUrl("https://dev.example/");
        DeveloperOptionsActivity activity = Robolectric.buildActivity(DeveloperOptionsActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.activity_developer_Toolbar);
        assertEquals("Currently using: Custom dev url",
                toolbar.getMenu().findItem(R.id.server_environment_item_selected).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.server_environment_item);
        // Item 1 of the environment dialog; the assertions below show it selects Stage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing an environment clears the developer URL and switches the base URL to staging.
        assertEquals("", configuration.getDevConfigUrl());
        assertEquals(Configuration.getStagingBaseUrl(), configuration.getBaseUrl());
        assertEquals("Stage", UrlEnvironmentUtils.getCurrentEnvironment());
        assertEquals("Currently using: Stage",
                toolbar.getMenu().findItem(R.id.server_environment_item_selected).getTitle().toString());
    }

    private static View lastRow(DeveloperOptionsActivity activity, RecyclerView history) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Assumes a non-empty history; with no rows this is -1 and the lookup fails.
        int last = history.getAdapter().getItemCount() - 1;
        return history.findViewHolderForAdapterPosition(last).itemView;
    }
}
