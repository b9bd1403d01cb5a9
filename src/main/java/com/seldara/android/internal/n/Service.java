package com.seldara.android.internal.n;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The Retrofit service under the client's base address. */
public interface Service {

    @POST(".")
    Call<ResponseBody> post(@Body RequestBody json);

    /** Sends the JSON text as it is. */
    default Call<ResponseBody> postJson(String json) {
        return post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json));
    }
}
