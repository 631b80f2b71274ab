package com.solrodor.library.data.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.tacos.OnBoardingPage;

import java.util.List;

/**
 * Static helpers that write taco list data through a database the caller passes in.
 */
public class TacoListPersistence {

    /**
     * Replaces the stored onboarding pages with the new ones; a null list keeps the stored pages.
     */
    public static void persistOnBoarding(SQLiteDatabase db, TacoHelper tacoHelper, List<OnBoardingPage> pages) {
        tacoHelper.persistOnBoardingPages(db, pages);
    }
}
