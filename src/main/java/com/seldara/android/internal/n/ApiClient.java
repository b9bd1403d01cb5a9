/*
 * Builds and caches a Retrofit service whose requests to the base URL carry device, app and
 * advertising details as query parameters plus a User-Agent header, and produces a wall URL with
 * the same parameters. getService creates the OkHttp client once, under a lock. That client chains
 * an interceptor that rewrites matching requests through addQueryParams, then a second one that
 * defers to an optional custom interceptor. send posts JSON through that service asynchronously.
 * setExtraFields swaps in a map of additional parameters that addQueryParams appends to every
 * later request or wall URL.
 */
package com.seldara.android.internal.n;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.seldara.android.internal.AppInfo;
import com.seldara.android.internal.BuildInfo;
import com.seldara.android.internal.Lazy;
import com.seldara.android.internal.Session;
import com.seldara.android.internal.data.Data;
import com.seldara.android.internal.m.AdIdentity;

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

    /**
     * The application context is kept instead of the caller's context, so the long-lived client
     * does not hold on to an activity.
     */
    private final Context appContext;
    private final Session session;
    private final String baseUrl;
    private final AdIdentity adIdentity;

    /**
     * Written once, inside getService's synchronized block; volatile so other threads see the
     * fully built service on the unlocked first check.
     */
    private volatile Service service;

    private Interceptor customInterceptor;
    /**
     * Replaced as a whole by setExtraFields and never changed in place; volatile so a request
     * thread sees the latest map.
     */
    private volatile Map<String, String> extraFields;

    public ApiClient(Context context, Session session, String baseUrl) {
        this.appContext = context.getApplicationContext();
        this.session = session;
        this.baseUrl = baseUrl;
        this.adIdentity = new AdIdentity(context);
    }

    /**
     * Changes and returns the given builder. setQueryParameter replaces any existing value of the
     * same name, and the extras loop runs last, so a caller's key such as platform overrides the
     * fixed value.
     */
    private HttpUrl.Builder addQueryParams(HttpUrl.Builder httpUrl) {
        AppInfo appInfo = AppInfo.get(appContext);
        BuildInfo buildInfo = BuildInfo.get(appContext);


        // gaid is set only when tracking is enabled, while ad_tracking_enabled and seldara_uid are
        // sent either way.
        boolean adTrackingEnabled = adIdentity.isAdTrackingEnabled();
        if (adTrackingEnabled) {
            httpUrl.setQueryParameter("gaid", adIdentity.getAdvertisingId());
        }
        httpUrl.setQueryParameter("ad_tracking_enabled", Boolean.toString(adTrackingEnabled));
        httpUrl.setQueryParameter("seldara_uid", adIdentity.getUid());

        httpUrl.setQueryParameter("appid", Integer.toString(appInfo.appId))
                .setQueryParameter("platform", "Android")
                .setQueryParameter("sdk_type", "Android")
                .setQueryParameter("osversion", android.os.Build.VERSION.RELEASE)
                .setQueryParameter("device", android.os.Build.MODEL)
                .setQueryParameter("devicename", buildInfo.getDeviceName())
                .setQueryParameter("sdk_version", "2.5.0")
                .setQueryParameter("pkg_id", buildInfo.packageName)
                .setQueryParameter("pkg_rev", buildInfo.versionCode)
                .setQueryParameter("app_version", buildInfo.versionName)
                .setQueryParameter("display_w", Integer.toString(buildInfo.displayWidth))
                .setQueryParameter("display_h", Integer.toString(buildInfo.displayHeight))
                .setQueryParameter("display_d", Float.toString(buildInfo.displayDensity))
                .setQueryParameter("language_code", Locale.getDefault().getISO3Language())
                .setQueryParameter("timezone", buildInfo.getTimeZone())
                .setQueryParameter("carrier_name", buildInfo.getCarrierName())
                .setQueryParameter("app_session_id", session.getId());


        // Read into a local once, so a concurrent setExtraFields cannot switch maps between the
        // null check and the loop.
        Map<String, String> extras = extraFields;
        if (extras != null) {

            if (appInfo.logging) {
                Log.i("SeldaRa", "Sending extra fields: " + extras);
            }


            for (Map.Entry<String, String> extraField : extras.entrySet()) {
                httpUrl.setQueryParameter(extraField.getKey(), extraField.getValue());
            }
        }

        return httpUrl;
    }

    /**
     * Double-checked locking: once the service is built, the unlocked null check skips the lock.
     * The second check inside the lock stops two threads that both saw null from building it
     * twice.
     */
    public Service getService() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                // The User-Agent comes from the WebView default on API 17 and
                                // above. It falls back to the http.agent system property when that
                                // call throws or on older releases.
                                final Lazy<String, Context> userAgentProvider
                                        = new Lazy<>(context -> {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
                                    // Only URLs whose string form begins with baseUrl get the
                                    // parameters and header; requests to other hosts pass through
                                    // unchanged.
                                    if (url.toString().startsWith(baseUrl)) {
                                        url = addQueryParams(url.newBuilder()).build();
                                        request = request.newBuilder().url(url)
                                                .header("User-Agent",
                                                        userAgentProvider.get(appContext))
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

                    // Retrofit rejects a base URL without a trailing slash, so baseUrl must end
                    // with one for this build to succeed; responses are converted with the shared
                    // Moshi instance.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(
                                    MoshiConverterFactory.create(Data.moshi()))
                            .client(clientBuilder.build())
                            .build();
                    service = retrofit.create(Service.class);
                }
            }
        }
        return service;
    }

    public void send(String json) {
        // The call is queued on OkHttp's dispatcher, so send returns at once without waiting for
        // the network.
        getService().postJson(json).enqueue(new Callback<ResponseBody>() {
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
        // Copies the map, so later edits by the caller do not reach requests; passing null throws
        // from the HashMap constructor.
        this.extraFields = new HashMap<>(extraFields);
    }

    /**
     * baseUrl must be an absolute http or https URL, since HttpUrl.parse returns null otherwise.
     * Example: a base ending in /api/ and id abc give .../api/wall?salt=abc&location=sdk followed
     * by the device parameters; an extra named salt would replace abc.
     */
    public String buildWallUrl(String customId) {
        return addQueryParams(HttpUrl.parse(baseUrl).newBuilder()
                .addPathSegment("wall")
                .setQueryParameter("salt", customId)
                .setQueryParameter("location", "sdk"))
                .toString();
    }
}
