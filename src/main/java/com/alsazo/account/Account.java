/*
 * Immutable holder for one user's profile: every field is final and set once by the constructor,
 * and only getters read it, so a change to any value means building a new Account.
 */
package com.alsazo.account;

/**
 * The signed-in user: the Gigya UID and the profile fields kept by the UserStore.
 */
public class Account {

    private final String uid;
    private final String name;
    private final String lastName;
    private final String email;
    private final String imageUrl;
    private final String nickname;

    /**
     * All six parameters are Strings in a fixed order (uid, name, lastName, email, imageUrl,
     * nickname), so swapped arguments still compile.
     */
    public Account(String uid, String name, String lastName, String email, String imageUrl, String nickname) {
        this.uid = uid;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.imageUrl = imageUrl;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
