/*
 * Keeps the user's topic keys in step with two tag stores, GeowaveApi and the UAirship push
 * manager, under the tag group "ActiveTopics". syncTopics queues a task that loads the
 * user-selected tacos from TacoHelper and sends all of their keys. setTopicSelected records single
 * changes in two pending lists, and pushTagChanges later sends those lists as adds and removes,
 * then empties them. Both tasks run on an ExecutorService taken from an ObjectGraph, and the
 * pending lists are guarded by this object's monitor.
 */
package com.solrodor.news.utils;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.calrario.geowavesdk.GeowaveApi;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ActiveTopicsManager
{
    private final String          topicsTag         = "ActiveTopics";
    /**
     * Keys waiting to be added on the next push; excludedTopics holds keys waiting to be removed.
     */
    private final ArrayList<String> selectedTopics    = new ArrayList<>();
    private final ArrayList<String> excludedTopics    = new ArrayList<>();

    private final ExecutorService executor;
    private final ObjectGraph     objectGraph;

    public ActiveTopicsManager()
    {
        objectGraph = new ObjectGraph();
        // syncTopics and pushTagChanges only queue work on this executor and return at once.
        executor = objectGraph.get(ExecutorService.class);
    }

    public void syncTopics()
    {
        execute(syncTopicsTask);
    }

    public void pushTagChanges()
    {
        execute(pushTagsTask);
    }

    /**
     * A change cancels a pending opposite change instead of queuing its own: deselecting "x" and
     * then selecting "x" leaves both lists empty, so the next push does nothing for "x". Selecting
     * the same key twice adds it twice, and the HashSet built at push time collapses the
     * duplicates.
     */
    public synchronized void setTopicSelected(String key, boolean selected)
    {
        if (selected)
        {
            // The lists are also read and cleared by pushTagsTask on the executor thread, under
            // the same lock.
            if (!excludedTopics.remove(key))
            {
                selectedTopics.add(key);
            }
        }
        else
        {
            if (!selectedTopics.remove(key))
            {
                excludedTopics.add(key);
            }
        }
    }

    private void execute(Runnable runnable)
    {
        executor.execute(runnable);
    }

    /**
     * Maps each selected taco to its key in list order; an empty selection gives an empty list.
     */
    private ArrayList<String> getActiveTopicKeys()
    {
        List<TacoServerObject> result = loadSelectedTacos();

        ArrayList<String> keys = new ArrayList<>(result.size());
        for (TacoServerObject taco : result)
        {
            keys.add(taco.getKey());
        }

        return keys;
    }

    private List<TacoServerObject> loadSelectedTacos()
    {
        return objectGraph.get(TacoHelper.class).getUserSelectedTacos();
    }

    private final Runnable syncTopicsTask = new Runnable()
    {
        @Override
        public void run()
        {
            // This task reads the stored selection rather than the pending lists, and it does not
            // take the lock.
            ArrayList<String> keys = getActiveTopicKeys();
            GeowaveApi.addTagValues(topicsTag, keys);
            // setTags replaces the push manager's whole tag set with these keys, while GeowaveApi
            // receives them only as added values.
            UAirship.shared().getPushManager().setTags(new HashSet<>(keys));
        }
    };

    private final Runnable pushTagsTask = new Runnable()
    {
        @Override
        public void run()
        {
            // The pending lists are sent, then cleared, so a later change is pushed on its own.
            synchronized (ActiveTopicsManager.this)
            {
                GeowaveApi.addTagValues(topicsTag, selectedTopics);
                GeowaveApi.removeTagValues(topicsTag, excludedTopics);

                UAirship.shared()
                 .getPushManager()
                 .editTags()
                 .addTags(new HashSet<>(selectedTopics))
                 .removeTags(new HashSet<>(excludedTopics))
                 .apply();
                selectedTopics.clear();
                excludedTopics.clear();
            }
        }
    };
}
