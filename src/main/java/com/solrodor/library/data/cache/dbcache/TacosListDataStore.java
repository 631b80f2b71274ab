package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoardingPage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Caches the taco lists read from the database: the selected tacos (a List of Taco) and the full
 * list (a List of List of Taco, one list per onboarding page, in page order).
 */
public class TacosListDataStore {

    public static final String KEY_SELECTED_TACO_LIST = "selected_taco_list";
    public static final String KEY_FULL_TACO_LIST = "full_taco_list";

    /**
     * Values are typed Object because the two keys hold different shapes. Callers cast by key, as
     * the class comment lists.
     */
    private final LoadingCache<String, Object> cache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, Object>() {
                @Override
                public Object load(String key) {
                    TacoHelper tacoHelper = new ObjectGraph().get(TacoHelper.class);
                    // Any key other than the selected one builds the full list, so an unknown key
                    // is also cached as a full list.
                    if (KEY_SELECTED_TACO_LIST.equals(key)) {
                        return tacoHelper.getSelectedTacos();
                    }
                    List<List<Taco>> tacoLists = new ArrayList<>();
                    // One query per onboarding page. No pages gives an empty outer list.
                    for (OnBoardingPage page : tacoHelper.getOnBoardingPages()) {
                        tacoLists.add(tacoHelper.getTacosWith(page.getEndpoint()));
                    }
                    return tacoLists;
                }
            });

    public Object getObject(String key) throws ExecutionException {
        return cache.get(key);
    }

    public void invalidateAll() {
        // Both lists are dropped together; the next getObject for each key reads the database
        // again.
        cache.invalidateAll();
    }
}
