/*
 * Hosts the comment list. The article id arrives as the "extra_article_id" intent extra and is
 * passed to a CommentsFragment placed in the container.
 */
package com.alsazo.commenting.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solrodor.app.R;

public class CommentsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trinity_mirror_activity_comments);

        // getStringExtra gives null when the extra is absent, and that null is passed on.
        final String articleId = getIntent().getStringExtra("extra_article_id");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.trinity_mirror_comments_fragment_container,
                        CommentsFragment.newInstance(articleId))
                .commit();
    }
}
