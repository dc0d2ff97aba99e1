/*
 * Wraps the account calls of AccountService (sign-up, login, token refresh, password reset, token
 * verification) together with local session checks and a full sign-out. Each network method wraps
 * the caller's callback in a new token. If the service could not be created, it fails that token
 * at once. Otherwise it points one of the injected shared callback objects at the token and
 * enqueues the call. requestToken and verifyToken first run signOut and start their request only
 * from its completion action. Session state is always read through Session.getCurrentSession, and
 * signOut wipes local data before announcing a SessionStoppedEvent.
 */
package com.lantalio.connectedcar.api;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.TableInfo;
import com.lantalio.connectedcar.api.authenticationmanager.LoginCallback;
import com.lantalio.connectedcar.api.authenticationmanager.RefreshTokenCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallbackAlt;
import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.api.models.ApiUserData;
import com.lantalio.connectedcar.api.models.dto.DtoNotificationSimpleSubscription;
import com.lantalio.connectedcar.api.service.AccountService;
import com.lantalio.connectedcar.api.service.NotificationUnsubscribeService;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.ParallelAsyncTask;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.coordinators.LeaderboardCoordinator;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.WorkTask;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.core.data.models.ISession;
import com.lantalio.connectedcar.core.events.SessionStoppedEvent;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Meta;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationManager implements IAuthenticationManager
{
    private final EventBus eventBus;
    private final Settings settings;
    private final WorkExecutor workExecutor;
    /**
     * The constructor does not set this field, so it must be assigned before signOut runs, because
     * signOut calls it unconditionally.
     */
    public NotificationsHelper notificationsHelper;
    /**
     * Null when the factory could not create the service; every request method then fails its
     * token immediately instead of sending anything.
     */
    @Nullable
    private final AccountService accountService;
    @Nullable
    private final NotificationUnsubscribeService notificationUnsubscribeService;
    /**
     * These four callback objects are reused across calls: each request retargets one of them at
     * its own new token just before enqueuing, and the response is delivered through that token.
     */
    @NonNull
    private final VoidResponseCallback voidResponseCallback;
    @NonNull
    private final LoginCallback loginCallback;
    @NonNull
    private final RefreshTokenCallback refreshTokenCallback;
    @NonNull
    private final VoidResponseCallbackAlt voidResponseCallbackAlt;

    public AuthenticationManager(ApiServiceFactory serviceFactory,
            @NonNull VoidResponseCallback voidResponseCallback, @NonNull LoginCallback loginCallback,
            @NonNull RefreshTokenCallback refreshTokenCallback,
            @NonNull VoidResponseCallbackAlt voidResponseCallbackAlt, EventBus eventBus, Settings settings, WorkExecutor workExecutor)
    {
        accountService = serviceFactory.create(AccountService.class);
        notificationUnsubscribeService = serviceFactory.create(NotificationUnsubscribeService.class);

        this.voidResponseCallback = voidResponseCallback;
        this.loginCallback = loginCallback;
        this.refreshTokenCallback = refreshTokenCallback;
        this.voidResponseCallbackAlt = voidResponseCallbackAlt;
        this.eventBus = eventBus;
        this.settings = settings;
        this.workExecutor = workExecutor;
    }

    /**
     * Runs fire-and-forget on the work executor with no callback, sending a subscription that
     * carries the user id and an empty group list.
     */
    private void unsubscribeFromPush(final String userId)
    {
        if (notificationUnsubscribeService == null) {
            return;
        }

        workExecutor.execute((WorkTask<Object>) workToken -> {
            DtoNotificationSimpleSubscription unsubscribeCall = new DtoNotificationSimpleSubscription();
            unsubscribeCall.userId = userId;
            unsubscribeCall.groups = new ArrayList<>();

            try
            {
                // A blocking execute is used because this body already runs on the work executor.
                notificationUnsubscribeService.unsubscribe(unsubscribeCall).execute();
            }
            catch (Exception e)
            {
                // Failures are only logged at debug level and swallowed, so sign-out neither waits
                // for nor fails because of the unsubscribe.
                timber.log.Timber.d(e, "Unsubscribing from push notification not successful!");
            }
        }, null);
    }

    /**
     * A missing service fails the token with a null error; otherwise the outcome arrives through
     * voidResponseCallbackAlt.
     */
    public WorkToken<String> requestPasswordReset(@NonNull ApiPasswordResetRequest resetRequest, @NonNull WorkCallback<String> workCallback)
    {
        WorkToken<String> workToken = new WorkToken<>(workCallback);
        if (accountService == null) {
            workToken.fail(null);
            return workToken;
        }
        voidResponseCallbackAlt.setCallback(workToken);
        accountService.requestPasswordReset(resetRequest).enqueue(voidResponseCallbackAlt);
        return workToken;
    }

    public WorkToken<String> register(@NonNull ApiUserData userData, @NonNull WorkCallback<String> workCallback)
    {
        WorkToken<String> workToken = new WorkToken<>(workCallback);
        if (accountService == null) {
            // Unlike the other methods, the missing-service case reports failure straight to the
            // caller's callback and then cancels the token.
            workCallback.handleFailure(null, workToken);
            workToken.cancel();
            return workToken;
        }

        voidResponseCallback.setCallback(workToken);
        accountService.register(userData).enqueue(voidResponseCallback);
        return workToken;
    }

    public ResultToken<AuthenticationResult, ErrorInformation> login(@NonNull ApiTokenRequest tokenRequest, @NonNull ResultCallback2<AuthenticationResult, ErrorInformation> resultCallback)
    {
        ResultToken<AuthenticationResult, ErrorInformation> resultToken = new ResultToken<>(resultCallback);
        if (accountService == null) {
            resultToken.fail(null);
            return resultToken;
        }

        loginCallback.setResultCallback(resultToken);
        // The username and password are sent with the request's own grant type; loginCallback
        // turns the response into an AuthenticationResult for the token.
        accountService.login(tokenRequest.grantType, tokenRequest.username, tokenRequest.password).enqueue(loginCallback);
        return resultToken;
    }

    /**
     * Checks only that both tokens exist and are at least 5 characters long, without looking at
     * expiry (see isSessionValid); for example, a 4-character access token with a valid refresh
     * token returns false.
     */
    public boolean isLoggedIn()
    {
        Session currentSession = Session.getCurrentSession();
        if (currentSession == null ||
                TextUtils.isEmpty(currentSession.accessToken) ||
                TextUtils.isEmpty(currentSession.refreshToken)) {
            timber.log.Timber.e("Couldn't locate current session or it is missing access or refresh tokens!");
            return false;
        }

        // access and refresh token must be at least 5 characters long
        if (currentSession.accessToken.length() < 5 ||
                currentSession.refreshToken.length() < 5) {
            timber.log.Timber.e("Access or Refresh token is too short! access_token.length=%d, refresh_token.length=%d. Minimal length is: %d",
                    currentSession.accessToken.length(), currentSession.refreshToken.length(), 5);
            return false;
        }

        return true;
    }

    /**
     * A null argument means the current session is checked; the result is false when there is
     * none, otherwise the session's own expiry check decides.
     */
    public boolean isSessionValid(@Nullable Session session)
    {
        if (session == null) {
            session = Session.getCurrentSession();
        }
        if (session == null) {
            return false;
        }

        return !session.hasExpired();
    }

    public boolean isAuthenticated()
    {
        // The cast only types the null, which makes isSessionValid fall back to the current
        // session.
        return isSessionValid((Session) null);
    }

    /**
     * Sends the current session's refresh token with the refresh_token grant type; the token fails
     * with null when the service or a current session is missing.
     */
    public ResultToken<AuthenticationResult, ErrorInformation> refreshToken(@NonNull ResultCallback2<AuthenticationResult, ErrorInformation> resultCallback)
    {
        ResultToken<AuthenticationResult, ErrorInformation> resultToken = new ResultToken<>(resultCallback);
        Session currentSession = Session.getCurrentSession();
        if (accountService == null || currentSession == null) {
            resultToken.fail(null);
            return resultToken;
        }

        refreshTokenCallback.setResultCallback(resultToken);
        accountService.refreshToken(ApiTokenRequest.GrantTypeEnum.refresh_token.toString(), currentSession.refreshToken)
                .enqueue(refreshTokenCallback);
        return resultToken;
    }

    public ResultToken<AuthenticationResult, ErrorInformation> requestToken(@NonNull ApiTokenRequest tokenRequest, @NonNull ResultCallback2<AuthenticationResult, ErrorInformation> resultCallback)
    {
        ResultToken<AuthenticationResult, ErrorInformation> resultToken = new ResultToken<>(resultCallback);

        if (accountService == null) {
            resultToken.fail(null);
            return resultToken;
        }

        // The reset request is enqueued only from signOut's completion action, which runs on the
        // main thread after local data is wiped; the token is returned to the caller before that
        // happens.
        signOut(() -> {
            loginCallback.setResultCallback(resultToken);
            // Reuses loginCallback, so a successful reset with a reset token is handled like a
            // login and yields a new session.
            accountService.resetPassword(tokenRequest.grantType, tokenRequest.resetToken, tokenRequest.password)
                    .enqueue(loginCallback);
        });

        return resultToken;
    }

    @Nullable
    @Override
    public UserIdentifiers getUserIdentifiers(@NonNull ISession session)
    {
        // Only the concrete Session type exposes driver, vehicle and device ids; any other
        // ISession implementation yields null.
        if (!(session instanceof Session)) {
            return null;
        }

        Session sessionImpl = (Session) session;
        return new UserIdentifiers(sessionImpl.getDriverId(), sessionImpl.getVehicleId(), sessionImpl.getDeviceId());
    }

    @Nullable
    public UserIdentifiers getUserIdentifiers()
    {
        // Returns null without a current session; otherwise the ids come from the overload above.
        Session session = Session.getCurrentSession();
        if (session == null) {
            return null;
        }

        return getUserIdentifiers(session);
    }

    public ResultToken<AuthenticationResult, ErrorInformation> verifyToken(@NonNull ApiTokenRequest tokenRequest, @NonNull ResultCallback2<AuthenticationResult, ErrorInformation> resultCallback)
    {
        ResultToken<AuthenticationResult, ErrorInformation> resultToken = new ResultToken<>(resultCallback);

        if (accountService == null) {
            resultToken.fail(null);
            return resultToken;
        }

        // As with requestToken, verification starts only after a full logout has finished.
        signOut(() -> {
            loginCallback.setResultCallback(resultToken);
            accountService.verifyToken(tokenRequest.grantType, tokenRequest.verificationToken)
                    .enqueue(loginCallback);
        });

        return resultToken;
    }

    public boolean isOnboardingComplete()
    {
        Session session = Session.getCurrentSession();
        if (session == null) {
            return false;
        }

        // hasConfirmedDetails is a nullable Boolean, and null counts as not complete.
        return session.hasConfirmedDetails != null && session.hasConfirmedDetails;
    }

    /**
     * Order matters here. Notifications are cancelled and the push device is unregistered before
     * settings are reset. The push user id is read before the reset so that the background
     * unsubscribe uses the value from before the reset.
     */
    public void signOut(Runnable onLoggedOutAction)
    {
        NotificationManager notificationManager = (NotificationManager) ConnectedCarApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        String deviceId = settings.getPushNotificationDeviceId();
        notificationsHelper.unregisterDevice(deviceId);

        String userId = settings.getPushNotificationUserId();

        settings.resetSettings();

        // Everything in this block runs off the main thread, so onLoggedOutAction is invoked only
        // after the coordinators are cleared and the tables are emptied.
        ParallelAsyncTask.executeInBackground(() -> {
            unsubscribeFromPush(userId);

            BadgesCoordinator.getInstance().resetBadges();
            DriverSummaryCoordinator.getInstance().clear();
            LeaderboardCoordinator.getInstance().clearLeaderboard();

            //Clear all tables except meta table
            SQLiteDatabase db = ActiveAndroid.getDatabase();
            List<String> tables = new ArrayList<String>();
            // Column 1 of sqlite_master is the table name.
            Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
            cursor.moveToFirst();
            TableInfo metaTableInfo = Cache.getTableInfo(Meta.class);

            while (!cursor.isAfterLast()) {
                String table = cursor.getString(1);
                // Android's android_metadata, SQLite's sqlite_sequence and the Meta model's table
                // survive; every other table is emptied.
                if (!"android_metadata".equals(table) && !"sqlite_sequence".equals(table) && !metaTableInfo.getTableName().equals(table)) {
                    tables.add(table);
                }
                cursor.moveToNext();
            }
            cursor.close();

            // Foreign key enforcement is switched off so tables can be emptied one by one in any
            // order without constraint failures, then switched back on.
            db.execSQL("PRAGMA foreign_keys = OFF");
            for (String table : tables) {
                db.execSQL("DELETE FROM " + table);
            }
            db.execSQL("PRAGMA foreign_keys = ON");

            // Posting to the main looper runs the SessionStoppedEvent and then the caller's action
            // on the UI thread, in that order.
            new Handler(Looper.getMainLooper()).post(() -> {
                eventBus.post(new SessionStoppedEvent());
                onLoggedOutAction.run();
            });
        });
    }

    /**
     * Immutable holder for the session and vehicle that the login and refresh callbacks hand to
     * result callbacks.
     */
    public static class AuthenticationResult
    {
        public final Session session;
        public final Vehicle vehicle;

        public AuthenticationResult(Session session, Vehicle vehicle)
        {
            this.session = session;
            this.vehicle = vehicle;
        }
    }
}
