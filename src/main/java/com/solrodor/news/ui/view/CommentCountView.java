/*
 * Shows a pluralised comment count next to a button whose label can be switched between two
 * strings. initView inflates the layout into this view, looks up the text and the button, sets the
 * background colour and gives the view full-width LinearLayout params with a fixed height from a
 * dimension resource.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.newcastle.chronicle.R;

public class CommentCountView extends android.support.constraint.ConstraintLayout {

    private MirrorTextView countText;
    private Button commentButton;

    public CommentCountView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.comment_count_content_type, this, true);
        countText = (MirrorTextView) findViewById(R.id.comments_count_textView);
        commentButton = (Button) findViewById(R.id.comments_count_button);

        setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.comment_entry_view_background));

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.comments_count_view_height)));
    }

    public void setCommentCount(int commentsCount) {
        // The count both picks the plural form and fills the format argument; for example, 1
        // selects the singular string and 3 selects the plural one with 3 inserted.
        String count = getResources().getQuantityString(R.plurals
                .trinity_mirror_comments_count, commentsCount, commentsCount);
        countText.setText(count);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showCommentLabel() {
        commentButton.setText(getContext().getString(R.string.comments_count_button_label_comment));
    }

    public void showViewLabel() {
        commentButton.setText(getContext().getString(R.string.comments_count_button_label_view));
    }
}
