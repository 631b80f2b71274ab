package com.alsazo.commenting.view;

import com.alsazo.account.DateFormatter;
import com.alsazo.commenting.CollectionUtils;
import com.alsazo.commenting.model.Comment;

import java.util.Date;

/**
 * Presents comments.
 */
public class CommentPresenter {

    private CommentView presenter;
    private DateFormatter dateFormatter;

    CommentPresenter(CommentView presenter, DateFormatter dateFormatter) {
        this.presenter = presenter;
        this.dateFormatter = dateFormatter;
    }

    /**
     * The comment and its author must be non-null.
     */
    void bind(CommentViewModel viewModel) {
        Comment model = viewModel.getComment();

        presenter.setAvatarUrl(model.getAuthor().getPhotoUrl());
        presenter.setSender(model.getAuthor().getNickname());
        presenter.setTimestamp(formatTimestamp(model.getTimestamp()));
        presenter.setText(model.getMessage());
        presenter.setLikes(model.getLikes());
        presenter.setDislikes(model.getDislikes());
        setModeratorVisible(model.isModerator());
        // CollectionUtils.size gives the reply count; with zero replies the count view is hidden
        // instead of being set.
        updateReplies(CollectionUtils.size(model.getReplies()));
        presenter.setNestingLevel(viewModel.getNestingLevel());
        presenter.setBackgroundShade(viewModel.isShaded());
    }

    private void setModeratorVisible(boolean visible) {
        if (visible) {
            presenter.showModerator();
        } else {
            presenter.hideModerator();
        }
    }

    /**
     * The view is only made visible again by setRepliesCount, so a zero count must call
     * hideReplies explicitly on reused views.
     */
    private void updateReplies(int repliesCount) {
        if (repliesCount == 0) {
            presenter.hideReplies();
        } else {
            presenter.setRepliesCount(repliesCount);
        }
    }

    /**
     * The timestamp is taken as milliseconds since the epoch.
     */
    private String formatTimestamp(long timestamp) {
        return dateFormatter.formatForDisplay(new Date(timestamp));
    }

    void onLike() {
        // not implemented yet
    }

    void onDislike() {
        // not implemented yet
    }

    /**
     * Always throws, so a Reply tap in the options menu crashes.
     */
    void onReply() {
        throw new IllegalStateException("not implemented !");
    }

    void onShare() {
        presenter.shareText();
    }

    void onReport() {
        throw new IllegalStateException("not implemented !");
    }

    /**
     * Rendering contract that CommentItemView implements.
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
