package com.lantalio.connectedcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lantalio.connectedcar.activities.LauncherActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.api.models.ApiTokenData;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.api.service.AccountService;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;

import nl.anwb.android.connectedcar.R;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user meets it: the app's work runs on real background
 * threads and posts its results to Robolectric's paused main looper, so waiting means giving
 * real time and idling that looper.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Idles the main looper, with real time in between, until done holds (at most 20 s).
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the launcher and returns the screen it opens after its splash time. The splash wait
     * runs on a worker thread against the clock of the paused main looper, which is moved past the
     * splash time. Where the machine has an su binary, the launcher first shows its rooted-device
     * warning: onDialog sees it, then its button is tapped, as a user would. onLauncher sees the
     * launcher's own screen first.
     */
    public static Intent launch(Consumer<Activity> onLauncher, Consumer<Dialog> onDialog) throws InterruptedException {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        Activity launcher = controller.get();
        onLauncher.accept(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.twoSecondDuration.getMillis()));
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                onDialog.accept(dialog);
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            }
            next[0] = shadowOf(launcher).getNextStartedActivity();
            return next[0] != null;
        });
        if (next[0] == null) {
            throw new AssertionError("The launcher started no screen");
        }
        // Android pauses and stops the launcher once the next screen is in front.
        controller.pause().stop();
        return next[0];
    }

    public static Intent launch() throws InterruptedException {
        return launch(launcher -> { }, dialog -> { });
    }

    /**
     * Stores the session an earlier, completed login of this server member left: its tokens from
     * the server, its ids and confirmed details, and the version that ran (so the launcher does not
     * refresh the token first).
     */
    public static Session signedIn(String email, String password, String driverId, String vehicleId, String deviceId)
            throws IOException {
        ApiTokenData tokens = new Retrofit.Builder().baseUrl(StubServer.baseUrl() + "/")
                .addConverterFactory(MoshiConverterFactory.create()).build().create(AccountService.class)
                .login(ApiTokenRequest.GrantTypeEnum.password.toString(), email, password)
                .execute().body();
        Session session = new Session().setTokensFrom(tokens);
        session.driverId = driverId;
        session.vehicleId = vehicleId;
        session.deviceId = deviceId;
        session.hasConfirmedDetails = true;
        session.save();
        Context context = RuntimeEnvironment.getApplication();
        new Settings(context).setInstalledVersion(ConnectedCarApplication.getVersionName(context));
        return session;
    }

    /**
     * The server's seed member (member@example.com), signed in.
     */
    public static Session signedInMember() throws IOException {
        return signedIn("member@example.com", "Drive2024", "DRV-1001", "VEH-1001", "DEV-1001");
    }

    /**
     * The server's seed member, signed in, started from the launcher as a user does: the main
     * screen once its dashboard has loaded (the loading placeholder is gone again and no tile's
     * data is still on its way).
     */
    public static MainActivity dashboard() throws Exception {
        signedInMember();
        return loaded(Robolectric.buildActivity(MainActivity.class, launch()).setup().get());
    }

    /**
     * The main screen once its dashboard has loaded.
     */
    public static MainActivity loaded(MainActivity main) throws InterruptedException {
        View placeholder = main.findViewById(R.id.dashboard_shimmer_placeholders);
        StateCoordinator state = ReflectionHelpers.getField(
                ReflectionHelpers.getField(main, "dashboardFragment"), "stateCoordinator");
        idleUntil(() -> placeholder.getVisibility() == View.GONE && main.dashboardTitleTextView.length() > 0
                && !state.isBusy());
        return main;
    }
}
