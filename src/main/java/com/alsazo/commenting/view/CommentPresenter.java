/*
 * Fills a CommentView from a CommentViewModel and answers the row's actions. bind sets every field
 * on each call, including whether the moderator and replies labels are shown, so a recycled view
 * never keeps values from an earlier comment.
 */
package com.alsazo.commenting.view;

import com.alsazo.account.DateFormatter;
import com.alsazo.commenting.CollectionUtils;
import com.alsazo.commenting.model.Comment;

import java.util.Date;

/**
 * Presents comments.
 */
public class CommentPresenter {

    private CommentView view;
    private DateFormatter dateFormatter;

    CommentPresenter(CommentView view, DateFormatter dateFormatter) {
        this.view = view;
        this.dateFormatter = dateFormatter;
    }

    void bind(CommentViewModel viewModel) {
        Comment model = viewModel.getComment();

        // The author is dereferenced for the photo and nickname, so a comment must carry a
        // non-null author.
        view.setAvatarUrl(model.getAuthor().getPhotoUrl());
        view.setSender(model.getAuthor().getNickname());
        view.setTimestamp(formatTimestamp(model.getTimestamp()));
        view.setText(model.getMessage());
        view.setLikes(model.getLikes());
        view.setDislikes(model.getDislikes());
        setModeratorVisible(model.isModerator());
        // A count of 0 hides the replies label; any other count shows it with the number.
        updateReplies(CollectionUtils.size(model.getReplies()));
        view.setNestingLevel(viewModel.getNestingLevel());
        view.setBackgroundShade(viewModel.isShaded());
    }

    private void setModeratorVisible(boolean visible) {
        if (visible) {
            view.showModerator();
        } else {
            view.hideModerator();
        }
    }

    private void updateReplies(int repliesCount) {
        if (repliesCount == 0) {
            view.hideReplies();
        } else {
            view.setRepliesCount(repliesCount);
        }
    }

    private String formatTimestamp(long timestamp) {
        // The timestamp is taken as milliseconds since the epoch, as the Date constructor expects.
        return dateFormatter.formatForDisplay(new Date(timestamp));
    }

    void onLike() {
        // not implemented yet
    }

    void onDislike() {
        // not implemented yet
    }

    void onReply() {
        throw new IllegalStateException("not implemented !");
    }

    void onShare() {
        // Sharing is left to the view, which holds the displayed text.
        view.shareText();
    }

    void onReport() {
        throw new IllegalStateException("not implemented !");
    }

    /**
     * Implemented by the row view; the presenter talks to it only through these calls.
     */
    interface CommentView {
        void setNestingLevel(int nestingLevel);
        void setBackgroundShade(boolean shaded);
        void setAvatarUrl(String avatarUrl);
        void setSender(String sender);
        void setTimestamp(String timestamp);
        void setText(String text);
        void setLikes(int likes);
        void setDislikes(int dislikes);
        void showModerator();
        void hideModerator();
        void setRepliesCount(int repliesCount);
        void hideReplies();
        void shareText();
    }
}
