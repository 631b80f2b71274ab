package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentData;
import rx.b.f_2;

/**
 * Ignores its input and always returns the data given at creation.
 */
final class ReturnDataFunc implements f_2 {
    private final CommentData data;

    private ReturnDataFunc(CommentData data) {
        this.data = data;
    }

    public static f_2 create(CommentData data) {
        return new ReturnDataFunc(data);
    }

    @Override
    public Object a(Object entry) {
        return this.data;
    }
}
