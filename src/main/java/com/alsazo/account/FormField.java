package com.alsazo.account;

import com.alsazo.account.validation.Validator;

/**
 * This class represents a field of a registration form.
 */
public class FormField {

    /**
     * This is the name of field (key for data entry).
     */
    private final String name;

    /**
     * This is resource id of hint string.
     */
    private final int hintResId;

    /**
     * This is type of the field.
     */
    private final FieldType type;

    /**
     * These are the validators that will be invoked on this {@link FormField}. Default are empty.
     */
    private Validator[] validators;

    /**
     * This is the type of the field.
     */
    public enum FieldType {
        /**
         * COMBO is used by ComboField for a choice from a list.
         */
        PLAIN_TEXT, CAPS_WORD, EMAIL, PASSWORD, COMBO, DATE, CHECKBOX
    }

    public FormField(String name, int hintResId, FieldType type) {
        this.name = name;
        this.hintResId = hintResId;
        this.type = type;
        // This constructor gives an empty validator array, so fields built with it validate
        // without extra checks.
        this.validators = new Validator[0];
    }

    /**
     * The varargs array is stored as given, not copied.
     */
    public FormField(String name, int hintResId, FieldType type, Validator... validators) {
        this.name = name;
        this.hintResId = hintResId;
        this.type = type;
        this.validators = validators;
    }

    public String getName() {
        return name;
    }

    public int getHintResId() {
        return hintResId;
    }

    public FieldType getType() {
        return type;
    }

    public Validator[] getValidators() {
        return validators;
    }
}
