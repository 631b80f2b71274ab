/*
 * Checks a nickname against a remote service through Retrofit and reports a Result<Boolean> to the
 * callback. A null field skips the request and succeeds at once. An HTTP success becomes either
 * success or a nickname field error, an HTTP error becomes the generic error, and a transport
 * failure becomes either a no-connection error (code -2) or the generic error (code 0). Every
 * error message is read from string resources of the context given to the constructor.
 */
package com.alsazo.account;

import android.content.Context;

import com.solrodor.app.R;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class is used to see if a nickname is available
 */
class NicknameChecker {
    private final Context context;

    public NicknameChecker(Context context) {
        this.context = context;
    }

    public void checkNickname(FieldValue nicknameField, final NicknameCallback callback) {
        // No nickname to check counts as available, and on this path the callback runs
        // synchronously, before checkNickname returns.
        if (nicknameField == null) {
            callback.onNicknameResult(Result.success(true));
            return;
        }
        // A new Retrofit client is built on every check, reading the base URL from ServiceLocator
        // each time.
        NicknameCheckService service = createService();
        // enqueue returns at once; the result reaches the callback later through onResponse or
        // onFailure below.
        service.isAvailable(nicknameField.getValue(), ServiceLocator.getGigyaKey()).enqueue(
                new Callback<NicknameResponse>() {
                    @Override
                    public void onResponse(Call<NicknameResponse> call,
                                           Response<NicknameResponse> response) {
                        Result<Boolean> result;
                        if (response.isSuccessful()) {
                            result = toResult(response);
                        } else {
                            result = genericFailure();
                        }
                        callback.onNicknameResult(result);
                    }

                    @Override
                    public void onFailure(Call<NicknameResponse> call, Throwable throwable) {
                        // UnknownHostException, raised when the host name cannot be resolved, maps
                        // to code -2, which SnackbarHelper also shows as the no-connection
                        // message.
                        AccountError error = throwable instanceof UnknownHostException ?
                                noConnectionError() : genericError();
                        callback.onNicknameResult(Result.<Boolean>failure(error));
                    }
                }
        );
    }

    private Result<Boolean> genericFailure() {
        return Result.failure(genericError());
    }

    private Result<Boolean> toResult(Response<NicknameResponse> response) {
        NicknameResponse nicknameResponse = response.body();
        // Validity is tested before uniqueness, so a name that is both invalid and taken reports
        // only the invalid error. Both errors use code -7 and carry the field name nickname, so
        // hasFieldErrors is true for them.
        if (!nicknameResponse.isValidNickname()) {
            return Result.failure(invalidUsernameError());
        } else if (!nicknameResponse.isUniqueNickname()) {
            return Result.failure(existingUsernameError());
        } else {
            return Result.success(true);
        }
    }

    private AccountError invalidUsernameError() {
        return new AccountError.AccountErrorBuilder(-7)
                .addMessage(context.getString(R.string.trinity_mirror_error_invalid_username))
                .addFieldName("nickname")
                .build();
    }

    private AccountError existingUsernameError() {
        return new AccountError.AccountErrorBuilder(-7)
                .addMessage(context.getString(R.string.trinity_mirror_error_exist_username))
                .addFieldName("nickname")
                .build();
    }

    private AccountError genericError() {
        return new AccountError.AccountErrorBuilder(0)
                .addMessage(context.getString(R.string.trinity_mirror_error_generic_error))
                .build();
    }

    private AccountError noConnectionError() {
        return new AccountError.AccountErrorBuilder(-2)
                .addMessage(context.getString(R.string.trinity_mirror_error_no_connection))
                .build();
    }

    private NicknameCheckService createService() {
        return new Retrofit.Builder()
                .baseUrl(ServiceLocator.getNicknameServiceUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NicknameCheckService.class);
    }
}
