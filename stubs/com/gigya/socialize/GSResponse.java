// Stand-in for the Gigya SDK (not served): the answer to a request, its error code, message and data.
package com.gigya.socialize;

public class GSResponse implements GSValueReader {

    private final String method;
    private final GSObject data;

    /** The data holds errorCode and errorMessage beside the method's own fields, as a Gigya answer does. */
    public GSResponse(String method, GSObject data) {
        this.method = method;
        this.data = data;
    }

    public int getErrorCode() {
        return data.getInt("errorCode", 0);
    }

    public String getErrorMessage() {
        return data.getString("errorMessage", "");
    }

    public GSObject getData() {
        return data;
    }

    public String getString(String key, String defaultValue) {
        return data.getString(key, defaultValue);
    }

    public GSObject getObject(String key, GSObject defaultValue) {
        return data.getObject(key, defaultValue);
    }

    public GSArray getArray(String key, GSArray defaultValue) {
        return data.getArray(key, defaultValue);
    }

    @Override
    public String toString() {
        return method + " " + data.toJsonString();
    }
}
