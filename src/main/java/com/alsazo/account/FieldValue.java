package com.alsazo.account;

/**
 * One value submitted from the registration form, under its field's name.
 */
public class FieldValue {

    private final String name;
    private final String value;

    /**
     * The name and the value are kept as given; neither is checked, so either may be null.
     */
    public FieldValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
