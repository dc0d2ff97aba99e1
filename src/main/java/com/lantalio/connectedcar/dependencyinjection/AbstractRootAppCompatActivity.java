/*
 * Base activity for the app's screens, tying dependency injection, event handling and snackbar or
 * dialog feedback together. On first creation it asks the application's component to inject this
 * activity, then lets the subclass inject its own fields. While resumed, it is registered with the
 * global EventBus and the BadgesCoordinator. Trip export, slow loading, offline, push and badge
 * events are turned into snackbars, anchored on getIdentifierOfContainerForSnackbar, or into
 * dialogs. Connectivity tracking is opt-in: shouldHandleInternetConnectionState returns false
 * here, so the offline snackbar and receiver only work in subclasses that return true.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.activities.TripExportActivity;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.api.pushnotifications.PushCategory;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.events.PushNotificationEvent;
import com.lantalio.connectedcar.core.events.TripExportError;
import com.lantalio.connectedcar.core.events.TripExportSuccess;
import com.lantalio.connectedcar.data.models.Badge;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingTooLongEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.NoInternetEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.RefreshFromPushNotificationEvent;

import java.util.List;
import java.util.Locale;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("Registered")
public abstract class AbstractRootAppCompatActivity extends AppCompatActivity implements InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier {

    /**
     * These package-private fields are not assigned in this class, yet onResume and onPause
     * dereference globalEventBus unconditionally, so they must be set before the activity resumes.
     */
    InternetConnectivityBroadcastReceiver internetReceiver;
    EventBus globalEventBus;

    /**
     * Guards the injection in onCreate so it runs at most once per activity instance.
     */
    private boolean hasBeenInitialized;
    protected AuthenticationManager authenticationManager;

    /**
     * Cached push snackbar. While it is non-null, a later push reuses it and keeps the first
     * message; it is cleared on swipe, timeout or tap so the next push builds a new one.
     */
    Snackbar pushNotificationSnackBar;
    private Snackbar noInternetNotification;
    private Snackbar badgeNotification;
    /**
     * Singleton taken once at construction; onResume and onPause register and unregister this
     * activity with it.
     */
    private final BadgesCoordinator badgesCoordinator = BadgesCoordinator.getInstance();

    Settings settings;

    /**
     * Bound as optional views by the generated binding, so each may be null when the layout lacks
     * that id.
     */
    @BindView(re.notifica.R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.toolbar_title) protected TextView titleText;
    @BindView(R.id.toolbar_subtitle) protected TextView subtitleText;

    @BindString(R.string.error_alert_ok_button_title) protected String errorAlertOKButtonText;

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. The message is the
     * title and the ready text joined by CRLF. Tapping the body only dismisses the snackbar, while
     * the action opens TripExportActivity.
     */
    @Subscribe
    public final void onTripExportDownloadSuccess(TripExportSuccess result) {
        String title = getResources().getString(R.string.export_trips_snackbar_title);
        String ready = getResources().getString(R.string.export_trips_snackbar_ready);
        String message = title + "\r\n" + ready;
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(getIdentifierOfContainerForSnackbar()), message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        String open = getResources().getString(R.string.snackbar_view_button_text);
        // Below API 21 the action label is a single space rather than the localized text, but the
        // action and its click handler are still attached.
        String buttonText = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? " " : open;
        snackbar.setAction(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TripExportActivity.startActivity(AbstractRootAppCompatActivity.this);
            }
        });
        snackbar.show();
    }

    /**
     * Logs the error, then picks the timeout text or the generic export error text.
     */
    @Subscribe
    public final void onTripExportDownloadError(TripExportError result) {
        timber.log.Timber.d("Trip export failed: %s", result.getError());
        // Error type 0 is shown with the timeout message
        int messageResId = result.getErrorType() == 0 ? R.string.export_trips_snackbar_error_timeout : R.string.export_trips_snackbar_error;
        Snackbar.make(getWindow().getDecorView().findViewById(getIdentifierOfContainerForSnackbar()), messageResId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Delivered on the main thread, so the snackbar can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTooSlowLoading(LoadingTooLongEvent event) {
        Snackbar.make(getWindow().getDecorView().findViewById(getIdentifierOfContainerForSnackbar()), R.string.initial_loading_too_long_error_message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Only re-evaluates connectivity; this is a no-op unless a subclass opts into connectivity
     * handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoInternetConnection(NoInternetEvent noInternetEvent) {
        checkInternetConnectionState();
    }

    /**
     * Runs on the posting thread. Null events are ignored. Impact alerts are matched by request
     * code, not by enum identity. Only the dialog path hops to the UI thread; the snackbar path
     * calls show() on whichever thread delivered the event.
     */
    @Subscribe
    public final void onPushNotificationReceived(PushNotificationEvent event) {
        if (event != null) {
            // Impact alerts ask the user whether to call for help instead of showing a snackbar
            if (event.getAlertType().getRequestCode() == PushCategory.IMPACT.getRequestCode()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                runOnUiThread(() -> {
                    builder.setMessage(event.getMessage())
                            .setPositiveButton(R.string.impact_event_call, (dialog, id) -> {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:+000000000000000"));
                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(callIntent);
                            }).setNegativeButton(R.string.impact_event_cancel, (dialog, which) -> {
                        // Cancelling just closes the dialog. setCancelable(false) below means
                        // neither back nor an outside touch can close it, so one of the two
                        // buttons must be chosen.
                        dialog.cancel();
                    })
                            .setCancelable(false)
                            .show();


                });
            } else {
                makeSureSnackbarForPushNotificationsIsAvailable(event.getMessage(), event.getAlertType());
                pushNotificationSnackBar.show();
            }
        }
    }

    protected EventBus getGlobalEventBus() {
        return globalEventBus;
    }

    /**
     * Main-thread delivery; the badge is only logged, and the snackbar text is rebuilt from the
     * coordinator's whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNewBadgeAchieved(BadgesCoordinator.BadgeAchievedEvent event) {
        Badge badge = event.getBadge();

        timber.log.Timber.d("Received event signaling new badge (ID=%s Title=%s) achieved!", badge.publicId, badge.name);

        updateSnackbarForBadgesNotifications();
    }

    /**
     * Ensures the badge snackbar exists so that dismiss() in the else branch always has a target.
     * It shows only when getBadgeList is non-null and non-empty and getBadges is non-empty. For
     * example, one badge with a name gets the single-badge template with that name, while two
     * badges get the many-badges text. Called from onResume too, so badges earned while paused are
     * shown on return.
     */
    protected void updateSnackbarForBadgesNotifications() {
        makeSureSnackbarForBadgesIsAvailable();
        final List<Badge> badges = badgesCoordinator.getBadgeList();

        final boolean isNotificationVisible = badges != null && !badges.isEmpty() && !badgesCoordinator.getBadges().isEmpty();
        if (isNotificationVisible) {
            String title = getString(R.string.bdg_many_badges_achieved);
            if (badges.size() == 1) {
                Badge badge = badges.get(0);
                if (badge != null && !TextUtils.isEmpty(badge.name)) {
                    // Locale.UK fixes the formatting locale independently of the device setting.
                    title = String.format(Locale.UK, getString(R.string.bdg_single_badge_achieved), badge.name);
                }
            }
            badgeNotification.setText(title);
            badgeNotification.show();
        } else {
            badgeNotification.dismiss();
        }
    }

    /**
     * Called when the user taps, swipes or lets the badge snackbar time out, so the same badges
     * are not announced again on the next onResume.
     */
    void clearBadgesToNotify() {
        badgesCoordinator.clearLoadedBadges();
    }

    /**
     * super.onCreate runs first. On the first call, the application component injects the base
     * fields, then the subclass's inject fills its own. Each later call skips this block.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasBeenInitialized) {
            final ConnectedCarApplication application = ConnectedCarApplication.getInstance();

            application.getComponent().inject(this);
            inject(ConnectedCarApplication.getInstance().getComponent());

            // API 21–22 and API 23+ each get their own helper; below API 21 no system UI flags are
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyTranslucentStatusBarAppearance();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                applyTransparentStatusBarAppearance();
            }

            hasBeenInitialized = true;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyTranslucentStatusBarAppearance() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void applyTransparentStatusBarAppearance() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Subclasses inject their own dependencies here; onCreate calls it once, right after the base
     * class has been injected.
     */
    protected abstract void inject(final AppInjector appInjector);

    /**
     * Returns silently when the layout has no toolbar_title, since that view is bound as optional.
     */
    public void setNavTitleText(String title) {
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * Requires toolbar_title in the layout, because titleText is dereferenced here without a
     * check.
     */
    public void setNavTitleText(@StringRes int titleId) {
        titleText.setText(titleId);
    }

    /**
     * A null or empty text hides the subtitle with GONE, so it takes no space; any other text
     * makes it visible and sets it.
     */
    protected void setNavDetailText(String detailText) {
        if (subtitleText == null) {
            return;
        }
        if (TextUtils.isEmpty(detailText)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(detailText);
        }
    }

    protected void postToGlobalEventBus(Object event) {
        globalEventBus.post(event);
    }

    /**
     * Registers with the event bus and the coordinator before refreshing the badge snackbar, so
     * events posted from here on reach this activity. The connectivity receiver is registered only
     * when the subclass opts in. The badge refresh is attempted only while a network is connected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globalEventBus.register(this);
        badgesCoordinator.registerSubscriber(this);

        updateSnackbarForBadgesNotifications();

        if (shouldHandleInternetConnectionState()) {
            internetReceiver.register(this, this);
            checkInternetConnectionState();
        }

        if (isNetworkAvailable()) {
            BadgesCoordinator.getInstance().refreshIfNeeded(true, true);
        }
    }

    /**
     * Mirrors onResume. The receiver is unregistered under the same condition it was registered,
     * so shouldHandleInternetConnectionState must return the same value across a resume and its
     * pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        globalEventBus.unregister(this);
        badgesCoordinator.unregisterSubscriber(this);

        if (shouldHandleInternetConnectionState()) {
            internetReceiver.unregister(this);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Defaults to the window's content root; subclasses override it to anchor every snackbar of
     * this class somewhere else.
     */
    @IdRes
    protected int getIdentifierOfContainerForSnackbar() {
        return android.R.id.content;
    }

    /**
     * Shows the offline snackbar when no network is connected and hides it otherwise, but only for
     * subclasses that opt in.
     */
    public void checkInternetConnectionState() {
        if (shouldHandleInternetConnectionState()) {
            setNoInternetMessageVisibility(!isNetworkAvailable());
        }
    }

    /**
     * Receiver callback; the opt-in check happens inside setNoInternetMessageVisibility.
     */
    @Override
    public void internetConnectionAvailabilityChanged(boolean connectionAvailable) {
        setNoInternetMessageVisibility(!connectionAvailable);
    }

    private void setNoInternetMessageVisibility(boolean visible) {
        if (!shouldHandleInternetConnectionState()) {
            return;
        }
        makeSureSnackbarForNoInternetConnectionIsAvailable();

        timber.log.Timber.d("Showing Notification about missing internet connection. Visibility to %b", visible);
        if (visible) {
            noInternetNotification.show();
        } else {
            noInternetNotification.dismiss();
        }
    }

    protected boolean shouldHandleInternetConnectionState() {
        return false;
    }

    /**
     * A missing active network counts as offline, just like one that exists but is not connected.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The neutral button has no listener, so pressing it only closes the dialog.
     */
    public void showNoConnectivityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.error_offline_dialog_title, "ACME"))
                .setMessage(getResources().getString(R.string.error_offline_dialog_message))
                .setNeutralButton(getResources().getString(R.string.error_alert_ok_button_title), null);
        builder.show();
    }

    public void showGenericServerErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String appName = "ACME Drive";
        builder.setTitle(getResources().getString(R.string.error_generic_server_dialog_title, appName))
                .setMessage(getResources().getString(R.string.error_generic_server_dialog_message, appName))
                .setNeutralButton(getResources().getString(R.string.error_alert_ok_button_title), null);
        builder.show();
    }

    /**
     * Returns the cached snackbar unchanged when one exists, so message and alertType only take
     * effect when it is first built. For UNKNOWN alerts no action is added. Otherwise the action
     * requests a forced refresh, posts RefreshFromPushNotificationEvent, clears the cache and
     * opens the alert's activity on top of its parent stack. Tapping the body does the refresh
     * steps but does not navigate.
     */
    private Snackbar makeSureSnackbarForPushNotificationsIsAvailable(String message, final PushCategory alertType) {
        if (pushNotificationSnackBar != null) {
            return pushNotificationSnackBar;
        }
        pushNotificationSnackBar = Snackbar.make(findViewById(getIdentifierOfContainerForSnackbar()), message, Snackbar.LENGTH_LONG);

        final Resources resources = getResources();
        final String open = resources.getString(R.string.snackbar_view_button_text);
        String buttonText = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? " " : open;
        if (alertType != PushCategory.UNKNOWN){
            pushNotificationSnackBar.setAction(buttonText, view -> {
                settings.requestPushForceRefresh();
                globalEventBus.post(new RefreshFromPushNotificationEvent());
                pushNotificationSnackBar.dismiss();
                pushNotificationSnackBar = null;

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(AbstractRootAppCompatActivity.this);
                Intent activityIntent = new Intent(AbstractRootAppCompatActivity.this, alertType.getActivityClass());
                activityIntent.putExtra("initial-screen", alertType.getKey());
                activityIntent.putExtra("created-from-notification", true);
                stackBuilder.addNextIntentWithParentStack(activityIntent);
                stackBuilder.startActivities();
            });
        }
        pushNotificationSnackBar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Swipe and timeout clear the cache here. The tap handlers clear it themselves,
                // and a consecutive dismissal keeps it.
                switch (event) {
                    case Snackbar.Callback.DISMISS_EVENT_SWIPE:
                    case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                        pushNotificationSnackBar = null;
                        break;
                    case Snackbar.Callback.DISMISS_EVENT_ACTION:
                    case Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE:
                    case Snackbar.Callback.DISMISS_EVENT_MANUAL:
                        break;
                }
                super.onDismissed(transientBottomBar, event);
            }
        });
        View v = pushNotificationSnackBar.getView();
        v.setOnClickListener(v1 -> {
            settings.requestPushForceRefresh();
            globalEventBus.post(new RefreshFromPushNotificationEvent());
            pushNotificationSnackBar.dismiss();
            pushNotificationSnackBar = null;
        });
        return pushNotificationSnackBar;
    }

    /**
     * Built once and reused for every later show or dismiss, including after it has timed out;
     * tapping it only dismisses it.
     */
    private Snackbar makeSureSnackbarForNoInternetConnectionIsAvailable() {
        if (noInternetNotification != null) {
            return noInternetNotification;
        }
        noInternetNotification = Snackbar.make(findViewById(getIdentifierOfContainerForSnackbar()),
                getResources().getString(R.string.error_offline_snackbar_title),
                Snackbar.LENGTH_LONG);

        final View view = noInternetNotification.getView();
        view.setOnClickListener(v -> {
            noInternetNotification.dismiss();
        });
        return noInternetNotification;
    }

    /**
     * Created with empty text; updateSnackbarForBadgesNotifications sets the real title before
     * each show. Tapping clears the coordinator's loaded badges and dismisses. Swipe and timeout
     * also clear them, while the manual dismiss, whether from the tap handler or from the update's
     * else branch, does not clear a second time.
     */
    private Snackbar makeSureSnackbarForBadgesIsAvailable() {
        if (this.badgeNotification != null) {
            return this.badgeNotification;
        }

        this.badgeNotification = Snackbar.make(getWindow().getDecorView().findViewById(getIdentifierOfContainerForSnackbar()),
                "",
                Snackbar.LENGTH_LONG);

        final View view = this.badgeNotification.getView();
        view.setOnClickListener(v -> {
            clearBadgesToNotify();
            badgeNotification.dismiss();
        });

        this.badgeNotification.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                switch (event) {
                    case Snackbar.Callback.DISMISS_EVENT_SWIPE:
                    case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                        clearBadgesToNotify();
                        break;
                    case Snackbar.Callback.DISMISS_EVENT_ACTION:
                    case Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE:
                    case Snackbar.Callback.DISMISS_EVENT_MANUAL:
                        break;
                }
                super.onDismissed(transientBottomBar, event);
            }
        });
        return this.badgeNotification;
    }

    /**
     * When the user is still logged in, the failure is treated as a possible connectivity problem.
     * Otherwise a non-cancellable dialog is shown, and OK starts onboarding in a cleared new task
     * with login on top, since the last intent in startActivities becomes the visible activity.
     */
    protected void handleAuthenticationFailure() {
        if (authenticationManager.isLoggedIn()) {
            checkInternetConnectionState();
        } else {
            final AppCompatActivity activity = this;
            final Intent homeIntent = new Intent(activity, OnboardingActivity.class);
            final Intent logInIntent = new Intent(activity, LoginActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.error_unauthorized_failure, "ACME"))
                    .setNeutralButton(errorAlertOKButtonText, (dialogInterface, i) -> {
                        activity.startActivities(new Intent[]{homeIntent, logInIntent});
                    }).setCancelable(false).show();
        }
    }
}
