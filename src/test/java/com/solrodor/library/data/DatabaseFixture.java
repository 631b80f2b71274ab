/*
 * Builds a database-backed object graph for tests. It deletes any database file left by an earlier
 * run and opens a new MirrorDatabaseHelper, then registers the table helpers built on it, the
 * content mapper and the data stores. Each helper takes the database as its constructor argument,
 * while the data stores are built without arguments after everything else is registered. The
 * public fields expose the database and two of the helpers; the rest are reached through graph,
 * and json lets tests write JSON with single quotes.
 */
package com.solrodor.library.data;

import android.app.Application;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.GalleryImageContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.mapper.ArticleContentMapper;
import com.solrodor.library.data.data.mapper.ContentMapper;

import org.robolectric.RuntimeEnvironment;

/**
 * Registers a new database, its table helpers, the content mapper and the data stores in the
 * object graph, as MirrorInitializer does at start.
 */
public final class DatabaseFixture {

    public final ObjectGraph graph = new ObjectGraph();
    public final MirrorDatabaseHelper database;
    public final TacoHelper tacoHelper;
    public final ArticleTypeHelper articleTypeHelper;

    public DatabaseFixture() {
        Application application = RuntimeEnvironment.getApplication();
        // Deleting by name first means each fixture starts from an empty database; deleteDatabase
        // returns false and changes nothing when no such file exists.
        application.deleteDatabase(MirrorDatabaseHelper.DATABASE_NAME);
        database = new MirrorDatabaseHelper(application);
        graph.register(MirrorDatabaseHelper.class, database);
        tacoHelper = new TacoHelper(database);
        graph.register(TacoHelper.class, tacoHelper);
        articleTypeHelper = new ArticleTypeHelper(database);
        graph.register(ArticleTypeHelper.class, articleTypeHelper);
        graph.register(ContentTypeHelper.class, new ContentTypeHelper(database));
        graph.register(PhotoGalleryContentTypeHelper.class, new PhotoGalleryContentTypeHelper(database));
        graph.register(GalleryImageContentTypeHelper.class, new GalleryImageContentTypeHelper(database));
        graph.register(ContentMapper.class, new ArticleContentMapper(application));
        // The data stores take no constructor arguments and are registered last, after the helpers
        // and the mapper.
        graph.register(TacosListDataStore.class, new TacosListDataStore());
        graph.register(TacoObjectDataStore.class, new TacoObjectDataStore());
        graph.register(TacoArticlesDataStore.class, new TacoArticlesDataStore());
        graph.register(ArticleContentDataStore.class, new ArticleContentDataStore());
        graph.register(OnBoardingDataStore.class, new OnBoardingDataStore());
    }

    /** Single quotes stand for double quotes, to keep the JSON in tests readable. */
    public static String json(String text) {
        // Example: {'id':1} becomes {"id":1}. Every single quote is replaced, including
        // apostrophes inside values.
        return text.replace('\'', '"');
    }
}
