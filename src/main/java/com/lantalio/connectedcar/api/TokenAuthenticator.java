/*
 * Lets OkHttp answer an authentication challenge by refreshing the OAuth tokens of the current
 * Session and retrying the request. setBaseUrl must run first, because it builds the OkHttpClient,
 * Moshi and Retrofit stack and the AccountService used for the refresh call; until then
 * authenticate declines. On a challenge, authenticate stops after three chained responses. If
 * another call already stored a newer access token, it reuses that token; otherwise it calls the
 * refresh endpoint synchronously under a class-wide lock. New tokens are saved to the session and
 * the request is retried with a Bearer header, while an INVALID_GRANT reply wipes settings,
 * notifications and stored sessions.
 */
package com.lantalio.connectedcar.api;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Moshi;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.api.models.ApiAccountDetails;
import com.lantalio.connectedcar.api.models.ApiError;
import com.lantalio.connectedcar.api.models.ApiTokenData;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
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
import com.lantalio.connectedcar.api.serialization.DefaultOnDataMismatchAdapter;
import com.lantalio.connectedcar.api.serialization.Iso8601DateAdapter;
import com.lantalio.connectedcar.api.service.AccountService;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.types.OAuthError;

import org.jose4j.jwt.NumericDate;

import retrofit2.Retrofit;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    /**
     * Checks a session after new tokens are stored, and saveSession returns null when it rejects.
     * It also receives the service factory in attachServices.
     */
    private final SessionAuthenticator sessionAuthenticator;
    /**
     * Null until setBaseUrl has built the client, and authenticate declines every challenge while
     * it is null.
     */
    @Nullable private AccountService apiService;
    /**
     * Added to every client that rebuildClient builds, so the refresh call itself also passes
     * through it.
     */
    @NonNull private final HeaderInterceptor interceptor;
    @NonNull private final Settings settings;
    /**
     * Passed to ApiErrorParser.parseError when a refresh call fails.
     */
    @Nullable private Retrofit retrofit;
    /**
     * Once set by setBaseUrl, it always ends with a slash.
     */
    @Nullable private String baseUrl;
    @Nullable private ApiErrorParser errorParser;

    /**
     * Builds no HTTP stack, so apiService, retrofit and errorParser stay null until setBaseUrl is
     * called.
     */
    TokenAuthenticator(@NonNull final HeaderInterceptor interceptor,
                         @NonNull final Settings settings,
                         @NonNull final SessionAuthenticator sessionAuthenticator) {
        this.interceptor = interceptor;
        this.settings = settings;
        this.sessionAuthenticator = sessionAuthenticator;

    }

    /**
     * Counts this response plus every earlier one in its chain. A first challenge gives 1, a
     * challenge to the first retry gives 2, and a challenge to the second retry gives 3.
     */
    private int countPriorResponses(Response response) {
        Response priorResponse = response.priorResponse();
        int result = 1;

        while (priorResponse != null) {
            priorResponse = priorResponse.priorResponse();
            result++;
        }

        return result;
    }

    /**
     * Saves new tokens only when both tokens are present and a current session exists. Returns
     * null if the session authenticator rejects the session, even though the tokens are already
     * saved by then.
     */
    @Nullable
    private Session saveSession(@Nullable ApiTokenData data) {
        if (data != null && data.accessToken != null && data.refreshToken != null) {
            Session session = findCurrentSession();
            if (session == null) {
                return null;
            }

            session.setTokensFrom(data);
            // Stores an absolute expiry: the current epoch seconds plus expiresIn. For example,
            // now 1,000,000 and expiresIn 3600 give 1,003,600.
            session.setExpires(NumericDate.fromSeconds(NumericDate.now().getValue() + data.expiresIn));
            session.save();
            if (sessionAuthenticator.authenticate(session, null)) {
                return session;
            }
        }

        return null;
    }

    /**
     * Replaces retrofit, apiService and errorParser with a fresh stack for baseUrl. While baseUrl
     * is null it does nothing, and any earlier stack is kept.
     */
    private void rebuildClient() {
        if (baseUrl == null) {
            return;
        }

        // Both connect and read time out after 30 seconds, and the header interceptor runs on
        // every call made through this client.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor);

        // A certificate pinner is applied only when the helper returns one for this URL.
        CertificatePinner pinning = CertificatePinningHelper.pinnerFor(baseUrl);
        if (pinning != null) {
            clientBuilder.certificatePinner(pinning);
        }

        // moshi is the parser that translates json to objects
        Moshi.Builder builder = new Moshi.Builder();
        // Dates in JSON are read and written through Iso8601DateAdapter.
        builder.add(Date.class, new Iso8601DateAdapter());
        
        // Registers a DefaultOnDataMismatchAdapter factory with a null default for each listed
        // type: boxed scalars and List here, then DTOs, badge models and the response and error
        // wrappers. A type left off these lists gets no such factory.
        builder.add(DefaultOnDataMismatchAdapter.createFactory(String.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(Integer.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(Double.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(Float.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(List.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(Boolean.class, null));

        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoAdditionalAttribute.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoAddress.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoDtc.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoEvent.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoEventAttributes.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoFitmentGuideDevice.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoFitmentGuideReply.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoFitmentGuideStep.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoHistogram.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoHistogramBucket.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoListDevice.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoListNotificationDevice.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoLocation.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationDevice.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationGroup.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationRegistration.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoNotificationUser.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoScore.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoTrip.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoVehicle.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoVehiclePatch.class, null));

        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgeData.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgeList.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgesAchievedList.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoAndroidImagePaths.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(DtoBadgeImagePaths.class, null));

        builder.add(DefaultOnDataMismatchAdapter.createFactory(ApiAccountDetails.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(ApiErrorResponse.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(ApiListResponse.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(ApiResponse.class, null));
        builder.add(DefaultOnDataMismatchAdapter.createFactory(ApiError.class, null));

        Moshi moshi = builder.build();

        final Retrofit.Builder retroFitBuilder = new Retrofit.Builder();
        retroFitBuilder.baseUrl(baseUrl);
        // TLS settings must be applied to the builder before clientBuilder.build() for them to
        // take effect. They use the trust manager from defaultTrustManager.
        TlsSocketFactory.applyTlsSettings(clientBuilder, defaultTrustManager());
        retroFitBuilder.client(clientBuilder.build());
        // Retrofit asks converter factories in the order they were added. The null-on-empty
        // wrapper therefore sees each body first and reaches Moshi through
        // nextResponseBodyConverter.
        retroFitBuilder.addConverterFactory(new NullOnEmptyConverterFactory());
        retroFitBuilder.addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi));
        retrofit = retroFitBuilder.build();

        // AccountService is the only service created here, and authenticate uses it for
        // refreshToken.
        apiService = retrofit.create(AccountService.class);
        errorParser = new ApiErrorParser();
    }

    @Nullable
    private static Session findCurrentSession() {
        return Session.getCurrentSession();
    }

    /**
     * Returns the platform X509 trust manager for the default algorithm and the system key store,
     * which a null KeyStore selects. It returns null if there is not exactly one trust manager,
     * the one found is not X509, or the algorithm or key store fails.
     */
    public static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                return null;
            }
            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException e) {
            timber.log.Timber.d(e, "Error creating X509TrustManager");
            return null;
        } catch (KeyStoreException e) {
            timber.log.Timber.d(e, "Error creating X509TrustManager");
            return null;
        }
    }

    /**
     * Wipes local login state: it resets settings, cancels every notification the app has posted,
     * and deletes all Session rows inside one ActiveAndroid transaction.
     */
    private void clearSession() {
        this.settings.resetSettings();

        final Context context = ConnectedCarApplication.getAppContext();

        final NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Session.class).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction always ends. The delete is committed only if
            // setTransactionSuccessful was reached.
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Only forwards the factory to the session authenticator. The HTTP stack held here is left as
     * it is.
     */
    public void attachServices(ApiServiceFactory serviceFactory) {
        // A null factory is ignored.
        if (serviceFactory != null) {
            sessionAuthenticator.attachServices(serviceFactory);
        }
    }

    /**
     * Retrofit needs a base URL that ends in a slash, so one is appended when missing, e.g.
     * "api/v1" becomes "api/v1/". The client is then rebuilt for it.
     */
    void setBaseUrl(String url) {
        synchronized (this) {
            baseUrl = url;
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }

            rebuildClient();
        }
    }

    @Override
    public Request authenticate(@NonNull Route route, @NonNull Response response) throws IOException {
        if (apiService == null) {
            return null;
        }

        // Since the first challenge counts as 1, at most two retried requests are sent. A third
        // challenge gives up, so a rejected token cannot cause an endless loop.
        if (countPriorResponses(response) >= 3) {
            return null;
        }

        Session session;
        // The lock is on the class, so challenges across all TokenAuthenticator instances refresh
        // one at a time. A call that was waiting then finds the tokens the first call stored.
        synchronized (TokenAuthenticator.class) {
            session = findCurrentSession();

            // Without a stored refresh token there is nothing to refresh, so the challenge goes
            // unanswered.
            if (session == null || TextUtils.isEmpty(session.refreshToken)) {
                return null;
            }

            String authHeader = response.request().header("Authorization");
            // If the failed request carried a token other than the stored one, another call has
            // already refreshed, so the request is retried with the stored token and no second
            // refresh is made. A request with no Authorization header skips this check and goes on
            // to refresh.
            if (authHeader != null && !authHeader.contains(session.accessToken)) {
                return response.request().newBuilder()
                        .header("Authorization", "Bearer " + session.accessToken)
                        .build();
            }

            // A synchronous call made while holding the lock. It goes through the same client and
            // interceptor as ordinary requests.
            final retrofit2.Response<ApiTokenData> data = apiService.refreshToken(
                    ApiTokenRequest.GrantTypeEnum.refresh_token.toString(),
                    session.refreshToken)
            .execute();

            if (data == null || errorParser == null || retrofit == null) {
                return null;
            }

            // When data.isSuccessful() is false, the reply is parsed as ApiError. Only INVALID_GRANT clears
            // the local session; every other outcome just declines.
            if (!data.isSuccessful()) {
                ApiResult errorResult = errorParser.parseError(data, ApiError.class, retrofit);
                if (errorResult == null || errorResult.value == null) {
                    return null;
                }

                OAuthError oAuthError = OAuthError.fromValue(((ApiError)errorResult.value).error);
                // An error value that OAuthError does not recognise declines without clearing
                // anything.
                if (oAuthError == null) {
                    return null;
                }

                if (oAuthError == OAuthError.INVALID_GRANT) {
                    clearSession();
                }
                return null;
            }

            // A successful reply with no body, or with either token missing, declines without
            // touching the stored session.
            if (data.body() == null || data.body().accessToken == null || data.body().refreshToken == null) {
                return null;
            }

            // Also null when no current session remains or the session authenticator rejects the
            // updated session.
            session = saveSession(data.body());
            if (session == null) {
                return null;
            }
        }

        // Retries the original request, with header() replacing any existing Authorization value
        // with the new access token.
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + session.accessToken)
                .build();
    }
}
