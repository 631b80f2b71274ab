package com.solrodor.library.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrodor.library.data.data.TaboolaResponse;

import java.io.IOException;

public class TaboolaResponseParser {
    private static final String TAG = TaboolaResponseParser.class.getSimpleName();

    /** The {@link Gson} object. */
    private final Gson gson = new GsonBuilder().create();

    /**
     * Parses the Taboola response.
     * 
     * @param content
     *            the content
     * @return the taboola response
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public TaboolaResponse parse(byte[] content) throws IOException {
        // Decodes as UTF-8 and throws IOException for malformed JSON.
        return gson.getAdapter(TaboolaResponse.class).fromJson(new String(content, "UTF-8"));
    }

}
