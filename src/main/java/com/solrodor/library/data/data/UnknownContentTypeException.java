package com.solrodor.library.data.data;

/**
 * Thrown when a content row has a type that the view cannot show.
 */
public class UnknownContentTypeException extends RuntimeException {

    public UnknownContentTypeException(String type) {
        // A null type gives "Unknown content type: null". The exception is unchecked, so callers
        // need not declare it.
        super("Unknown content type: " + type);
    }
}
