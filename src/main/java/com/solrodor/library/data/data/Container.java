package com.solrodor.library.data.data;

/**
 * Something the user can pick by key and sees by name.
 */
public abstract class Container {

    /**
     * Taco compares categories with ==, which is exact for enum constants.
     */
    public enum Category {
        EMPTY
    }

    /**
     * Subclasses assign key and name; this class sets neither.
     */
    protected String key;
    protected String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
