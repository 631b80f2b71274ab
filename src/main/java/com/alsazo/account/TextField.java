/*
 * Presents a text input inside a TextInputLayout, plus an error image that slides in when an error
 * is shown and slides out when it is hidden. Showing an error registers a one-shot pre-draw
 * listener that drops the image by its own height and animates it back up. Hiding animates it
 * down, then restores its position and removes it from layout. The keyboard input type comes from
 * the FormField type.
 */
package com.alsazo.account;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.solrodor.account.R;

public class TextField extends FormFieldPresenter<RelativeLayout> {

    private final TextInputLayout inputLayout;
    private final View errorImage;

    TextField(RelativeLayout fieldLayout, String key) {
        super(fieldLayout, key);
        this.inputLayout = (TextInputLayout) fieldLayout.findViewById(R.id.trinity_mirror_input_layout);
        this.errorImage = fieldLayout.findViewById(R.id.iv_error_alien);
    }

    @Override
    public String getValue() {
        return inputLayout.getEditText().getText().toString();
    }

    @Override
    public void setValue(String value) {
        // Any text is accepted here, without the validation DateField applies.
        inputLayout.getEditText().setText(value);
    }

    @Override
    public void clear() {
        // Clearing removes the error text but leaves the error image as it is.
        inputLayout.getEditText().setText("");
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
    }

    @Override
    public void showError(String errorText) {
        inputLayout.setError(errorText);
        inputLayout.setErrorEnabled(true);

        showErrorImage(errorImage);
    }

    @Override
    public void hideError() {
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);

        hideErrorImage(errorImage);
    }

    private void showErrorImage(View errorImage) {
        errorImage.setVisibility(View.VISIBLE);
        // Deferred to the pre-draw pass, so the image's height and position are measured when the
        // slide starts.
        errorImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void hideErrorImage(final View image) {
        image.animate()
             .translationY(image.getHeight())
             .withEndAction(new Runnable() {
                 @Override public void run() {
                     // Resets translationY to zero: getY includes the translation, so subtracting
                     // the height returns the image to its layout position.
                     image.setY(image.getY() - image.getHeight());
                     image.setVisibility(View.GONE);
                 }
             })
             .start();
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override public boolean onPreDraw() {
            // For example, an image laid out at y 100 with height 40 jumps to 140, then animates
            // by -40 back to 100.
            float startY = errorImage.getY() + errorImage.getHeight();
            errorImage.setY(startY);
            errorImage.animate()
                      .translationYBy(-errorImage.getHeight())
                      .start();

            // Removed after its first run, so the slide happens once per showError rather than
            // before every frame.
            errorImage.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Returning true lets the current frame draw.
            return true;
        }
    };

    public static FormFieldPresenter createTextField(Context context, FormField field) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout fieldLayout = (RelativeLayout) inflater.inflate(R.layout.trinity_mirror_register_field_def, null, false);

        TextInputLayout inputLayout = (TextInputLayout) fieldLayout.findViewById(R.id.trinity_mirror_input_layout);
        inputLayout.setHint(context.getString(field.getHintResId()));

        inputLayout.getEditText().setInputType(inputTypeFor(field.getType()));

        return new TextField(fieldLayout, field.getName());
    }

    private static int inputTypeFor(FormField.FieldType type) {
        int inputType;
        switch (type) {
            case PLAIN_TEXT:
                inputType = android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
            case PASSWORD:
                inputType = android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case EMAIL:
                inputType = android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case CAPS_WORD:
                inputType = android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS | android.text.InputType.TYPE_CLASS_TEXT;
                break;
            default:
                inputType = android.text.InputType.TYPE_CLASS_TEXT;
                break;
        }
        // TYPE_CLASS_TEXT is OR-ed in for every type because the variation and flag constants only
        // refine a class. For example, EMAIL yields the email-address variation within the text
        // class.
        return inputType | android.text.InputType.TYPE_CLASS_TEXT;
    }

}
