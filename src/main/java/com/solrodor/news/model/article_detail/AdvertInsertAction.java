/*
 * Inserts a new ArticleContentAdvert into the owning list's contents at the index it receives,
 * acting as the subscriber of the advert-position stream.
 */
package com.solrodor.news.model.article_detail;

import rx.functions.Action1;

final class AdvertInsertAction implements Action1 {

    private final ArticleContentList parent;

    private AdvertInsertAction(ArticleContentList parent) {
        this.parent = parent;
    }

    public static Action1 create(ArticleContentList parent) {
        return new AdvertInsertAction(parent);
    }

    @Override
    public void call(Object index) {
        // The index must lie within 0..size, or add throws.
        parent.contents.add((Integer) index, new ArticleContentAdvert());
    }
}
