/*
 * A developer screen that keeps a list of test URLs or numeric article ids, stored by the nested
 * UrlHistoryStore and shown in a RecyclerView through HistoryAdapter. Tapping an entry opens a
 * valid URL in a DeveloperWebViewFragment pushed onto the fragment back stack, and treats any
 * other text as an article id for SingleArticleActivity. The same fragment object, once opened or
 * restored, is held as both urlListener and backPressHandler, so later URLs and back presses go to
 * it first. The options menu shows and switches the server environment, which clears the dev base
 * URL and app preferences and stops the content job manager on a background thread.
 */
package com.solrodor.news.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.iid.InstanceID;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.UrlEnvironmentUtils;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.adapter.HistoryAdapter;
import com.solrodor.news.ui.fragment.DeveloperWebViewFragment;
import com.solrodor.news.utils.DialogHelper;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives onItemClick and onItemRemove from HistoryAdapter, which is given this activity as its
 * listener in onCreate.
 */
public class DeveloperOptionsActivity extends BaseActivity implements HistoryAdapter.HistoryListener {

    public static final String TAG = DeveloperOptionsActivity.class.getSimpleName();

    @BindView(R.id.activity_developer_Toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_developer_history_RecyclerView)
    RecyclerView historyRecyclerView;

    @BindView(R.id.activity_developer_add_FloatingActionButton)
    FloatingActionButton addButton;

    @BindView(R.id.activity_developer_content_CoordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Gets fresh title and URL lists from urlHistory after every add or remove, so what is shown
     * follows what is stored.
     */
    private HistoryAdapter historyAdapter;

    private UrlHistoryStore urlHistory;

    /**
     * Refers to the same fragment object as backPressHandler whenever both are set.
     */
    private OnUrlSelectedListener urlListener;

    private BackPressHandler backPressHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_options);
        ButterKnife.bind(this);
        setupToolbar();
        setSupportActionBar(toolbar);

        // The application context is enough here because the store only opens SharedPreferences.
        urlHistory = new UrlHistoryStore(getApplicationContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Titles come first and URLs second; the two lists are parallel, so index i in each
        // belongs to the same history entry.
        historyAdapter = new HistoryAdapter(titlesFrom(urlHistory), urlsFrom(urlHistory));
        historyAdapter.setListener(this);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        // A web view fragment restored after recreation is again the URL listener and back-press
        // handler.
        DeveloperWebViewFragment restoredFragment = (DeveloperWebViewFragment) getFragmentManager().findFragmentByTag(DeveloperWebViewFragment.TAG);
        // findFragmentByTag returns null when no fragment was restored, which leaves both fields
        // null until openWebFragment sets them.
        this.urlListener = restoredFragment;
        this.backPressHandler = restoredFragment;
        // A Thread can be started only once; onCreate runs once for each activity instance, and
        // each instance has its own tokenThread.
        tokenThread.start();
    }

    /**
     * Logs the push notification token and the Urban Airship channel.
     */
    Thread tokenThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                String projectID = getString(R.string.gw_sender_id);

                InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                // getToken can block on the network and throws IOException on failure, so this
                // runs off the main thread and the catch below only logs.
                String pushNotificationToken = instanceID.getToken(projectID, "GCM");
                Log.e(TAG, "projectID: " + projectID + "] pushNotificationToken: " + pushNotificationToken);

                Log.e(TAG, "UAirshipChannel: " + UAirship.shared().getPushManager().getChannelId());
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_developer_options, menu);

        //Get the saved url from the config manager
        ConfigurationManager configurationManager = new ObjectGraph().get(ConfigurationManager.class);

        //Check the currently active url
        String baseUrl = configurationManager.getDevConfigUrl();
        // With no custom dev config URL saved, the preset environment name is shown; with one
        // saved, the label "Custom dev url" is shown instead.
        String activeUrl = TextUtils.isEmpty(baseUrl) ? UrlEnvironmentUtils.getCurrentEnvironment() : "Custom dev url";
        MenuItem environmentItem = menu.findItem(R.id.server_environment_item_selected);
        environmentItem.setTitle("Currently using: " + activeUrl);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        switch (item.getItemId()) {
            // Only the environment entry is handled here; every other item, including home, goes
            // to the base class.
            case R.id.server_environment_item:
                showEnvironmentDialog();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Runs in onCreate and again in onBackPressed after the web fragment is popped, so the
     * developer toolbar is set up again each time the history list comes back.
     */
    private void setupToolbar() {
        ToolbarUtils.setupDeveloperToolbar(toolbar, this);

        // Toolbar navigation goes through onBackPressed, so it also lets the web view go back
        // first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Wraps the stored URLs in a new ArrayList so the adapter gets its own list object.
     */
    private List<String> urlsFrom(UrlHistoryStore urlHistory) {
        return new ArrayList<>(urlHistory.loadUrls());
    }

    private List<String> titlesFrom(UrlHistoryStore urlHistory) {
        return new ArrayList<>(urlHistory.loadTitles());
    }

    /**
     * ButterKnife calls this when the add button is tapped.
     */
    @OnClick(R.id.activity_developer_add_FloatingActionButton)
    public void addUrToHistory() {
        showAddUrlDialog();
    }

    /**
     * Reached from onItemClick for text that is not a valid URL, such as an all-digit id like
     * "12345" that addUrl accepted.
     */
    private void openArticle(String articleId) {
        Intent intent = SingleArticleActivity.createIntent(this, articleId);
        startActivity(intent);
    }

    private void showAddUrlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Enter Test URL");

        View view = View.inflate(this, R.layout.developer_options_dialog_view, null);
        builder.setView(view);

        final EditText titleInput = (EditText) view.findViewById(R.id.title_search_EditText);
        final EditText urlInput = (EditText) view.findViewById(R.id.url_search_EditText);

        builder.setPositiveButton(getString(R.string.developer_dialog_add_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String title = titleInput.getText().toString();
                        String url = urlInput.getText().toString();

                        // An empty URL field gets the error snackbar. A non-empty value goes to
                        // addUrl, which returns false when the text is neither a valid URL nor all
                        // digits, and that case gets the info snackbar.
                        if (url.length() > 0) {
                            if (urlHistory.addUrl(url, title)) {
                                SnackbarHelper.showSuccess(coordinatorLayout, getString(R.string.developer_option_url_added));
                                // Reloads both lists from storage so the adapter shows the newly
                                // appended entry at the end.
                                historyAdapter.setData(titlesFrom(urlHistory), urlsFrom(urlHistory));

                            } else {
                                SnackbarHelper.showInfo(coordinatorLayout, getString(R.string.developer_option_url_exist));
                            }
                        } else {
                            SnackbarHelper.showError(coordinatorLayout, getString(R.string.developer_option_url_invalid));
                        }
                    }
                });

        builder.setNegativeButton(getString(R.string.developer_dialog_cancel_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; nothing is stored.
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * Removes only the first entry whose URL and title both match, then rebuilds the adapter from
     * storage.
     */
    @Override
    public void onItemRemove(String url, String title) {

        urlHistory.removeUrl(url, title);

        historyAdapter.setData(titlesFrom(urlHistory), urlsFrom(urlHistory));

    }

    @Override
    public void onItemClick(String url, String title) {
        if (URLUtil.isValidUrl(url)) {
            showUrl(url);
        } else {
            openArticle(url);
        }
    }

    private void showUrl(String url) {
        // The fragment is looked up by tag each time; the tag is set when openWebFragment adds it.
        DeveloperWebViewFragment webViewFragment = (DeveloperWebViewFragment) getFragmentManager().findFragmentByTag(DeveloperWebViewFragment.TAG);

        // If currently is no fragment attached to this activity
        if (webViewFragment == null) {
            openWebFragment(url);
        }
        // If fragment is already attached to current activity
        else {
            // A fragment found by tag was either opened or restored by this activity instance, and
            // both paths set urlListener.
            urlListener.onUrlSelected(url);
        }
    }

    /**
     * Shows provided url inside web view fragment.
     *
     * @param url - String single url to load to web view.
     */
    private void openWebFragment(String url) {
        DeveloperWebViewFragment fragment = DeveloperWebViewFragment.newInstance(url);
        // The add button stays hidden while the web view is shown; onBackPressed shows it again
        // after popping the fragment.
        addButton.hide();

        // The fragment acts as both URL listener and back-press handler. Both fields stay null
        // until the first fragment is opened or restored.
        this.urlListener = fragment;
        this.backPressHandler = fragment;

        // The fragment is added over the container rather than replacing it, and its back stack
        // entry is named by the URL, so a later popBackStack removes it and leaves the history
        // list under it.
        getFragmentManager().
                beginTransaction().
                setCustomAnimations(R.animator.slide_up, R.animator.slide_down).
                add(R.id.activity_developer_container_FrameLayout, fragment, DeveloperWebViewFragment.TAG).
                addToBackStack(url).
                commit();
    }

    /**
     * Passes the back press to the web view first. When the web view can't go back any further, the developer history is shown.
     */
    @Override
    public void onBackPressed() {
        // If there is at least one fragment on the back stack
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // if web view with developer can't go back, then show developer history
            if (!backPressHandler.consumeBackPress()) {
                // Reached only when the handler returns false, meaning it did not use the back
                // press itself.
                getFragmentManager().
                        popBackStack();
                // Undoes the hide done in openWebFragment and sets the toolbar up again for the
                // history list.
                addButton.show();
                setupToolbar();
            }
        }
        // otherwise let the activity handle it
        else {
            // With an empty fragment back stack, the back press closes the activity in the usual
            // way.
            super.onBackPressed();
        }
    }


    /*
     * Server Environment Dialog.
     */
    private void showEnvironmentDialog() {
        // Lists three preset environments; the tapped position 0, 1 or 2 gives back the name
        // "Stable", "Stage" or "Production" through arrayAdapter.getItem.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Select server environment:");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);

        arrayAdapter.add("Stable");
        arrayAdapter.add("Stage");
        arrayAdapter.add("Production");


        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Sets the menu item title directly, so the label changes at once without
                // rebuilding the menu.
                toolbar.getMenu().findItem(R.id.server_environment_item_selected).
                        setTitle("Currently using: " + arrayAdapter.getItem(which));

                //Remove the base url, since we want to use the environment presets
                ConfigurationManager configurationManager = new ObjectGraph().get(ConfigurationManager.class);
                // Saving null removes the custom URL, so onCreateOptionsMenu will later show the
                // preset name rather than "Custom dev url".
                configurationManager.saveDevBaseUrl(null);

                //Stop the job manager and wait until its consumers are finished
                final ContentJobManager manager = new ObjectGraph().get(ContentJobManager.class);

                // The stop call blocks until consumers finish, so it runs on its own thread; the
                // switch and preference clearing below go ahead without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        manager.stopAndWaitUntilConsumersAreFinished();
                    }
                }).start();

                UrlEnvironmentUtils.switchEnvironment(DeveloperOptionsActivity.this, arrayAdapter.getItem(which));
                // Wipes all stored app preferences for the new environment.
                new AppPreferences(DeveloperOptionsActivity.this.getApplicationContext()).clearAll();

                // Tells the user about the environment change with a dialog built from the two
                // string resources.
                DialogHelper.createDialog(DeveloperOptionsActivity.this, null, R.string.environment_change_dialog_title, R.string.environment_change_dialog_message).show();
            }
        });
        builder.show();
    }

    /**
     * Implemented by the web view fragment; called with a new URL when that fragment is already
     * showing.
     */
    public interface OnUrlSelectedListener {
        void onUrlSelected(String url);

    }

    /**
     * Returns true when the handler used the back press itself, and false when the activity should
     * pop the fragment.
     */
    public interface BackPressHandler {
        boolean consumeBackPress();
    }

    /**
     * Stores the developer url history and the matching titles in SharedPreferences.
     */
    private static class UrlHistoryStore {

        /**
         * Keys are built from this prefix as "<prefix>_size" for the count and "<prefix><index>"
         * for each item.
         */
        private final static String TAG_HISTORY_URLS = "TAG_HISTORY_URLS";

        private final static String TAG_HISTORY_URL_TITLES = "TAG_HISTORY_URL_TITLES";

        private SharedPreferences prefs;

        /**
         * Used with String.matches, which must match the whole text: "123" passes, while "12a" and
         * "" fail.
         */
        private final String NUMERIC_PATTERN = "\\d+";

        public UrlHistoryStore(Context context) {
            // All history lives in one private preferences file of its own.
            this.prefs = context.getSharedPreferences("mirror_developer_url_history", Context.MODE_PRIVATE);
        }

        /**
         * For example, ["a", "b"] under TAG_HISTORY_URLS is written as TAG_HISTORY_URLS_size = 2,
         * TAG_HISTORY_URLS0 = "a" and TAG_HISTORY_URLS1 = "b". When the list shrinks, keys at old
         * higher indices stay but are never read, because loadList reads only up to the stored
         * size.
         */
        private boolean saveList(List<String> list, String tag) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(tag + "_size", list.size());

            for (int i = 0; i < list.size(); i++) {
                editor.remove(tag + i);
                editor.putString(tag + i, list.get(i));
            }

            // commit writes synchronously and returns whether the write succeeded; saveUrls and
            // saveTitles drop that result.
            return editor.commit();
        }

        /**
         * A missing size key gives 0 and so an empty list, and a missing item key adds null at
         * that index.
         */
        private List<String> loadList(String tag) {
            List<String> urlsList = new ArrayList<>();
            int size = prefs.getInt(tag + "_size", 0);

            for (int i = 0; i < size; i++) {
                urlsList.add(prefs.getString(tag + i, null));
            }

            return urlsList;
        }

        private void saveUrls(List<String> urls) {
            saveList(urls, TAG_HISTORY_URLS);
        }

        private List<String> loadUrls() {
            return loadList(TAG_HISTORY_URLS);
        }

        private void saveTitles(List<String> titles) {
            saveList(titles, TAG_HISTORY_URL_TITLES);
        }

        private List<String> loadTitles() {
            return loadList(TAG_HISTORY_URL_TITLES);
        }

        /**
         * Returns true when the entry was accepted; duplicates are accepted as well, because
         * appending to an ArrayList always returns true. URLs and titles are written in two
         * separate commits.
         */
        public boolean addUrl(String url, String title) {
            boolean result = false;
            // Accepts a web URL or an all-digit article id; anything else leaves storage untouched
            // and returns false.
            if (URLUtil.isValidUrl(url) || isNumeric(url)) {
                List<String> urls = loadUrls();
                List<String> titles = loadTitles();

                titles.add(title);
                result = urls.add(url);

                saveUrls(urls);
                saveTitles(titles);
            }
            return result;
        }

        public boolean isNumeric(String str) {
            return str.matches(NUMERIC_PATTERN);
        }

        /**
         * Removes the first entry whose URL and title both match, at the same index in both lists,
         * so the lists stay in line when there are duplicates.
         */
        public boolean removeUrl(String url, String title) {
            List<String> urls = loadUrls();
            List<String> titles = loadTitles();

            int index = 0;
            // TextUtils.equals treats two nulls as equal. The loop reads titles at the same index
            // as urls, so it relies on both stored lists being the same length.
            while (index < urls.size() && !(TextUtils.equals(urls.get(index), url) && TextUtils.equals(titles.get(index), title))) {
                index++;
            }
            // An index equal to the size means the loop found no matching pair.
            boolean result = index < urls.size();
            if (result) {
                titles.remove(index);
                urls.remove(index);
            }

            // Both lists are saved even when nothing matched, which just rewrites the same values.
            saveUrls(urls);
            saveTitles(titles);

            return result;
        }
    }
}
