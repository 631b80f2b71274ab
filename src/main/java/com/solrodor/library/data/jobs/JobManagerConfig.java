package com.solrodor.library.data.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.config.Configuration;

/**
 * The job queue settings of the content jobs: a few consumers, kept alive for two minutes.
 */
public class JobManagerConfig {

    private static final int MIN_CONSUMERS = 1;
    private static final int MAX_CONSUMERS = 3;
    private static final int JOBS_PER_CONSUMER = 3;
    private static final int CONSUMER_KEEP_ALIVE_SECONDS = 120;

    public Configuration build(Context context) {
        // A consumer is added for every three waiting jobs, up to three: e.g. seven waiting jobs
        // run on three consumers. Idle consumers above the one kept stop after 120 seconds.
        return new Configuration.Builder(context)
                .minConsumerCount(MIN_CONSUMERS)
                .maxConsumerCount(MAX_CONSUMERS)
                .loadFactor(JOBS_PER_CONSUMER)
                .consumerKeepAlive(CONSUMER_KEEP_ALIVE_SECONDS)
                .build();
    }
}
