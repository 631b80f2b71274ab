/*
 * Gson model of the nickname check reply. Fields missing from the JSON keep their initializer
 * values, so an absent flag reads as not valid or not unique.
 */
package com.alsazo.account;

import com.google.gson.annotations.SerializedName;

public class NicknameResponse {

    @SerializedName("isUniqueNickname") private boolean uniqueNickname = false;

    @SerializedName("isValidNickname") private boolean validNickname = false;

    @SerializedName("nickname") private String nickname = "";

    @SerializedName("caseInsensitive") private boolean caseInsensitive = true;

    public boolean isUniqueNickname() {
        return uniqueNickname;
    }

    public boolean isValidNickname() {
        return validNickname;
    }
}
