/*
 * Holds error text either literally or as a string resource that is resolved against a Context
 * when shown. Literal text wins when it is set.
 */
package com.alsazo.account;

import android.content.Context;

public class MessageSource {

    private String text;
    private int resId;

    public MessageSource(int resId) {
        this.resId = resId;
    }

    public MessageSource(String text) {
        this.text = text;
    }

    public String resolve(Context context) {
        return (text != null) ? text : context.getString(resId);
    }
}
