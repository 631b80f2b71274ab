package com.alsazo.account;

import android.view.View;

/**
 * Presenter class that makes the visual representation of the {@link FormField}
 * interact with the logic side.
 *
 * @param <T> the type of the view that represents the field
 */
public abstract class FormFieldPresenter<T extends View> {

    /**
     * Subclasses use this view directly, for example for the window token in hideKeyboard.
     */
    protected final T view;
    private final String key;

    protected FormFieldPresenter(T view, String key) {
        this.view = view;
        // The key is the field's name; SpinnerField passes the ComboField's name.
        this.key = key;
    }

    public T getView() {
        return view;
    }

    public String getKey() {
        return key;
    }

    /**
     * Values go in and out as strings, so a field of any kind can become a FieldValue.
     */
    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract void clear();

    public abstract void showError(String errorText);

    public abstract void hideError();

}
