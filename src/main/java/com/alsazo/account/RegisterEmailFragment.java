/*
 * Shows a registration form whose fields are built at runtime and passes its input to a
 * RegisterListener. Once the view exists, it looks up its child views, wires the create and reset
 * buttons, then calls onViewReady. addFields, setTitle and the other setters need those views, so
 * they can be used from that point on. Each added FormField becomes a FormFieldPresenter kept in
 * creation order, and values and errors are matched to fields by each presenter's key.
 */
package com.alsazo.account;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrodor.account.R;
import com.alsazo.account.view.SocialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterEmailFragment extends Fragment {

    private SocialButton createButton;
    private Button resetButton;
    private LinearLayout fieldsContainer;
    private View rootView;
    private RegisterListener listener;
    private TextView titleView;
    /**
     * Presenters in the order they were added, which is also the order of the submitted values.
     */
    private List<FormFieldPresenter> fields = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the framework adds the returned view
        // itself.
        rootView = LayoutInflater.from(getActivity())
                                 .inflate(R.layout.trinity_mirror_fragment_register_email,
                                          container,
                                          false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupClickListeners();
        // Runs last, so the listener can already use every view setter.
        notifyReady();
    }

    private void notifyReady() {
        // Without a listener, neither readiness nor submission is reported.
        if (listener != null) {
            listener.onViewReady();
        }
    }

    private void findViews() {
        createButton = (SocialButton) rootView.findViewById(R.id.bt_trinity_mirror_register_email_create);
        resetButton = (Button) rootView.findViewById(R.id.bt_trinity_mirror_register_email_reset);
        fieldsContainer = (LinearLayout) rootView.findViewById(R.id.ll_trinity_mirror_register_email_fields);
        titleView = (TextView) rootView.findViewById(R.id.tv_trinity_mirror_register_title);
    }

    private void setupClickListeners() {
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (listener != null) {
                    // One FieldValue per presenter, empty text included, so the listener sees
                    // every field.
                    List<FieldValue> submitted = collectFieldValues();
                    listener.onSubmit(submitted);
                }
            }
        });

        resetButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFields();
            }
        });
    }

    public List<FieldValue> collectFieldValues() {
        ArrayList<FieldValue> formFields = new ArrayList<FieldValue>();
        for (FormFieldPresenter field: fields) {
            formFields.add(new FieldValue(field.getKey(), field.getValue()));
        }
        return formFields;
    }

    public void setFieldValues(Map<String, FieldValue> userProfile) {
        for (FormFieldPresenter field: fields) {
            String key = field.getKey();
            // Profile entries without a matching field are ignored, and fields without an entry
            // keep their current value.
            if (userProfile.containsKey(key)) {
                FieldValue pair = userProfile.get(key);
                field.setValue(pair.getValue());
            }
        }
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    private void clearFields() {
        for (FormFieldPresenter field: fields) {
            // The reset button clears each field and hides its error; the listener is not told.
            field.clear();
            field.hideError();
        }
    }

    public void addFields(List<FormField> additionalFields) {
        for (FormField formField : additionalFields) {
            FormFieldPresenter field = FormFieldFactory.createField(getActivity(), formField);
            fields.add(field);

            View fieldView = field.getView();
            // Views are appended to the container, so a second call adds another set of fields
            // rather than replacing the first.
            fieldsContainer.addView(fieldView);
        }
    }

    public void setFieldErrors(Map<String, MessageSource> errors) {
        for (FormFieldPresenter field : fields) {
            String key = field.getKey();
            // Every field is updated: keyed errors are shown and all others are hidden, so an
            // empty map clears every error.
            if (errors.containsKey(key)) {
                MessageSource message = errors.get(key);
                String errorText = message.resolve(getActivity());
                field.showError(errorText);
            } else {
                field.hideError();
            }
        }
    }

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    public void setCreateButtonText(int textResId) {
        createButton.setText(textResId);
    }
}
