/*
 * Error fallback that ignores the error and returns the captured list's size at the moment it is
 * called.
 */
package com.solrodor.news.model.article_detail;

import java.util.List;

import rx.functions.Func1;

final class SizeOnErrorFunc implements Func1 {

    private final List items;

    private SizeOnErrorFunc(List items) {
        this.items = items;
    }

    public static Func1 create(List list) {
        return new SizeOnErrorFunc(list);
    }

    @Override
    public Object call(Object error) {
        return items.size();
    }
}
