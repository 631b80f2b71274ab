package com.solrodor.library.data.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.data.ArticleUi;

/**
 * Runs the content jobs: a taco's metadata and each article's content rows.
 */
public class ContentJobManager extends JobManager {

    /**
     * Above the priority of the jobs queued while a taco's articles are parsed.
     */
    private static final int PRIORITY_ASAP = 1000;

    public ContentJobManager(Configuration configuration) {
        super(configuration);
    }

    /**
     * Builds the content of an article that is open without it, ahead of the queued jobs and
     * without their delay.
     */
    public void requestContentJobAsap(ArticleUi article, String tacoKey) {
        // The table id must hold a decimal long; otherwise Long.parseLong throws
        // NumberFormatException before any job is queued.
        CompositeId articleTableId = new CompositeId(ArticleTypeHelper.TABLE, Long.parseLong(article.getTableId()));
        // addJobInBackground returns at once, so this can be called from the main thread.
        addJobInBackground(new ArticleContentProcessorJob(PRIORITY_ASAP, tacoKey, article.getArticleId(),
                articleTableId, false));
    }
}
