/*
 * Mutable holder of two strings. Both start null, and equality is by object identity.
 */
package com.solrodor.library.manager;

/**
 * Encapsulates a pair of strings.
 */
public class StringPair {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

}
