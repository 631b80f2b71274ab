package com.solrodor.library.event;

import com.android.volley.VolleyError;

/**
 * Posted when the taco list could not be loaded.
 */
public class TacoListRequestErrorEvent {
    /**
     * The Volley error the taco list request failed with.
     */
    private final VolleyError error;

    public TacoListRequestErrorEvent(VolleyError error) {
        this.error = error;
    }
}
