/*
 * Parses a UTF-8 JSON configuration document once, in the constructor, into a root object that
 * every getter reads and none modifies. Each getter maps one top-level member with Gson: prefetch
 * settings, screen sizes, the articles URL, onboarding pages and topics. Getters can be called in
 * any order and re-map on every call. The "nativeMobile" array is read twice, once as onboarding
 * pages and once as raw entries. From those raw entries, getTacoServerObjects flattens each
 * entry's "content" array into one map keyed "key.endpoint".
 */
package com.solrodor.library.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solrodor.library.data.config.PrefetchConfiguration;
import com.solrodor.library.data.config.ScreenDimension;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.data.data.tacos.Topic;
import com.solrodor.library.utils.GeneralUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TacosListJsonParser {

    private static final String TAG = TacosListJsonParser.class.getSimpleName();

    private final Gson gson = new GsonBuilder().create();

    private final JsonObject root;

    /**
     * Instantiates a new tacos list json parser.
     * 
     * @param content
     *            the content
     * @throws UnsupportedEncodingException
     *             the unsupported encoding exception
     */
    public TacosListJsonParser(byte[] content) throws UnsupportedEncodingException {
        JsonParser parser = new JsonParser();
        // Malformed JSON throws a Gson parse exception, and a top level that is not an object
        // throws IllegalStateException, so a constructed parser always holds an object root.
        root = parser.parse(new String(content, "UTF-8")).getAsJsonObject();
    }

    /**
     * Gets the prefetch configuration.
     * 
     * @return the prefetch configuration
     */
    public PrefetchConfiguration getPrefetchConfiguration() {
        // Gson returns null for a null element, so a missing "prefetch" member yields null.
        return gson.fromJson(root.get("prefetch"), PrefetchConfiguration.class);
    }

    /**
     * Gets the screen dimensions.
     * 
     * @return the screen dimensions
     */
    public List<ScreenDimension> getScreenDimensions() {
        JsonArray sizesArray = root.getAsJsonArray("screenSizes");
        List<ScreenDimension> screenDimensions = null;

        // A missing or empty "screenSizes" array gives null rather than an empty list, so callers
        // must check for null.
        if (sizesArray != null && sizesArray.size() > 0) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ScreenDimension objects instead of maps.
            Type listType = new TypeToken<ArrayList<ScreenDimension>>() {
            }.getType();
            screenDimensions = gson.fromJson(sizesArray, listType);
        }

        return screenDimensions;
    }

    /**
     * Gets the articles url.
     * 
     * @return the articles url
     */
    public String getArticlesUrl() {
        JsonElement articlesUrl = root.get("articlesUrl");
        return articlesUrl == null ? null : articlesUrl.getAsString();
    }

    /**
     * @return onboarding pages specific to mobile implementations
     */
    public List<OnBoardingPage> getOnBoardingPages() {
        Type listType = new TypeToken<ArrayList<OnBoardingPage>>() {
        }.getType();
        // A missing "nativeMobile" array gives null here.
        return gson.fromJson(root.getAsJsonArray("nativeMobile"), listType);
    }

    /**
     * @return topics specific to mobile flow
     */
    public List<Topic> getTopics() {
        Type listType = new TypeToken<ArrayList<Topic>>() {
        }.getType();

        // A missing "topicsOrder" array gives null here.
        return gson.fromJson(root.getAsJsonArray("topicsOrder"), listType);
    }

    /**
     * Gets 'nativeMobile' attribute in JSON
     * @return Map with {taco mapping key}.{original key from server} key and {@link TacoServerObject}
     */
    public Map<String, TacoServerObject> getTacoServerObjects() {
        Type listType = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        Map<String, TacoServerObject> tacoServerObjectMap = new HashMap<>();
        // Entries are kept as raw JsonObjects so that "endpoint" and "content" can be read
        // separately.
        List<JsonObject> tacoServerObjectList = gson.fromJson(root.getAsJsonArray("nativeMobile"),
                listType);
        if (!GeneralUtils.isEmpty(tacoServerObjectList)) {
            for (int i = 0, size = tacoServerObjectList.size(); i < size; i++) {
                JsonObject tacoServerObject = tacoServerObjectList.get(i);
                Type tacoMappingsType = new TypeToken<ArrayList<TacoServerObject>>() {
                }.getType();
                // Each entry needs a primitive "endpoint"; if one is missing, the null result
                // makes the whole method throw.
                String serverKey = tacoServerObject.getAsJsonPrimitive("endpoint").getAsString();
                // The "content" array is serialized and re-parsed as a list of TacoServerObject;
                // an entry without "content" makes the method throw.
                addTacoObjects(tacoServerObjectMap,
                        gson.fromJson(tacoServerObject.getAsJsonArray("content").toString(),
                                tacoMappingsType),
                        serverKey);
            }
        }
        return tacoServerObjectMap;
    }

    private void addTacoObjects(Map<String, TacoServerObject> tacoServerObjectMap,
            List<TacoServerObject> tacoServerObjectList, String serverKey) {
        if (!GeneralUtils.isEmpty(tacoServerObjectList)) {
            for (TacoServerObject tacoServerObject : tacoServerObjectList) {
                // Keys are not checked for uniqueness, so a later object with the same key and
                // endpoint overwrites the earlier one.
                tacoServerObjectMap.put(buildKey(tacoServerObject.getKey(), serverKey), tacoServerObject);
            }
        }
    }

    public String buildKey(String key, String serverKey) {
        // For example, key "top" under endpoint "home" gives "top.home". A null key is formatted
        // as the text "null", giving "null.home".
        return String.format("%s.%s", key, serverKey);
    }
}
