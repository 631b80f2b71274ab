package com.alsazo.account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The nickname service: whether a nickname is valid and not yet taken.
 */
interface NicknameCheckService {

    /**
     * This sends GET nickname?nickname=…&apiKey=…, relative to the Retrofit base URL.
     */
    @GET("nickname")
    Call<NicknameResponse> isAvailable(@Query("nickname") String nickname, @Query("apiKey") String apiKey);
}
