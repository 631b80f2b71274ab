/*
 * Shows the comment count for an article row and asks the commenting service for it on every bind.
 * bind stores the article id, drops any earlier request and subscribes a new one. The result
 * reaches onCommentsLoaded through CommentsLoadAction, and errors go to ErrorLogAction. The
 * articleId field is shared with CommentsClickListener, which reads it on tap. onPause expects a
 * subscription, which exists only after a bind.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.CommentCountView;
import com.newcastle.chronicle.R;
import com.alsazo.account.AccountManager;
import com.alsazo.commenting.CommentService;
import com.alsazo.commenting.model.CommentData;

import java.util.Collections;

public class CommentsHolder extends ContentHolder {
    private final CommentCountView commentsView;
    private final CommentService commentingService;
    /**
     * Package-private so CommentsClickListener can read the id of the current bind.
     */
    String articleId;
    private rx.Subscription subscription;
    private final ObjectGraph objectGraph;

    public CommentsHolder(View itemView, OnCommentsClickListener listener) {
        super(itemView);
        commentsView = ((CommentCountView) itemView);
        commentingService = AccountManager.getInstance().getCommentingService();
        itemView.findViewById(R.id.comments_count_button).setOnClickListener(CommentsClickListener.create(this, listener));
        objectGraph = new ObjectGraph();
        // Starts at zero so the view shows the comment label until the first result arrives.
        updateCommentCount(0);
    }

    @Override
    public void bind(ArticleUi articleUi, Content content) {
        articleId = articleUi.getArticleId();
        // The request of an earlier bind is dropped, so its result is never read under this id.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = commentingService.getComments(Collections.singletonList(articleId))
                .compose(this.<CommentData>mainThreadTransformer())
                .subscribe(CommentsLoadAction.create(this), ErrorLogAction.getInstance());
    }

    void onCommentsLoaded(CommentData commentData) {
        // A stream status of "disabled", in any letter case, hides the whole count view.
        if (commentData.getAuthors().get(articleId).getStreamStatus().equalsIgnoreCase("disabled")) {
            commentsView.hide();
        } else {
            // The same articleId used for the request is the key that picks this article's entry
            // out of the returned map.
            int commentCount = commentData.getAuthors().get(articleId).getCommentCount();

            updateCommentCount(commentCount);
        }
    }

    private void updateCommentCount(int commentCount) {
        commentsView.setCommentCount(commentCount);
        // Zero shows the comment label and any other count shows the view label: a count of 0
        // gives the comment label, a count of 5 gives the view label.
        if (commentCount == 0) {
            commentsView.showCommentLabel();
        } else {
            commentsView.showViewLabel();
        }
    }

    @Override public void onPause() {
        subscription.unsubscribe();
        super.onPause();
    }

    /**
     * The graph is asked for the raw Transformer class, and the call site fixes T, here
     * CommentData.
     */
    private <T> rx.Observable.Transformer<T, T> mainThreadTransformer() {
        return this.objectGraph.get(rx.Observable.Transformer.class);
    }
}
