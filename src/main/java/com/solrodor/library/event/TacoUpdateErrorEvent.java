package com.solrodor.library.event;

import com.android.volley.VolleyError;

/**
 * Posted when a taco's data could not be loaded.
 */
public class TacoUpdateErrorEvent {
    private final VolleyError error;
    /**
     * Names the taco that failed, the same key as in TacoUpdateEvent.
     */
    private final String tacoKey;

    public TacoUpdateErrorEvent(VolleyError error, String tacoKey) {
        this.error = error;
        this.tacoKey = tacoKey;
    }

    public String getTacoKey() {
        return tacoKey;
    }
}
