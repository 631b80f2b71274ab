// Stand-in for the Gigya SDK (not served): the key/value reading shape shared by GSObject and GSResponse.
package com.gigya.socialize;

public interface f_2 {

    GSArray a(String key, GSArray defaultValue);

    String a(String key, String defaultValue);

    String b(String key, String defaultValue);
}
