package com.alsazo.commenting.gigya;

/**
 * A Gigya answer with an error code, sent down the request's stream as its error.
 */
public class GigyaException extends Exception {

    private final int errorCode;

    public GigyaException(int errorCode, String errorMessage) {
        // The message reads code, colon, text: code 400 with "Bad request" gives "400: Bad
        // request".
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
