package com.alsazo.commenting.view;

import com.alsazo.commenting.model.Comment;

/**
 * A comment sent to the view. Knows nesting level and background shading so
 * that it can determine how to display itself in the view.
 */
public class CommentViewModel {

    private boolean shaded;
    private Comment comment;
    private int nestingLevel;

    /**
     * Level 0 is a top-level comment, and each reply is one level deeper.
     */
    CommentViewModel(Comment comment, int nestingLevel) {
        this.comment = comment;
        this.nestingLevel = nestingLevel;
    }

    public Comment getComment() {
        return comment;
    }

    public int getNestingLevel() {
        return nestingLevel;
    }

    public boolean isShaded() {
        return shaded;
    }

    void setShaded(boolean shaded) {
        this.shaded = shaded;
    }
}
