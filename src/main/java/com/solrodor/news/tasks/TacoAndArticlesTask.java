package com.solrodor.news.tasks;

import android.os.AsyncTask;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Taco;

import java.util.Collections;
import java.util.List;

/**
 * Reads a taco and its articles from the stores off the main thread; the parameter is the taco
 * key. A value that cannot be read stays null in the result.
 */
public class TacoAndArticlesTask extends AsyncTask<String, Void, TacoAndArticlesTask.Result> {

    private final ObjectGraph objectGraph;

    public TacoAndArticlesTask(ObjectGraph objectGraph) {
        this.objectGraph = objectGraph;
    }

    @Override
    protected Result doInBackground(String... tacoKeys) {
        // Only the first key is used. Passing none throws here, outside the try, so the task
        // fails.
        String tacoKey = tacoKeys[0];
        Result result = new Result();
        try {
            // If the taco read throws, the articles are never read and stay an empty list.
            result.taco = objectGraph.get(TacoObjectDataStore.class).getObject(tacoKey);
            result.articles = objectGraph.get(TacoArticlesDataStore.class).getObject(tacoKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class Result {
        public Taco taco;
        /**
         * Starts as an empty list; a successful read replaces it with whatever the store returns.
         */
        public List<ArticleUi> articles = Collections.emptyList();
    }
}
