/*
 * Predicate for the advert stream that reports whether a content item is a paragraph, delegating
 * the check to the owning list's isParagraph.
 */
package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

import rx.functions.Func1;

final class ParagraphFilter implements Func1 {

    private final ArticleContentList parent;

    private ParagraphFilter(ArticleContentList parent) {
        this.parent = parent;
    }

    public static Func1 create(ArticleContentList parent) {
        return new ParagraphFilter(parent);
    }

    @Override
    public Object call(Object content) {
        return parent.isParagraph((Content) content);
    }
}
