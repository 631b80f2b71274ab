/*
 * Turns an SDK error code and its payload into an AccountError that holds this module's own code,
 * user-facing messages and the names of form fields to mark. In toError, the raw code is first
 * mapped to an internal negative code. Messages are chosen from that internal code, but field
 * names are chosen from the raw code. The payload's validationErrors array feeds both the messages
 * and the field names.
 */
package com.alsazo.account;

import android.content.Context;

import com.solrodor.account.R;

import java.util.ArrayList;
import java.util.List;

class ErrorMapper {

    private final Context context;

    ErrorMapper(Context context) {
        this.context = context;
    }

    /**
     * Unlisted codes map to 0, which buildMessages answers with the generic error text. For
     * example, 403042 becomes -3, which yields the invalid login or password text.
     */
    private int mapErrorCode(int gigyaCode) {
        switch (gigyaCode) {
            case 500026:
                return -2;
            case 206001:
                return -1;
            case 403042:
                return -3;
            case 400009:
            // Both codes share -5, so their messages come from the payload's validation details.
            case 400006:
                return -5;
            case 400003:
                return -4;
            case 403043:
                return -6;
            default:
                return 0;
        }
    }

    private List<String> buildMessages(int code, com.gigya.socialize.GSValueReader error) {
        List<String> messages = new ArrayList<String>();
        switch(code) {
            case -2:
                messages.add(context.getString(R.string.trinity_mirror_error_no_connection));
                break;
            case -4:
            case -6:
                messages.add(context.getString(R.string.trinity_mirror_error_invalid_email));
                break;
            case -5:
                messages.addAll(getValidationMessages(error));
                break;
            case -3:
                messages.add(context.getString(R.string.trinity_mirror_error_invalid_login_or_pass));
                break;
            default:
                messages.add(context.getString(R.string.trinity_mirror_error_generic_error));
                break;
        }

        if (messages.isEmpty()) {
            messages.add(context.getString(R.string.trinity_mirror_error_generic_error));
        }

        return messages;
    }

    private List<String> getValidationMessages(com.gigya.socialize.GSValueReader errorObject) {
        List<String> messages = new ArrayList<String>();
        if (errorObject != null) {
            // A missing array becomes an empty one, so the else branch uses the top-level
            // errorMessage instead.
            com.gigya.socialize.GSArray array = errorObject.getArray("validationErrors", new com.gigya.socialize.GSArray());
            if (array.length() > 0) {
                for (int i=0;i< array.length();i++) {
                    com.gigya.socialize.GSValueReader inner = array.getObject(i);
                    // An entry without a message adds an empty string rather than being skipped,
                    // so there is one line per validation error.
                    messages.add(inner.getString("message", ""));
                }
            } else {
                // This message may be empty but is still added, so the generic fallback below is
                // reached only for a null payload.
                messages.add(errorObject.getString("errorMessage", ""));
            }
        }

        if (messages.isEmpty()) {
            messages.add(context.getString(R.string.trinity_mirror_error_generic_error));
        }
        return messages;
    }

    /**
     * Switches on the raw SDK code, not the mapped one, so 400006 and 400009 get different field
     * handling even though both map to -5.
     */
    private List<String> getErrorFields(int code, com.gigya.socialize.GSValueReader errorObject) {
        List<String> fields = new ArrayList<String>();
        switch (code) {
            case 403043:
            case 400003:
                fields.add("email");
                break;
            case 400006:
                // Adds an empty name when the details do not mention email.
                fields.add(getErrorDetailField(errorObject));
                break;
            case 400009:
                fields.addAll(getInvalidFieldNames(errorObject));
                break;
            default:
                break;
        }
        return fields;
    }

    private List<String> getInvalidFieldNames(com.gigya.socialize.GSValueReader errorObject) {
        List<String> names = new ArrayList<String>();
        if (errorObject != null) {
            com.gigya.socialize.GSArray array = errorObject.getArray("validationErrors", new com.gigya.socialize.GSArray());
            for (int i=0;i<array.length();i++) {
                com.gigya.socialize.GSValueReader inner = array.getObject(i);
                String value = inner.getString("fieldName", "");
                // Each reported name, blank ones included, is converted with
                // RegistrationDataMapperImpl.formKey before being returned.
                names.add(RegistrationDataMapperImpl.formKey(value));
            }
        }
        return names;
    }

    private String getErrorDetailField(com.gigya.socialize.GSValueReader errorObject) {
        if (errorObject == null) return "";

        String details = errorObject.getString("errorDetails", "");
        // Any details text containing the lowercase substring email points at the email field.
        if (details.contains("email")) {
            return "email";
        } else {
            return "";
        }
    }

    AccountError toError(int errorCode, com.gigya.socialize.GSValueReader errorObject) {
        int accountErrorCode = mapErrorCode(errorCode);
        List<String> errorMessages = buildMessages(accountErrorCode, errorObject);
        List<String> errorFields = getErrorFields(errorCode, errorObject);
        return new AccountError.AccountErrorBuilder(accountErrorCode)
                .addMessages(errorMessages)
                .addFieldNames(errorFields)
                .build();
    }
}
