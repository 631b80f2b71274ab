/*
 * Maps an emitted item to its position in the captured list using indexOf, which gives -1 when no
 * element equals it.
 */
package com.solrodor.news.model.article_detail;

import java.util.List;

import rx.functions.Func1;

final class ContentIndexFunc implements Func1 {

    private final List items;

    private ContentIndexFunc(List items) {
        this.items = items;
    }

    public static Func1 create(List list) {
        return new ContentIndexFunc(list);
    }

    @Override
    public Object call(Object item) {
        return items.indexOf(item);
    }
}
