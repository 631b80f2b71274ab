/*
 * Drives a two-step registration form: step 0 shows the registration fields and step 1 the profile
 * fields, both supplied by ServiceLocator. Values entered on both steps collect in one map, which
 * is submitted through AccountManager once the second step validates. Validators are recorded per
 * field name when a step's form is shown, so showForm must run before submit for that step. Server
 * field errors are kept and shown again each time a form is displayed. A server error on a
 * first-step field sends the form back to step 0.
 */
package com.alsazo.account;

import android.os.Bundle;

import com.solrodor.app.R;
import com.alsazo.account.callback.AccountObserver;
import com.alsazo.account.validation.Validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RegisterPresenter {

    private final RegisterView view;

    private final int firstStep = 0;
    private final int secondStep = 1;
    /**
     * step is only ever 0 or 1: submit moves it forward, and goBack and first-step server errors
     * move it back.
     */
    private int step = firstStep;

    /**
     * Values from every step, keyed by field name; a later value for the same name replaces the
     * earlier one.
     */
    private Map<String, FieldValue> fieldValues = new HashMap<>();
    /**
     * Filled by storeValidators. Every submitted field needs an entry here, because validateField
     * iterates the array it gets from this map.
     */
    private Map<String, Validator[]> validators = new HashMap<>();
    private Map<String, MessageSource> fieldErrors = new HashMap<>();
    /**
     * Null until the server returns field errors. It is set only in showFieldErrors and is shown
     * again on every later showForm.
     */
    private Map<String, MessageSource> serverErrors = null;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * Restores entered field values from a saved bundle.
     */
    public void restoreFields(Bundle bundle) {
        // Each bundle key is taken as a field name and its value is read as a string.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                FieldValue field = new FieldValue(key, bundle.getString(key));
                fieldValues.put(key, field);
            }
        }
    }

    public void submit(List<FieldValue> fieldList) {
        // When validation fails, step stays where it is and only the errors found in this call are
        // shown.
        if (validateFields(fieldList)) {
            if (step == firstStep) {
                storeFields(fieldList);
                // Values are stored before the step changes so fillFields can restore them if the
                // user returns to the first step.
                step++;
                view.showNextStep();
            } else {
                storeFields(fieldList);
                sendRegistration();
            }
        } else {
            view.showFieldErrors(fieldErrors);
        }
    }

    private void sendRegistration() {
        view.showProgress();
        // A provider from ServiceLocator takes precedence; otherwise a RegisterProcessFactory over
        // a RegistrationDataMapperImpl builds the submitter.
        SubmitterProvider provider = ServiceLocator.getSubmitterProvider();
        if (provider == null) { // Fall back to default implementation
            RegistrationDataMapperImpl mapper = new RegistrationDataMapperImpl();
            provider = new RegisterProcessFactory(mapper);
        }
        RegistrationSubmitter submitter = provider.getSubmitter();
        try {
            AccountManager.getInstance().submitRegistration(fieldValues, submitter,
                    new AccountObserver() {
                        @Override
                        public void onResult(Result<Account> result) {
                            view.hideProgress();
                            if (result.isSuccess()) {
                                view.onRegisterSuccess();
                            } else {
                                // Errors that name fields go next to those fields; all others go
                                // to the view's general error display.
                                handleError(result.getError());
                            }
                        }
                    });
        } catch (Exception e) {
            view.hideProgress();
            view.showError(new AccountError.AccountErrorBuilder(0).build());
        }
    }

    private void handleError(AccountError error) {
        if (error.hasFieldErrors()) {
            showFieldErrors(error);
        } else {
            view.showError(error);
        }
    }

    private void showFieldErrors(AccountError error) {
        List<String> fields = error.getFieldNames();
        List<String> messages = error.getMessages();
        Map<String, MessageSource> errors = new HashMap<>();
        boolean isFirstStepError = false;
        // Field names and messages are paired by index, so the error must carry at least as many
        // messages as field names. For example, fields [nickname, email] with messages [m1, m2]
        // map nickname to m1 and email to m2.
        for (int i = 0; i < fields.size(); i++) {
            String fieldName = fields.get(i);
            // Once any field belongs to the first step, the flag stays true. The method call comes
            // first in the expression, so every field name is still checked.
            isFirstStepError = isFirstStepField(fieldName) || isFirstStepError;
            errors.put(fieldName, new MessageSource(messages.get(i)));
        }
        serverErrors = errors;
        if (isFirstStepError) {
            // Back to step 0; the stored serverErrors are shown by the next showForm call.
            step--;
            view.showFirstStep();
        } else {
            view.showFieldErrors(errors);
        }
    }

    private boolean isFirstStepField(String name) {
        // A field belongs to the first step when its name matches one in getRegistrationFields,
        // the same list showForm uses for step 0.
        for (FormField field : ServiceLocator.getRegistrationFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void storeFields(List<FieldValue> fields) {
        for (FieldValue field : fields) {
            fieldValues.put(field.getName(), field);
        }
    }

    public void showForm() {
        List<com.alsazo.account.FormField> fields;
        int titleRes, messageRes;
        // Step 0 uses the registration fields with a continue button text; step 1 uses the profile
        // fields with a register button text.
        if (step == firstStep) {
            fields = ServiceLocator.getRegistrationFields();
            titleRes = R.string.trinity_mirror_register_form_title;
            messageRes = R.string.trinity_mirror_register_email_continue_button;
        } else {
            fields = ServiceLocator.getProfileFields();
            titleRes = R.string.trinity_mirror_register_form_optional_title;
            messageRes = R.string.trinity_mirror_register_email_register_button;
        }
        // Validators are recorded before the fields are shown, so a submit from this form finds
        // them. Entries from the other step stay in the map.
        storeValidators(fields);
        view.showFields(fields);
        // Refills values from both steps, including those loaded by restoreFields.
        view.fillFields(fieldValues);
        view.setTitle(titleRes);
        view.showMessage(messageRes);
        // Runs last, so server errors are set on the fields just shown and filled.
        showServerErrors();
    }

    private void showServerErrors() {
        if (serverErrors != null) {
            view.showFieldErrors(serverErrors);
        }
    }

    private void storeValidators(List<com.alsazo.account.FormField> fields) {
        for (com.alsazo.account.FormField field : fields) {
            validators.put(field.getName(), field.getValidators());
        }
    }

    private boolean validateFields(List<FieldValue> fields) {
        // Cleared so the errors reflect only this submission.
        fieldErrors.clear();
        boolean valid = true;
        for (FieldValue field : fields) {
            // &= evaluates validateField for every field instead of stopping at the first invalid
            // one, so errors are collected for all fields.
            valid &= validateField(validators.get(field.getName()), field, fields);
        }
        return valid;
    }

    private boolean validateField(Validator[] validatorList, FieldValue field,
                                  List<FieldValue> fields) {
        for (Validator mirrorValidator : validatorList) {
            // Validators run in array order, and the first one that fails supplies the field's
            // message and skips the rest. Each validator also receives the whole list, so it can
            // compare against other fields.
            if (!mirrorValidator.validate(field.getValue(), fields)) {
                fieldErrors.put(field.getName(),
                        new MessageSource(mirrorValidator.getErrorMessage()));
                return false;
            }
        }
        return true;
    }

    public void goBack(List<FieldValue> fields) {
        if (step == firstStep) {
            // Leaving from the first step clears any stored user before the screen closes.
            AccountManager.getInstance().clearStoredUser();
            view.closeScreen();
        } else {
            // Second-step values are kept, so they reappear if the user moves forward again.
            storeFields(fields);
            step--;
            view.showFirstStep();
        }
    }

    public void switchToLogin() {
        // Hands the switch to login to AccountManager, which asks the navigator to open the auth
        // screen.
        AccountManager.getInstance().notifyAuthRequired();
    }

    public interface RegisterView {

        void showFieldErrors(Map<String, MessageSource> fieldErrors);

        void showError(AccountError accountError);

        void showMessage(int resId);

        void onRegisterSuccess();

        void showFields(List<com.alsazo.account.FormField> fields);

        void fillFields(Map<String, FieldValue> fieldValues);

        void showNextStep();

        void closeScreen();

        void showFirstStep();

        void showProgress();

        void hideProgress();

        void setTitle(int titleRes);
    }
}
