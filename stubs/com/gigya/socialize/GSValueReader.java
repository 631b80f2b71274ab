// Stand-in for the Gigya SDK (not served): the key/value reading shape shared by GSObject and GSResponse.
package com.gigya.socialize;

public interface GSValueReader {

    GSArray getArray(String key, GSArray defaultValue);

    String getString(String key, String defaultValue);
}
