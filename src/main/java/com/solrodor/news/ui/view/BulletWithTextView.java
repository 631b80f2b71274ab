/*
 * Inflates the bullet layout into this row, then lets ButterKnife set bulletText from the inflated
 * views.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.newcastle.chronicle.R;

/**
 * A bullet followed by its text.
 */
public class BulletWithTextView extends LinearLayout {

    TextView bulletText;

    public BulletWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bullet_with_text, this);
        // This has to run after inflate, because the text view it looks up only becomes a child
        // then.
        ButterKnife.bind(this);
    }
}
