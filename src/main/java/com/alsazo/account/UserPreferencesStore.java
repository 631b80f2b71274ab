/*
 * Keeps the signed-in user's fields in a private SharedPreferences file, one string per field.
 * Being logged in means only that the file holds some entry. Because of that, saveUser marks the
 * user as logged in, and clearUser logs them out by emptying the whole file. getUser rebuilds an
 * Account from the stored strings, or returns a code-0 failure with the generic message when
 * nothing is stored.
 */
package com.alsazo.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrodor.app.R;

class UserPreferencesStore implements UserStore {
    private final Context context;

    public UserPreferencesStore(Context context) {
        this.context = context;
    }

    @Override
    public void saveUser(Account user) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trinity.mirror.user.email", user.getEmail());
        editor.putString("trinity.mirror.user.name", user.getName());
        editor.putString("trinity.mirror.user.lastName", user.getLastName());
        editor.putString("trinity.mirror.user.imageUrl", user.getImageUrl());
        editor.putString("trinity.mirror.user.nickname", user.getNickname());
        editor.putString("trinity.mirror.user.uid", user.getUid());
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // isLoggedIn sees the user right after this call.
        editor.apply();
    }

    @Override
    public Result<Account> getUser() {
        Result<Account> result;
        if (!isLoggedIn()) {
            AccountError error = new AccountError.AccountErrorBuilder(0)
                    .addMessage(context.getString(
                            R.string.trinity_mirror_error_generic_error)).build();
            result = Result.failure(error);
        } else {
            SharedPreferences preferences = getPreferences();
            // Missing keys read as empty strings, so a partly filled file still produces an
            // Account.
            String email = preferences.getString("trinity.mirror.user.email", "");
            String name = preferences.getString("trinity.mirror.user.name", "");
            String lastName = preferences.getString("trinity.mirror.user.lastName", "");
            String imageUrl = preferences.getString("trinity.mirror.user.imageUrl", "");
            String nickname = preferences.getString("trinity.mirror.user.nickname", "");
            String id = preferences.getString("trinity.mirror.user.uid", "");
            Account user = new Account(id, name, lastName, email, imageUrl, nickname);
            result = Result.success(user);
        }
        return result;
    }

    @Override
    public boolean isLoggedIn() {
        // Any stored key counts as logged in; the uid and email are not checked separately.
        return !getPreferences().getAll().isEmpty();
    }

    @Override
    public void clearUser() {
        // Clears every key in the file, which is what makes isLoggedIn return false afterwards.
        getPreferences().edit().clear().apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("trinity.mirror.user.preferences",
                Context.MODE_PRIVATE);
    }
}
