/*
 * Keeps one boolean per topic key in an insertion-ordered map and carries it through a Parcel.
 * writeToParcel writes the entry count and then each key followed by 1 or 0, and CREATOR reads
 * that same sequence back in the same order, so the rebuilt map keeps the original key order.
 * copyOf fills a new map, so later changes to either selector do not reach the other, while
 * getSelections hands out the live map.
 */
package com.solrodor.news.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The checked state of each topic key on the add-topics page. A key never set counts as not
 * selected. Two selectors are equal when they hold the same keys with the same states.
 */
public class MultiSelector implements Parcelable {

    /**
     * LinkedHashMap keeps insertion order, and the parcel round trip preserves it. Map equality
     * ignores order, so selectors with the same entries added in different orders still compare
     * equal.
     */
    private final Map<String, Boolean> selections = new LinkedHashMap<>();

    public MultiSelector() {
    }

    public static MultiSelector copyOf(MultiSelector other) {
        MultiSelector copy = new MultiSelector();
        copy.selections.putAll(other.selections);
        return copy;
    }

    /**
     * Setting false stores an explicit entry. Under equals, a key set to false therefore differs
     * from a key never set, though isSelected reads both as false.
     */
    public void setSelected(String key, boolean selected) {
        selections.put(key, selected);
    }

    public boolean isSelected(String key) {
        // get returns null for an absent key; the null check avoids unboxing it.
        Boolean selected = selections.get(key);
        return selected != null && selected;
    }

    /**
     * Returns the backing map itself, so a caller's changes alter this selector, its equality and
     * its hash.
     */
    public Map<String, Boolean> getSelections() {
        return selections;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MultiSelector && selections.equals(((MultiSelector) other).selections);
    }

    @Override
    public int hashCode() {
        return selections.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selections.size());
        for (Map.Entry<String, Boolean> entry : selections.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue() ? 1 : 0);
        }
    }

    public static final Creator<MultiSelector> CREATOR = new Creator<MultiSelector>() {
        @Override
        public MultiSelector createFromParcel(Parcel in) {
            MultiSelector selector = new MultiSelector();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                // Pairs are read in the order they were written. A stored 1 becomes true and any
                // other value becomes false.
                selector.selections.put(in.readString(), in.readInt() == 1);
            }
            return selector;
        }

        @Override
        public MultiSelector[] newArray(int size) {
            return new MultiSelector[size];
        }
    };
}
