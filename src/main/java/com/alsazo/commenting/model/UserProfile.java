/*
 * Display data of a comment author: a nickname and a photo URL.
 */
package com.alsazo.commenting.model;

public interface UserProfile {

    String getNickname();

    String getPhotoUrl();
}
