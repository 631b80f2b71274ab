/*
 * Builds an Account from a Gigya login response, using the profile object when present and
 * otherwise the first entry of identities, and returns null when neither exists. Each field is
 * read from the chosen object and falls back to the same key at the response's top level.
 */
package com.alsazo.account;

import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;

class UserProfileParser {
    public Account parse(GSResponse response) {
        Account account = null;

        String uid = response.getString("UID", "");
        GSObject profile = response.getObject("profile", null);
        GSArray identities = response.getArray("identities", new GSArray());

        if (profile != null) {
            account = buildUserProfile(uid, profile, response);
        } else if (identities.length() > 0) {
            account = buildUserProfile(uid, identities.getObject(0), response);
        }

        return account;
    }

    private Account buildUserProfile(String uid, GSObject profile, GSResponse response) {
        String firstName = readField("firstName", profile, response);
        String lastName = readField("lastName", profile, response);
        String nickname = readField("nickname", profile, response);
        String email = readField("email", profile, response);
        String photo = readField("photoURL", profile, response);

        return new Account(uid, firstName, lastName, email, photo, nickname);
    }

    private String readField(String fieldName, GSObject profile, GSResponse response) {
        String field = "";

        if (profile != null) {
            field = profile.getString(fieldName, "");
        }

        // An empty value falls back: a profile without email, in a response with a top-level
        // email, yields the top-level one, and if both lack it the field stays empty.
        if (field.equals("")) {
            field = response.getString(fieldName, "");
        }

        return field;
    }
}
