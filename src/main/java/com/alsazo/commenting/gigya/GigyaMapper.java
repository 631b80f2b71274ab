/*
 * Holds the Gson instance that the response mappers share to parse Gigya data.
 */
package com.alsazo.commenting.gigya;

import com.google.gson.Gson;

public abstract class GigyaMapper {

    private final Gson gson;

    protected GigyaMapper(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }
}
