/*
 * Presents a date form field whose text is set by a date picker dialog rather than typed, or by
 * setValue. Focusing or tapping the text box hides the soft keyboard and opens the picker at a
 * date taken from the current text. The chosen date is written back as text through the shared
 * DateFormatter from ServiceLocator. The same formatter guards setValue, so outside text is
 * accepted only when it parses. Errors are shown and hidden by toggling the TextInputLayout error
 * state.
 */
package com.alsazo.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solrodor.account.R;

import java.util.Calendar;
import java.util.Date;

public class DateField extends FormFieldPresenter<RelativeLayout> {

    private final TextInputLayout inputLayout;
    private final Context context;

    public DateField(Context context, RelativeLayout field, String key) {
        super(field, key);
        this.context = context;

        this.inputLayout = (TextInputLayout) field.findViewById(R.id.trinity_mirror_input_layout);
        EditText editText = inputLayout.getEditText();
        // TYPE_NULL keeps the soft keyboard from editing the text, so dates arrive only through
        // the picker or setValue.
        editText.setInputType(android.text.InputType.TYPE_NULL);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus opens the picker; losing focus does nothing.
                if (hasFocus) {
                    showDatePicker(DateField.this.context);
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on a box that already has focus fires no focus change, so the picker is
                // opened here as well.
                view.requestFocus();
                showDatePicker(DateField.this.context);
            }
        });
    }

    @Override
    public String getValue() {
        return inputLayout.getEditText().getText().toString();
    }

    @Override
    public void setValue(String dateString) {
        DateFormatter formatter = ServiceLocator.getDateFormatter();
        // Text the formatter cannot parse is dropped silently, and the previous value stays in
        // place.
        if (formatter.isValid(dateString)) {
            inputLayout.getEditText().setText(dateString);
        }
    }

    @Override
    public void clear() {
        // Clearing also removes any error message and the space reserved for it.
        inputLayout.getEditText().setText("");
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
    }

    @Override
    public void showError(String errorText) {
        inputLayout.setError(errorText);
        inputLayout.setErrorEnabled(true);
    }

    @Override
    public void hideError() {
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
    }

    private void showDatePicker(Context context) {
        hideKeyboard(context);
        // The dialog starts at the date shown in the field, or at the fixed fallback when the
        // field is empty.
        Calendar calendar = getCalendarForValue();
        DatePickerDialog picker = new DatePickerDialog(context,
                                                       new DatePickerDialog.OnDateSetListener() {
            // The month arrives zero-based, matching Calendar.MONTH, so it is passed on unchanged.
            @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                onDatePicked(year, month, day);
            }
        },
                                                       calendar.get(Calendar.YEAR),
                                                       calendar.get(Calendar.MONTH),
                                                       calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    private void onDatePicked(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day is left at the current time.
        calendar.set(year, month, day);
        Date time = calendar.getTime();

        DateFormatter formatter = ServiceLocator.getDateFormatter();
        // Uses the same formatter that getCalendarForValue parses with, so reopening the picker
        // starts on the chosen date.
        inputLayout.getEditText().setText(formatter.format(time));
    }

    private void hideKeyboard(Context context) {
        // Hides the keyboard using the window token of the field's root view, whichever child
        // currently holds focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * An empty field starts the picker at 1 January 1980; an unparseable value opens on today
     * because of parse.
     */
    private Calendar getCalendarForValue() {
        Calendar calendar = Calendar.getInstance();
        String value = getValue();
        if (value == null || value.isEmpty()) {
            calendar.set(Calendar.YEAR, 1980);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            DateFormatter formatter = ServiceLocator.getDateFormatter();
            // For example, with a pattern such as dd/MM/yyyy, the text 05/03/1990 opens the picker
            // on 5 March 1990.
            calendar.setTime(formatter.parse(value));
        }
        return calendar;
    }

    /**
     * Inflates the shared field layout and sets its hint from the FormField. The constructor then
     * makes the text box picker-only, and the field's name becomes the key used for value and
     * error lookups.
     */
    public static FormFieldPresenter createDateField(Context context, FormField field) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout fieldLayout = (RelativeLayout) inflater.inflate(R.layout.trinity_mirror_register_field_def, null, false);
        TextInputLayout inputLayout = (TextInputLayout) fieldLayout.findViewById(R.id.trinity_mirror_input_layout);
        inputLayout.setHint(context.getString(field.getHintResId()));

        return new DateField(context, fieldLayout, field.getName());
    }
}
