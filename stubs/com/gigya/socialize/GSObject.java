// Stand-in for the Gigya SDK (not served): a JSON-like map of request parameters and response data.
package com.gigya.socialize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GSObject implements GSValueReader {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public GSObject() {
    }

    /** Reads a JSON object text, as the SDK does for a response body. */
    public GSObject(String json) throws JSONException {
        this(new JSONObject(json));
    }

    private GSObject(JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, fromJson(json.get(key)));
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return new GSObject((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            GSArray result = new GSArray();
            for (int i = 0; i < array.length(); i++) {
                result.addValue(fromJson(array.get(i)));
            }
            return result;
        }
        return value;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, boolean value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, GSObject value) {
        values.put(key, value);
    }

    public void put(String key, GSArray value) {
        values.put(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> getKeys() {
        return values.keySet();
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean getBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public GSObject getObject(String key) throws GSKeyNotFoundException {
        Object value = values.get(key);
        if (!(value instanceof GSObject)) {
            throw new GSKeyNotFoundException(key);
        }
        return (GSObject) value;
    }

    public GSObject getObject(String key, GSObject defaultValue) {
        Object value = values.get(key);
        return value instanceof GSObject ? (GSObject) value : defaultValue;
    }

    public GSArray getArray(String key, GSArray defaultValue) {
        Object value = values.get(key);
        return value instanceof GSArray ? (GSArray) value : defaultValue;
    }

    public String toJsonString() {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(JSONObject.quote(entry.getKey())).append(':').append(toJsonValue(entry.getValue()));
        }
        return json.append('}').toString();
    }

    static String toJsonValue(Object value) {
        if (value instanceof GSObject) {
            return ((GSObject) value).toJsonString();
        } else if (value instanceof GSArray) {
            return ((GSArray) value).toJsonString();
        } else if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
