package com.solrodor.library.event;

/**
 * Posted when the user changes the article text size.
 */
public class TextSizeChangedEvent {
    private final int offset;

    public TextSizeChangedEvent(int offset) {
        this.offset = offset;
    }
}
