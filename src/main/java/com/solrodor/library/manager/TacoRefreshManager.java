package com.solrodor.library.manager;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The coordinator responsible for managing refreshing list of tacos. The purpose of this class is to
 * wrap the individual data request managers, while providing a single point of refreshing all the tacos.
 */
public enum TacoRefreshManager {

    INSTANCE;

    private static final String TAG = TacoRefreshManager.class.getSimpleName();

    /**
     * 30 minutes in milliseconds, 1,800,000.
     */
    private static final long REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30);//refresh if the data is older than 30 min

    protected final ObjectGraph objectGraph = new ObjectGraph();

    /**
     * Starts at 0, so the first refreshIfStale always refreshes.
     */
    private long lastRefreshTime;

    /*****
     * Calls to retrieve targeted taco content
     *************/
    public Future<Boolean> fetchTacoListAsync() {
        TacoListManager tacoListManager = objectGraph.get(TacoListManager.class);
        return tacoListManager.fetchTacoListAsync();
    }

    /**
     * Requests the article content at the given path for the general taco
     *
     * @param tacoKey path of the content to load
     */
    public void refreshArticle(String tacoKey) {
        ArticleContentManager articleContentManager = objectGraph.get(ArticleContentManager.class);
        // The arguments are swapped compared with the parameter names: tacoKey is passed as the
        // path and the fixed key "general_taco" as the taco key.
        articleContentManager.loadArticleContent(tacoKey, "general_taco");
    }

    /**
     * Refreshes the articles for all the Tacos. It will make a request
     * only if refreshing is "due".
     */
    public void refreshIfStale() {
        if (isRefreshDue()) {
            refreshAll();
        }
    }

    public void refreshTacoIfStale(String tacoKey) {
        if (isTacoRefreshDue(tacoKey)) {
            refreshTaco(tacoKey);
        }
    }

    /**
     * Loads the locally stored list of articles and then requests all the articles from the server for current list.
     */
    public void refreshAll() {
        // The time is set before any request starts, so calls made while requests are still
        // running do not start another refresh.
        lastRefreshTime = System.currentTimeMillis();
        // Stored tacos are requested at once while a fresh list is fetched; the two run
        // independently.
        applyStoredTacoListAsync();
        fetchTacoListFromNetwork();
    }

    public void refreshTaco(String tacoKey) {
        refreshTacoAsync(tacoKey);
    }

    /**
     * Posts async Task action onto {@code ExecutorService}
     */
    private void applyStoredTacoListAsync() {
        ExecutorService executorService = objectGraph.get(ExecutorService.class);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                applyStoredTacoList();
            }
        });
    }

    protected void refreshTacoAsync(final String tacoKey) {
        ExecutorService executorService = objectGraph.get(ExecutorService.class);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                applyStoredTaco(tacoKey);
            }
        });
    }

    /**
     * Loads the list of articles from local storage and applies via
     * {@link TacoRefreshManager#applyTacos(java.util.List)}
     */
    protected void applyStoredTacoList() {
        List<Taco> tacoList = loadStoredTacoList();
        if (tacoList != null) {
            applyTacos(tacoList);
        }
    }

    protected void applyStoredTaco(String tacoKey) {
        Taco taco = loadStoredTaco(tacoKey);
        if (taco != null) {
            applyTacos(Collections.singletonList(taco));
        }
    }

    public void refreshFirstTaco() {
        ExecutorService executorService = objectGraph.get(ExecutorService.class);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                TacoHelper tacoHelper = objectGraph.get(TacoHelper.class);
                String firstTacoKey = tacoHelper.getFirstTacoKey();
                if (firstTacoKey != null) {
                    refreshTaco(firstTacoKey);
                }
            }
        });
    }

    /**
     * Requests the list of articles from the server and then requests all the articles
     */
    private void fetchTacoListFromNetwork() {
        TacoListManager tacoListManager = objectGraph.get(TacoListManager.class);
        tacoListManager.fetchTacoList();
    }

    /**
     * Fires off the TacoDataRequestManager for all the given articles
     *
     * @param tacoList tacoList that should be applied
     */
    private void applyTacos(List<Taco> tacoList) {
        TacoDataRequestManager tacoDataRequestManager = objectGraph.get(TacoDataRequestManager.class);
        tacoDataRequestManager.requestTacos(tacoList);
    }

    /**
     * @return true, if this coordinator is currently requesting content for the taco identified by
     * the given {@code tacoKey}
     */
    public boolean isTacoRequesting(String tacoKey) {
        TacoDataRequestManager tacoDataRequestManager = objectGraph.get(TacoDataRequestManager.class);
        return tacoDataRequestManager.isRequesting(tacoKey);
    }

// ------------------------------------>  Helpers  <-------------------------------

    private boolean isRefreshDue() {
        // For example, a refresh 31 minutes ago gives 1,860,000 ms, which is over 1,800,000, so a
        // refresh is due.
        return System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS;
    }

    private boolean isTacoRefreshDue(String tacoKey) {
        TacoDataRequestManager tacoDataRequestManager = objectGraph.get(TacoDataRequestManager.class);
        long finishedAt = tacoDataRequestManager.getFinishedAt(tacoKey);
        // A taco never requested has -1 as finishedAt, which makes the difference huge, so a
        // refresh is always due.
        return System.currentTimeMillis() - finishedAt > REFRESH_INTERVAL_MS;
    }

    /**
     * @return the stored list of selected tacos, or null if it can't be loaded
     */
    private List<Taco> loadStoredTacoList() {
        List<Taco> result = null;
        TacosListDataStore tacosListDataStore = objectGraph.get(TacosListDataStore.class);
        try {
            result = (List<Taco>) tacosListDataStore.getObject(TacosListDataStore.KEY_SELECTED_TACO_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected Taco loadStoredTaco(String tacoKey) {
        Taco result = null;
        TacoObjectDataStore tacoObjectDataStore = objectGraph.get(TacoObjectDataStore.class);
        try {
            result = tacoObjectDataStore.getObject(tacoKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
