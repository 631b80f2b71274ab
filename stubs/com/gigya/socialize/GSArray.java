// Stand-in for the Gigya SDK (not served): an ordered list of strings, numbers, booleans and GSObjects.
package com.gigya.socialize;

import java.util.ArrayList;
import java.util.List;

public class GSArray {

    private final List<Object> values = new ArrayList<>();

    public void add(String value) {
        values.add(value);
    }

    public void add(GSObject value) {
        values.add(value);
    }

    void addValue(Object value) {
        values.add(value);
    }

    public int length() {
        return values.size();
    }

    public GSObject getObject(int index) {
        return (GSObject) values.get(index);
    }

    public String getString(int index) {
        return String.valueOf(values.get(index));
    }

    Object get(int index) {
        return values.get(index);
    }

    public String toJsonString() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append(GSObject.toJsonValue(values.get(i)));
        }
        return json.append(']').toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
