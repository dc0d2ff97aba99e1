/*
 * Builds Retrofit API clients for the connected-car backend on demand. The constructor resolves
 * the base URL once from default shared preferences, passes it and this factory to the token
 * authenticator, and registers the header and session interceptors. Each create or getRetrofit
 * call goes through buildRetrofit. That assembles a fresh OkHttp client (timeouts, authenticator,
 * optional certificate pinner, interceptors, TLS settings) and a Moshi instance. It returns null
 * when there is no base URL or Retrofit rejects the URL. Interceptors added later through
 * addInterceptor affect only clients built after that call.
 */
package com.lantalio.connectedcar.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.models.ApiAccountDetails;
import com.lantalio.connectedcar.api.models.ApiError;
import com.lantalio.connectedcar.api.models.dto.DtoAdditionalAttribute;
import com.lantalio.connectedcar.api.models.dto.DtoAddress;
import com.lantalio.connectedcar.api.models.dto.DtoAndroidImagePaths;
import com.lantalio.connectedcar.api.models.dto.DtoBadgeData;
import com.lantalio.connectedcar.api.models.dto.DtoBadgeImagePaths;
import com.lantalio.connectedcar.api.models.dto.DtoBadgeList;
import com.lantalio.connectedcar.api.models.dto.DtoBadgesAchievedList;
import com.lantalio.connectedcar.api.models.dto.DtoDtc;
import com.lantalio.connectedcar.api.models.dto.DtoEvent;
import com.lantalio.connectedcar.api.models.dto.DtoEventAttributes;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideDevice;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideReply;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideStep;
import com.lantalio.connectedcar.api.models.dto.DtoHistogram;
import com.lantalio.connectedcar.api.models.dto.DtoHistogramBucket;
import com.lantalio.connectedcar.api.models.dto.DtoListDevice;
import com.lantalio.connectedcar.api.models.dto.DtoListNotificationDevice;
import com.lantalio.connectedcar.api.models.dto.DtoLocation;
import com.lantalio.connectedcar.api.models.dto.DtoNotificationDevice;
import com.lantalio.connectedcar.api.models.dto.DtoNotificationGroup;
import com.lantalio.connectedcar.api.models.dto.DtoNotificationRegistration;
import com.lantalio.connectedcar.api.models.dto.DtoNotificationUser;
import com.lantalio.connectedcar.api.models.dto.DtoScore;
import com.lantalio.connectedcar.api.models.dto.DtoTrip;
import com.lantalio.connectedcar.api.models.dto.DtoVehicle;
import com.lantalio.connectedcar.api.models.dto.DtoVehiclePatch;
import com.lantalio.connectedcar.api.responses.ApiErrorResponse;
import com.lantalio.connectedcar.api.responses.ApiListResponse;
import com.lantalio.connectedcar.api.responses.ApiResponse;
import com.lantalio.connectedcar.api.responses.TripsCsvLocationResponse;
import com.lantalio.connectedcar.api.serialization.DefaultOnDataMismatchAdapter;
import com.lantalio.connectedcar.api.serialization.Iso8601DateAdapter;
import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.api.interceptors.SessionInterceptor;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ApiServiceFactory {

    /**
     * Interceptors from addInterceptor, kept in insertion order; each built client registers them
     * as OkHttp application interceptors, so they run once per call rather than once per redirect
     * or retry.
     */
    private final List<Interceptor> applicationInterceptors = new ArrayList<>();

    /**
     * Registered with addNetworkInterceptor on each built client, so entries here would see
     * requests as they go on the wire, including redirects.
     */
    private final List<Interceptor> networkInterceptors = new ArrayList<>();

    /**
     * Set as the OkHttp authenticator of every built client; OkHttp consults it when a response
     * demands authentication, such as HTTP 401.
     */
    private final TokenAuthenticator authenticator;

    protected Context context;

    /**
     * Resolved once in the constructor; resolveBaseUrl as shown always returns a non-null string
     * ending in '/', although the field is marked nullable.
     */
    @Nullable
    private final String baseUrl;

    public ApiServiceFactory(
            Context context,
            HeaderInterceptor headerInterceptor,
            SessionInterceptor sessionInterceptor,
            TokenAuthenticator authenticator) {
        this.context = context;
        this.authenticator = authenticator;
        // Resolving can also set HeaderInterceptor's client id as a side effect, when the list
        // preference carries one.
        this.baseUrl = resolveBaseUrl(context);
        this.authenticator.setBaseUrl(baseUrl);
        this.authenticator.attachServices(this);

        // The header interceptor is added first, so it runs before the session interceptor on each
        // outgoing request.
        addInterceptor(headerInterceptor);
        addInterceptor(sessionInterceptor);
    }

    @SuppressWarnings("deprecation")
    @Nullable
    private Retrofit.Builder createRetrofitBuilder(@Nullable String overridenUrl) {
        // Null here means no client can be built; buildRetrofit and create pass it on as a null
        // result.
        if (baseUrl == null && overridenUrl == null) return null;

        // A new OkHttp client builder on every call, so no client instance is reused between
        // services built by this factory.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .authenticator(authenticator);

        // The pinner is looked up from a fresh preference resolution, which can set the client id
        // again; a null pinner leaves the client without certificate pinning.
        CertificatePinner pinner = CertificatePinningHelper.pinnerFor(resolveBaseUrl(context));
        if (pinner != null) {
            httpClientBuilder.certificatePinner(pinner);
        }

        // Application interceptors are added in list order, which is the order they run on
        // requests.
        for (Interceptor interceptor : applicationInterceptors) {
            httpClientBuilder = httpClientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            httpClientBuilder = httpClientBuilder.addNetworkInterceptor(interceptor);
        }

        // Date fields go through Iso8601DateAdapter, and every other listed type gets a
        // DefaultOnDataMismatchAdapter factory with null as the second argument. A new model type
        // must be listed here to get the same handling.
        Moshi.Builder moshiBuilder = new Moshi.Builder()
                .add(Date.class, new Iso8601DateAdapter())
                .add(DefaultOnDataMismatchAdapter.createFactory(String.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(Integer.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(Double.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(Float.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(List.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(Boolean.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoAdditionalAttribute.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoAddress.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoDtc.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoEvent.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoEventAttributes.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoFitmentGuideDevice.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoFitmentGuideReply.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoFitmentGuideStep.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoHistogram.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoHistogramBucket.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoListDevice.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoListNotificationDevice.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoLocation.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationDevice.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationGroup.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationRegistration.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationUser.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoScore.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoTrip.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoVehicle.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoVehiclePatch.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgeData.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgeList.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgesAchievedList.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoAndroidImagePaths.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgeImagePaths.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(ApiAccountDetails.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(ApiErrorResponse.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(ApiListResponse.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(ApiResponse.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(ApiError.class, null))
                .add(DefaultOnDataMismatchAdapter.createFactory(TripsCsvLocationResponse.class, null));

        Moshi moshi = moshiBuilder.build();

        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it cannot parse or
        // whose path does not end in '/'. That exception is logged and turned into a null result.
        try {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The null check at the top of this method guarantees at least one of these is
            // non-null. A non-null override always wins.
            retrofitBuilder.baseUrl(overridenUrl != null ? overridenUrl : baseUrl);
            // TLS settings are applied just before the client is built, so they act on this
            // builder only; on API levels outside 16 to 21 the builder is left as is.
            TlsSocketFactory.applyTlsSettings(httpClientBuilder, TokenAuthenticator.defaultTrustManager());
            retrofitBuilder.client(httpClientBuilder.build());
            // Retrofit asks converter factories in the order they were added, so
            // NullOnEmptyConverterFactory sees each body type before Moshi does.
            retrofitBuilder.addConverterFactory(new NullOnEmptyConverterFactory());
            retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
            return retrofitBuilder;
        } catch (IllegalArgumentException e) {
            timber.log.Timber.d(e, "Error creating retrofit");
            return null;
        }
    }

    /**
     * Precedence: a non-empty pref_url_custom that matches Patterns.WEB_URL; else the default
     * constant if that custom value does not match; else the first space-separated token of
     * pref_url; else the default constant. A trailing '/' is then added, since Retrofit requires
     * it.
     */
    private static String resolveBaseUrl(Context context) {
        String result;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String serverUrlCustom = sharedPreferences.getString("pref_url_custom", null);
        String serverUrlList = sharedPreferences.getString("pref_url", null);

        if (!TextUtils.isEmpty(serverUrlCustom) || !TextUtils.isEmpty(serverUrlList)) {
            if (!TextUtils.isEmpty(serverUrlCustom)) {
                if (Patterns.WEB_URL.matcher(serverUrlCustom).matches()) {
                    result = serverUrlCustom;
                } else {
                    // A non-empty custom value that is not a web URL falls back to the default,
                    // not to pref_url.
                    result = "https://api.roadside.example/v3/connectedcar";
                }
            } else {
                // pref_url holds a URL, optionally followed by one space and a client id. 'U C'
                // yields 'U/' and sets client id C; 'U' alone leaves the client id unchanged; 'U C
                // D' uses U but sets no id.
                String[] parts = serverUrlList.split(" ");
                result = parts[0];
                if (parts.length == 2) {
                    HeaderInterceptor.setClientId(parts[1]);
                }
            }
        } else {
            result = "https://api.roadside.example/v3/connectedcar";
        }

        // A result ending in '/connectedcar' becomes '/connectedcar/'; a value already ending in
        // '/' is kept as is.
        if (!result.endsWith("/")) {
            result = result + "/";
        }
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    private Retrofit buildRetrofit(@Nullable String overridenUrl) {
        Retrofit.Builder retrofitBuilder = createRetrofitBuilder(overridenUrl);
        // Null from the builder means there was no URL or the URL was rejected.
        if (retrofitBuilder == null) return null;

        // Each call builds a new Retrofit over a new OkHttp client and Moshi instance; nothing is
        // cached between calls.
        return retrofitBuilder.build();
    }

    @Nullable
    public final Retrofit getRetrofit() {
        // A null override makes the client use the base URL resolved in the constructor.
        return buildRetrofit(null);
    }

    @Nullable
    public <T> T create(Class<T> apiClass) {
        // Delegates with no override, so the service targets the resolved base URL.
        return create(apiClass, null);
    }

    /**
     * An empty or null overrideUrl falls back to the resolved base URL. Otherwise a trailing slash is
     * added if missing. Returns null when no Retrofit can be built.
     */
    @Nullable
    public <T> T create(Class<T> apiClass, @Nullable String overrideUrl) {
        if (TextUtils.isEmpty(overrideUrl)) {
            overrideUrl = null;
        } else if (!overrideUrl.endsWith("/")) {
            overrideUrl += "/";
        }

        // The normalised override replaces the base URL for this service only; the factory's
        // fields stay unchanged.
        Retrofit retrofit = buildRetrofit(overrideUrl);
        if (retrofit == null) return null;

        // Retrofit returns a proxy implementing apiClass, whose methods send requests through the
        // freshly built client.
        return retrofit.create(apiClass);
    }

    /**
     * Add a interceptor to access and/or modify the request
     */
    public final void addInterceptor(@NonNull Interceptor interceptor) {
        // The instance lock guards the list; services already created keep their clients and do
        // not see the new interceptor.
        synchronized (this) {
            applicationInterceptors.add(interceptor);
        }
    }

}
