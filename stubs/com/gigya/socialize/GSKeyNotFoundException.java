// Stand-in for the Gigya SDK (not served): thrown when a GSObject has no value under a key.
package com.gigya.socialize;

public class GSKeyNotFoundException extends Exception {

    public GSKeyNotFoundException(String key) {
        super("GSObject has no key " + key);
    }
}
