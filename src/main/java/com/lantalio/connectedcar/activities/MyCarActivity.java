/*
 * Chooses and shows one "here to there" fragment for a car, based on the launch intent and a
 * cached device. With no "device-id" extra it shows the empty fragment straight away. Otherwise it
 * starts an asynchronous cached-device load and picks the fragment in showHtFragment once the
 * callback fires. The load's ResultToken is kept in a field and follows the lifecycle: detached on
 * pause, asked to deliver on resume, cancelled on destroy. Fragments call updateNavigation and
 * setNavigationSubtitle through NavigationListener to switch between the inherited toolbar and the
 * normal toolbar.
 */
package com.lantalio.connectedcar.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.findmycar.FindMyCarFragment;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereEmptyFragment;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereHomeFragment;
import com.lantalio.connectedcar.fragments.heretothere.NavigationListener;

import nl.anwb.android.connectedcar.R;

/**
 * Hosts one fragment in the container: the empty "here to there" fragment, or the find-my-car
 * fragment (the "here to there" home with the "launch-ht2" extra) when a cached device with a last
 * known location exists.
 */
public class MyCarActivity extends AbstractRootAppCompatActivity implements NavigationListener {

    @BindView(R.id.toolbar_normal_title)
    protected TextView normalTitleText;

    @BindView(R.id.toolbar_normal_subtitle)
    protected TextView normalSubtitleText;

    @BindView(R.id.toolbar2)
    protected Toolbar normalToolbar;

    @BindString(R.string.ht_nav_title)
    protected String navTitle;

    protected DeviceQueries deviceQuery;

    /**
     * Non-null only while a load started in onCreate is tracked; it stays null on the no-device-id
     * path, so the lifecycle checks below skip it.
     */
    private ResultToken deviceToken;

    @Override
    protected int getIdentifierOfContainerForSnackbar() {
        // The same container id is used for every fragment transaction in this activity, so
        // snackbars appear over the current fragment.
        return re.notifica.R.id.container;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        Intent intent = getIntent();
        // TextUtils.isEmpty is true for both a missing extra (null) and "", so either case skips
        // the load and shows the empty fragment.
        if (TextUtils.isEmpty(intent.getStringExtra("device-id"))) { //if no deviceId
            HereToThereEmptyFragment emptyFrag = HereToThereEmptyFragment.newInstance(this);
            getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, emptyFrag, "FRAGMENT_TAG_HT_EMPTY").commit();
        } else {
            // Only the token is kept; the extra's value is not passed here, so the device comes
            // from whatever loadCachedDevice returns.
            deviceToken = deviceQuery.loadCachedDevice(new ResultCallback2<Device, DataLoadFailureReason>() {
                @Override
                public void handleFailure(DataLoadFailureReason failureReason, ResultToken resultToken) {
                    // A failed load is treated like "no device" and ends on the empty fragment.
                    showHtFragment(null);
                }

                @Override
                public void handleSuccess(Device device, ResultToken resultToken) {
                    showHtFragment(device);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancelling, the field is cleared so later onPause or onResume calls cannot touch a
        // cancelled token.
        if (deviceToken != null) {
            deviceToken.cancel();
            deviceToken = null;
        }
    }

    @Override
    protected boolean shouldHandleInternetConnectionState() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (deviceToken != null) {
            deviceToken.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (deviceToken != null) {
            deviceToken.deliver();
        }
    }

    @Override
    public void updateNavigation(boolean removeTitle, boolean showNormalToolbar) {
        // The action bar must be set before getSupportActionBar is read, because the flags below
        // apply to whichever toolbar was just installed.
        setSupportActionBar(showNormalToolbar ? normalToolbar : toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (showNormalToolbar) {
            setNavigationTitle(navTitle);
            normalToolbar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden toolbar's layout space, so swapping the
            // two toolbars does not shift the content.
            toolbar.setVisibility(View.INVISIBLE);
        } else {
            if (removeTitle) {
                // Passing null clears the normal toolbar's title text, and the action bar title
                // display is switched off as well.
                setNavigationTitle(null);
                actionBar.setDisplayShowTitleEnabled(false);
            } else {
                setNavigationTitle(navTitle);
                actionBar.setDisplayShowTitleEnabled(true);
            }
            normalToolbar.setVisibility(View.INVISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
        // The options menu is rebuilt because the action bar it belongs to may have just changed.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void setNavigationSubtitle(String subtitle) {
        normalSubtitleText.setText(subtitle);
    }

    public void setNavigationTitle(String title) {
        setNavTitleText(navTitle);
        // A null title empties the normal toolbar's title text; the inherited title is always set
        // from navTitle.
        normalTitleText.setText(title);
    }

    /**
     * A device without a last known location is treated like no device. The fragment replaces what
     * the container holds, also a fragment restored when the activity is created again.
     */
    void showHtFragment(@Nullable Device device) {
        Fragment fragment;
        String fragmentTag;
        if (device == null || device.lastKnownLocation == null) {
            fragment = HereToThereEmptyFragment.newInstance(this);
            fragmentTag = "FRAGMENT_TAG_HT_EMPTY";
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("launch-ht2"))) {
            fragment = HereToThereHomeFragment.newInstance(device, this);
            fragmentTag = "FRAGMENT_TAG_HT_HOME";
        } else {
            // getStringExtra returns null when an extra is absent, so the vehicle id and name can
            // reach the fragment as null.
            fragment = FindMyCarFragment.newInstance(
                    device,
                    getIntent().getStringExtra("vehicle-id"),
                    getIntent().getStringExtra("vehicle-name"),
                    this
            );
            fragmentTag = "FRAGMENT_TAG_FIND_MY_CAR";
        }
        // commit schedules the transaction instead of running it at once; the toolbar texts below
        // are set before the new fragment is attached.
        getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, fragment, fragmentTag).commit();

        // Same test as the first branch: only the empty case resets the normal title and hides the
        // subtitle, with GONE freeing its space.
        if (device == null || device.lastKnownLocation == null) {
            normalTitleText.setText(R.string.fmc_navigation_title);
            normalSubtitleText.setText(null);
            normalSubtitleText.setVisibility(View.GONE);
        }
    }
}
