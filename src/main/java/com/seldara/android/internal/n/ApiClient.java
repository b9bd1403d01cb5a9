package com.seldara.android.internal.n;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.seldara.android.internal.data.Data;
import com.seldara.android.internal.h;
import com.seldara.android.internal.j;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiClient {

    private final Context appContext;
    private final h session;
    private final String baseUrl;
    private final com.seldara.android.internal.m.a adIdentity;

    private volatile c service;

    private Interceptor customInterceptor;
    private volatile Map<String, String> extraFields;

    public ApiClient(Context context, h session, String baseUrl) {
        this.appContext = context.getApplicationContext();
        this.session = session;
        this.baseUrl = baseUrl;
        this.adIdentity = new com.seldara.android.internal.m.a(context);
    }

    private HttpUrl.Builder addQueryParams(HttpUrl.Builder httpUrl) {
        com.seldara.android.internal.d appInfo = com.seldara.android.internal.d.b(appContext);
        com.seldara.android.internal.b buildInfo = com.seldara.android.internal.b.a(appContext);


        boolean adTrackingEnabled = adIdentity.c();
        if (adTrackingEnabled) {
            httpUrl.setQueryParameter("gaid", adIdentity.b());
        }
        httpUrl.setQueryParameter("ad_tracking_enabled", Boolean.toString(adTrackingEnabled));
        httpUrl.setQueryParameter("seldara_uid", adIdentity.a());

        httpUrl.setQueryParameter("appid", Integer.toString(appInfo.a))
                .setQueryParameter("platform", "Android")
                .setQueryParameter("sdk_type", "Android")
                .setQueryParameter("osversion", android.os.Build.VERSION.RELEASE)
                .setQueryParameter("device", android.os.Build.MODEL)
                .setQueryParameter("devicename", buildInfo.b())
                .setQueryParameter("sdk_version", "2.5.0")
                .setQueryParameter("pkg_id", buildInfo.b)
                .setQueryParameter("pkg_rev", buildInfo.c)
                .setQueryParameter("app_version", buildInfo.d)
                .setQueryParameter("display_w", Integer.toString(buildInfo.f))
                .setQueryParameter("display_h", Integer.toString(buildInfo.g))
                .setQueryParameter("display_d", Float.toString(buildInfo.h))
                .setQueryParameter("language_code", Locale.getDefault().getISO3Language())
                .setQueryParameter("timezone", buildInfo.c())
                .setQueryParameter("carrier_name", buildInfo.a())
                .setQueryParameter("app_session_id", session.a());


        Map<String, String> extras = extraFields;
        if (extras != null) {

            if (appInfo.f) {
                Log.i("SeldaRa", "Sending extra fields: " + extras);
            }


            for (Map.Entry<String, String> extraField : extras.entrySet()) {
                httpUrl.setQueryParameter(extraField.getKey(), extraField.getValue());
            }
        }

        return httpUrl;
    }

    public c getService() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                final j<String, Context> userAgentProvider
                                        = new j<>(context -> {
                                    if (android.os.Build.VERSION.SDK_INT >= 17) {
                                        try {
                                            return WebSettings.getDefaultUserAgent(context);
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    return System.getProperty("http.agent");
                                });

                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    HttpUrl url = request.url();
                                    if (url.toString().startsWith(baseUrl)) {
                                        url = addQueryParams(url.newBuilder()).build();
                                        request = request.newBuilder().url(url)
                                                .header("User-Agent",
                                                        userAgentProvider.a(appContext))
                                                .build();
                                    }
                                    return chain.proceed(request);
                                }
                            })
                            .addInterceptor(chain -> {
                                Interceptor interceptor = customInterceptor;
                                return (interceptor != null)
                                        ? interceptor.intercept(chain)
                                        : chain.proceed(chain.request());
                            });

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(
                                    MoshiConverterFactory.create(Data.a()))
                            .client(clientBuilder.build())
                            .build();
                    service = retrofit.create(c.class);
                }
            }
        }
        return service;
    }

    public void send(String json) {
        getService().a(json).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   retrofit2.Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Adds extra query parameters to requests made to the SeldaRa service.
     */
    public synchronized void setExtraFields(Map<String, String> extraFields) {
        this.extraFields = new HashMap<>(extraFields);
    }

    public String buildWallUrl(String customId) {
        return addQueryParams(HttpUrl.parse(baseUrl).newBuilder()
                .addPathSegment("wall")
                .setQueryParameter("salt", customId)
                .setQueryParameter("location", "sdk"))
                .toString();
    }
}
