/*
 * Decides which form fields a registration screen asks for. Nickname, first name and last name are
 * always required. Whether email and passwords are asked depends on whether the token store holds
 * a regToken, the same check RegisterProcessImpl uses to choose between completing a registration
 * and starting one. The optional fields are the same fixed list each time.
 */
package com.alsazo.account;

import static com.alsazo.account.FormField.FieldType.CAPS_WORD;
import static com.alsazo.account.FormField.FieldType.DATE;
import static com.alsazo.account.FormField.FieldType.EMAIL;
import static com.alsazo.account.FormField.FieldType.PASSWORD;
import static com.alsazo.account.FormField.FieldType.PLAIN_TEXT;

import android.text.TextUtils;

import com.solrodor.account.R;
import com.alsazo.account.validation.EmailValidator;
import com.alsazo.account.validation.MatchingValidator;
import com.alsazo.account.validation.NotEmptyValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegistrationFieldsImpl implements RegisterFormFields {

    private final RegistrationTokenStore tokenStore;
    private final UserStore userInfo;

    public RegistrationFieldsImpl(RegistrationTokenStore tokenStore, UserStore userInfo) {

        this.tokenStore = tokenStore;
        this.userInfo = userInfo;
    }

    @Override
    public List<FormField> getRequiredFields() {
        NotEmptyValidator notEmpty = new NotEmptyValidator();
        EmailValidator emailValidator = new EmailValidator();

        List<FormField> fields = new ArrayList<>();
        fields.addAll(Arrays.asList(
                new FormField("nickname", R.string.trinity_mirror_field_nickname, PLAIN_TEXT, notEmpty),
                new FormField("name", R.string.trinity_mirror_field_name, CAPS_WORD, notEmpty),
                new FormField("last_name", R.string.trinity_mirror_field_last_name, CAPS_WORD, notEmpty)
        ));


        // Without a regToken a full sign-up is built: email checked for format, password, and
        // confirm_password, whose extra MatchingValidator compares it with the password field by
        // name.
        if (!tokenStore.hasRegToken()) {
            FormField email = new FormField("email", R.string.trinity_mirror_field_email, EMAIL, emailValidator);
            FormField password = new FormField("password", R.string.trinity_mirror_field_password, PASSWORD, notEmpty);
            FormField confirmPas = new FormField("confirm_password", R.string.trinity_mirror_field_confirm_password, PASSWORD, notEmpty,
                    new MatchingValidator(password.getName()));

            fields.add(email);
            fields.add(password);
            fields.add(confirmPas);
        }
        else if (needsEmailField(userInfo)){
            fields.add(new FormField("email", R.string.trinity_mirror_field_email, EMAIL, notEmpty));
        }

        return fields;
    }

    @Override
    public List<FormField> getOptionalFields() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(
                new ComboField("country", R.string.trinity_mirror_field_country, R.array.trinity_mirror_countries_values, R.array.trinity_mirror_countries, 226),
                new FormField("postcode", R.string.trinity_mirror_field_postcode, PLAIN_TEXT),
                new FormField("DOB", R.string.trinity_mirror_field_dob, DATE),
                new ComboField("gender", R.string.trinity_mirror_field_gender, R.array.trinity_mirror_gender_values, R.array.trinity_mirror_gender)
        );
    }

    private boolean needsEmailField(UserStore store) {
        // Email is required by default, including when no user is logged in or the stored user
        // cannot be read; it is dropped only when the logged-in user has a non-empty nickname.
        boolean emailRequired = true;

        if (store.isLoggedIn()){
            Result<Account> userResult = store.getUser();
            if (userResult.isSuccess()) {
                emailRequired = TextUtils.isEmpty(userResult.getValue().getNickname());
            }
        }

        return emailRequired;
    }
}
