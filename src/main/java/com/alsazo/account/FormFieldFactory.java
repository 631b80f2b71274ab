package com.alsazo.account;

import android.content.Context;

/**
 * Generates a field layout definition according to {@linkplain FormField}
 */
public class FormFieldFactory {

    /**
     * CAPS_WORD, PASSWORD and EMAIL share the text field, with the input type set from the field
     * type. Unknown types fall back to text. COMBO requires the field to be a ComboField, or the
     * cast throws.
     */
    public static FormFieldPresenter createField(Context context, FormField field) {
        switch (field.getType()) {
            case PLAIN_TEXT: // Text field
            case CAPS_WORD:
            case PASSWORD:
            case EMAIL:
                return TextField.createTextField(context, field);
            case COMBO: // Combo box
                return SpinnerField.createComboField(context, (ComboField) field);
            case DATE: // Date picker
                return DateField.createDateField(context, field);
            default:
                return TextField.createTextField(context, field);
        }
    }
}
