/*
 * Maps whatever it receives, here the list from cacheComments' toList, back to the CommentData
 * captured at creation, so the input passes through unchanged.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentData;
import rx.functions.Func1;

final class ReturnDataFunc implements Func1 {
    private final CommentData data;

    private ReturnDataFunc(CommentData data) {
        this.data = data;
    }

    public static Func1 create(CommentData data) {
        return new ReturnDataFunc(data);
    }

    @Override
    public Object call(Object entry) {
        return this.data;
    }
}
