/*
 * Converts registration form fields into Gigya request parameters, and Gigya account data back
 * into an Account. FIELD_MAP renames form keys to provider keys. toGigyaParams puts password and
 * email at the top level, the mapped profile fields plus gender and birth date under profile, and
 * a terms flag under data. formKey does the reverse lookup for a provider key.
 */
package com.alsazo.account;

import android.text.TextUtils;

import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class RegistrationDataMapperImpl implements UserMapper<GSObject> {

    /**
     * Keys are form field names and values are Gigya names; fields absent from it, such as
     * confirm_password and DOB, are never copied by copyField.
     */
    private static final Map<String, String> FIELD_MAP = new HashMap<>();

    static {
        FIELD_MAP.put("password", "password");
        FIELD_MAP.put("email", "email");
        FIELD_MAP.put("nickname", "nickname");
        FIELD_MAP.put("name", "firstName");
        FIELD_MAP.put("last_name", "lastName");
        FIELD_MAP.put("country", "country");
        FIELD_MAP.put("gender", "gender");
        FIELD_MAP.put("postcode", "zip");
    }

    @Override
    public Account toUser(GSObject data) {
        return toUserProfile(data);
    }

    @Override
    public GSObject fromFields(Map<String, FieldValue> settings) {
        return toGigyaParams(settings);
    }

    /**
     * Linear search by value: formKey("firstName") gives "name" and formKey("zip") gives
     * "postcode", while an unknown key gives the empty string. The values are distinct, so map
     * order does not change the answer.
     */
    public static String formKey(String providerKey) {
        String key = "";
        for (Map.Entry<String, String> entry: FIELD_MAP.entrySet()){
            if (providerKey.equals(entry.getValue())){
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    public GSObject toGigyaParams(Map<String, FieldValue> settings){
        GSObject params = new GSObject();
        params = addCredentials(params, settings);
        params = addProfile(params, settings);
        params = addTerms(params, settings);

        return params;
    }

    public Account toUserProfile(GSObject data){
        String uid = data.getString("UID", "");
        String name = "";
        String surname = "";
        String nickname = "";
        String email = "";
        String imageUrl = "";

        // A response without profile throws GSKeyNotFoundException, which is caught, so the
        // Account is still built with the UID and empty strings.
        try {
            GSObject profile = data.getObject("profile");
            if (profile != null) {
                name = profile.getString("firstName", "");
                surname = profile.getString("lastName", "");
                nickname = profile.getString("nickname", "");
                email = profile.getString("email", "");
                imageUrl = profile.getString("photoURL", "");
            }
        } catch (GSKeyNotFoundException e) {
            e.printStackTrace();
        }

        return new Account(uid, name, surname, email, imageUrl, nickname);
    }

    private GSObject addProfile(GSObject params, Map<String, FieldValue> settings) {
        GSObject profile = new GSObject();

        copyField("nickname", settings, profile);
        copyField("name", settings, profile);
        copyField("last_name", settings, profile);
        copyField("country", settings, profile);
        copyField("postcode", settings, profile);
        copyField("email", settings, profile);
        addGender(settings, profile);
        addBirthDate(settings, profile);

        params.put("profile", profile);
        return params;
    }

    private void addBirthDate(Map<String, FieldValue> dictionary, GSObject profile) {
        if (dictionary.containsKey("DOB")) {
            String dob = dictionary.get("DOB").getValue();
            // An empty DOB adds nothing; otherwise the text is parsed by the shared DateFormatter
            // and split into three profile numbers, so 5 March 1990 gives birthDay 5, birthMonth 3
            // and birthYear 1990.
            if (!TextUtils.isEmpty(dob)) {
                DateFormatter formatter = ServiceLocator.getDateFormatter();
                Date date = formatter.parse(dob);
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTime(date);

                profile.put("birthDay", calendar.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH is zero-based
                profile.put("birthMonth", calendar.get(Calendar.MONTH) + 1);
                profile.put("birthYear", calendar.get(Calendar.YEAR));
            }
        }
    }

    private GSObject addCredentials(GSObject params, Map<String, FieldValue> settings){
        // confirm_password has no entry in FIELD_MAP, so this copy never adds it to the request.
        copyField("password", settings, params);
        copyField("confirm_password", settings, params);
        copyField("email", settings, params);
        return params;
    }

    private GSObject addTerms(GSObject params, Map<String, FieldValue> settings){
        GSObject data = new GSObject();
        // Set to true on every request; the settings are not consulted.
        data.put("terms", true);

        params.put("data", data);
        return params;
    }

    private void copyField(String key, Map<String, FieldValue> source, GSObject dictionary) {
        // A key is copied only if it has a provider name and is present in the form, and it is
        // stored under the provider name.
        if (FIELD_MAP.containsKey(key) && source.containsKey(key)) {
            dictionary.put(FIELD_MAP.get(key), source.get(key).getValue());
        }
    }

    private void addGender(Map<String, FieldValue> source, GSObject dictionary) {
        if (source.containsKey("gender")) {
            String value = source.get("gender").getValue();
            // Matching ignores case, so "Male" gives m and "FEMALE" gives f; any other value,
            // including null, gives u.
            String result = "u";
            if ("male".equalsIgnoreCase(value)){
                result = "m";
            } else if ("female".equalsIgnoreCase(value)){
                result = "f";
            }
            dictionary.put(FIELD_MAP.get("gender"), result);
        }
    }

}
