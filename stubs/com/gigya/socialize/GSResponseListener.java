// Stand-in for the Gigya SDK (not served): receives the answer of a request on the main thread.
package com.gigya.socialize;

public interface GSResponseListener {

    void onGSResponse(String method, GSResponse response, Object context);
}
