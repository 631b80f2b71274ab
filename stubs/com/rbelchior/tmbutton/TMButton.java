// Stand-in for the TMButton library: an image button, the view its one caller (a like or dislike button) needs.
package com.rbelchior.tmbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TMButton extends ImageButton {

    public TMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
