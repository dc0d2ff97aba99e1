/*
 * Hosts the app's five-tab bottom navigation and swaps one top-level fragment into the main
 * container per tab, switching between a dashboard toolbar and the standard toolbar. onCreate
 * builds the fragments first, then the navigation items, so both use the same achieveFragment
 * check and list index i always matches tab i. Each tab change flows through selectTab, which
 * shows the chosen fragment, hides the others, logs an analytics event and adjusts the toolbars.
 * The selected index is saved and restored across recreation, and fragments are re-found by
 * position tags. Once Play services checks out, push registration runs on a background thread.
 */
package com.lantalio.connectedcar.activities;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.fragments.badges.AchieveFragment;
import com.lantalio.connectedcar.fragments.connectedstatus.CarStatusDialogFragment;
import com.lantalio.connectedcar.fragments.driverstats.DriverStatsFragment;
import com.lantalio.connectedcar.fragments.meta.CallDialogFragment;
import com.lantalio.connectedcar.fragments.toplevel.DashboardFragment;
import com.lantalio.connectedcar.fragments.toplevel.DashboardNavigationListener;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragment;
import com.lantalio.connectedcar.fragments.toplevel.TopLevelFragment;
import com.lantalio.connectedcar.fragments.toplevel.TripsFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.ui.CustomClickAHBottomNavigation;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App's main Activity.
 */
public class MainActivity extends AbstractRootAppCompatActivity implements DashboardNavigationListener {

  /**
   * Tab indices in the order onCreate adds the items, also used as suffixes of the fragment tags.
   */
  private static final int FRAGMENT_DASHBOARD_POSITION = 0;
  private static final int FRAGMENT_TRIPS_POSITION = 1;
  private static final int FRAGMENT_ECO_SCORE_POSITION = 2;
  private static final int FRAGMENT_BADGES_POSITION = 3;
  private static final int FRAGMENT_MORE_POSITION = 4;

  /**
   * Formatted with a tab index, for example position 2 gives
   * "main-activity-fragment-at-position-2".
   */
  private static final String FRAGMENTS_TEMPLATE = "main-activity-fragment-at-position-%d";

  private static final String MAIN_ACTIVITY_CURRENTITEM = "main-activity-currentitem";
  /**
   * Request code handed to the Play services error dialog when the user can resolve the problem.
   */
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

  protected UserInformationQuery userQuery;

  @BindView(R.id.bottom_navigation)
  public CustomClickAHBottomNavigation bottomNavigation;

  @BindView(R.id.dashboard_toolbar)
  public ViewGroup dashboardToolbar;

  @BindView(R.id.dashboard_toolbar_loading_layout)
  public ViewGroup dashboardToolbarLoadingLayout;

  @BindView(R.id.dashboard_toolbar_loaded_layout)
  public ViewGroup dashboardToolbarLoadedLayout;

  @BindView(R.id.dashboard_toolbar_title)
  public TextView dashboardTitleTextView;

  @BindView(R.id.dashboard_toolbar_subtitle)
  public TextView dashboardSubtitleTextView;

  @BindView(R.id.dashboard_toolbar_name_car_layout)
  public ViewGroup dashboardNameCarTapArea;

  @BindView(R.id.dashboard_toolbar_name_car_text)
  public TextView dashboardNameCarTextView;

  @BindView(R.id.dashboard_toolbar_call)
  public Button dashboardToolbarCallButton;

  /**
   * These two have no binding annotation and are assigned with findViewById in onCreate, so they
   * are null before it.
   */
  public ImageView dashboardCarStatusImage;
  public View dashboardCarStatusButton;

  protected SnackbarOwner snackbarOwner;
  public AnalyticsTracker analyticsHelper;
  public NotificationsHelper notificationsHelper;
  protected Settings settings;

  @BindColor(R.color.colorNavigationBackground)
  public int bottomBarColor;

  @BindColor(R.color.colorBottomBarActiveItem)
  public int bottomBarActiveColor;

  @BindColor(R.color.colorBottomBarInactiveItem)
  public int bottomBarInactiveColor;

  private AchieveFragment achieveFragment;
  private DriverStatsFragment driverScoreFragment;
  private TripsFragment tripsFragment;
  private DashboardFragment dashboardFragment;
  private MoreFragment moreFragment;
  /**
   * Keeps onCreate from selecting the dashboard tab more than once on the same instance.
   */
  private boolean hasSetupView;

  /**
   * Index i is the fragment for bottom navigation item i; the tab listener relies on this to look
   * fragments up by position.
   */
  private List<TopLevelFragment> fragments;
  /**
   * Last index passed to selectAndShowFragmentAtIndex; written to the saved state and read back on
   * restore.
   */
  private int selectedTab;

  @Override
  protected void inject(AppInjector injector) {
    injector.inject(this);
  }

  @Override
  protected int getIdentifierOfContainerForSnackbar() {
    return R.id.main_container;
  }

  @Override
  public void navigateToTripList() {
    // Looks the index up in the list instead of using the constant, so it follows the list's
    // actual order.
    int tripsFragmentIndex = fragments.indexOf(tripsFragment);
    bottomNavigation.setCurrentItem(tripsFragmentIndex);
  }

  @Override
  public void navigateToEcoScoreOverview() {
    int driverScoreFragmentIndex = fragments.indexOf(driverScoreFragment);
    bottomNavigation.setCurrentItem(driverScoreFragmentIndex);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before the toolbar, bound views and findViewById lookups below are
    // used.
    setContentView(R.layout.activity_main);
    setSupportActionBar(toolbar);
    // Must run before configureBottomNavigationItems, which reads achieveFragment to decide
    // whether the badges tab exists.
    buildNavigationFragments();

    configureBottomNavigationStyles();
    configureBottomNavigationItems();

    dashboardCarStatusButton = findViewById(R.id.dashboard_toolbar_car_status);
    dashboardCarStatusImage = (ImageView) findViewById(R.id.dashboard_toolbar_car_status_image);

    dashboardCarStatusButton.setOnClickListener(v -> {
      analyticsHelper.trackUiEvent(AppSection.OVERVIEW, ScreenName.OVERVIEW, UiElement.CARSTATUS_BUTTON, EventAction.CLICKED);
      CarStatusDialogFragment.newInstance().show(getFragmentManager(), "");
    });

    // Tapping the tab that is already selected only scrolls its fragment to the top. Any other tap
    // switches fragments through selectTab, refreshes the options menu and notifies the new
    // fragment. Returning true in both cases accepts the selection.
    bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
      TopLevelFragment selectedFragment = fragments.get(position);

      if (wasSelected) {
        // if the tab is selected -> scroll the selected fragment to top.
        selectedFragment.scrollToTop();
        return true;
      }

      selectTab(position);
      supportInvalidateOptionsMenu();
      selectedFragment.onFragmentSelected();
      return true;
    });

    dashboardToolbarCallButton.setOnClickListener(v -> {
      analyticsHelper.trackUiEvent(AppSection.OVERVIEW, ScreenName.OVERVIEW, UiElement.BCALL_BUTTON, EventAction.CLICKED);

      CallDialogFragment fragment = new CallDialogFragment();
      fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_FullScreenDialog);
      fragment.show(getFragmentManager(), "");
    });

    dashboardNameCarTapArea.setOnClickListener(v -> {
      NamingMyCarActivity.startActivity(this);
    });

    // Shows the dashboard on first creation; after recreation, onRestoreInstanceState then selects
    // the saved tab.
    if (!hasSetupView) {
      selectTab(FRAGMENT_DASHBOARD_POSITION);
      hasSetupView = true;
    }

    // Registration happens only when Play services is usable. It runs on a new thread at
    // background priority so the call stays off the main thread.
    if (checkPlayServices()) {
      new Thread(() -> {

        Timber.d("Sending Push notification message to server");

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        notificationsHelper.register();
      }).start();
    }
  }

  /**
   * Delivered on the main thread because it changes the navigation view; any target other than
   * TRIPS_LIST is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleNavigationEvents(NavigationHandler.NavigationRequestedEvent event) {
    if (event.getNavigationTarget() == NavigationHandler.NavigationRequestedEvent.NavigationTarget.TRIPS_LIST) {
      navigateToTripList();
    }
  }

  @Subscribe
  public void handleGetPhoneNumber(FnolNumberChangedEvent event) {
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reattached on every resume so snackbars are shown in the main container of the visible
    // activity.
    snackbarOwner.attach(this, null, findViewById(R.id.main_container));
  }

  /**
   * Returns true only when Play services is available. A resolvable error shows the system dialog;
   * any other error finishes the activity. Both failure cases return false, so push registration
   * is skipped.
   */
  private boolean checkPlayServices() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (apiAvailability.isUserResolvableError(resultCode)) {
        apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
      } else {
        Timber.w("Can't get Google Play services - device not supported.");
        finish();
      }
      return false;
    }
    return true;
  }

  // ****************
  // * PRIVATE HELPERS
  // ****************

  private void buildNavigationFragments() {
    // Fragments added earlier are still held by the fragment manager after recreation and are
    // found again by their position tag; a new instance is created only when the tag lookup
    // returns nothing of the expected type.
    FragmentManager fragmentManager = getFragmentManager();

    // Driver Score
    Fragment scoreFragment = fragmentManager.findFragmentByTag(tagForFragmentAtPosition(FRAGMENT_ECO_SCORE_POSITION));
    driverScoreFragment = scoreFragment instanceof DriverStatsFragment
        ? (DriverStatsFragment) scoreFragment : DriverStatsFragment.newInstance();

    // TripListFragment
    Fragment tripListFragment = fragmentManager.findFragmentByTag(tagForFragmentAtPosition(FRAGMENT_TRIPS_POSITION));
    tripsFragment = tripListFragment instanceof TripsFragment
        ? (TripsFragment) tripListFragment : TripsFragment.newInstance();

    Fragment achieveFragmentCandidate = fragmentManager.findFragmentByTag(tagForFragmentAtPosition(FRAGMENT_BADGES_POSITION));
    achieveFragment = achieveFragmentCandidate instanceof AchieveFragment
        ? (AchieveFragment) achieveFragmentCandidate : AchieveFragment.newInstance();

    Fragment dashboardFragmentCandidate = fragmentManager.findFragmentByTag(tagForFragmentAtPosition(FRAGMENT_DASHBOARD_POSITION));
    // A recovered dashboard gets this activity set as its listener, as newInstance(this) does for
    // a new one, so its navigation calls reach this instance.
    if (dashboardFragmentCandidate instanceof DashboardFragment) {
      dashboardFragment = (DashboardFragment)dashboardFragmentCandidate;
      dashboardFragment.setNavigationListener(this);
    } else {
      dashboardFragment = DashboardFragment.newInstance(this);
    }

    Fragment moreFragmentCandidate = fragmentManager.findFragmentByTag(tagForFragmentAtPosition(FRAGMENT_MORE_POSITION));
    moreFragment = moreFragmentCandidate instanceof MoreFragment ? (MoreFragment) moreFragmentCandidate : MoreFragment.newInstance();

    // The add order here must match the item order in configureBottomNavigationItems, because tab
    // positions index this list.
    fragments = new ArrayList<>();
    fragments.add(dashboardFragment);
    fragments.add(tripsFragment);
    fragments.add(driverScoreFragment);
    if (achieveFragment != null) {
      fragments.add(achieveFragment);
    }
    fragments.add(moreFragment);
  }

  private String tagForFragmentAtPosition(int fragmentPosition) {
    // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, so the tag written when
    // the fragment is added matches the tag searched for later.
    return String.format(Locale.ENGLISH, FRAGMENTS_TEMPLATE, fragmentPosition);
  }

  private void setFullscreen(boolean fullscreen) {
    WindowManager.LayoutParams attrs = getWindow().getAttributes();
    // Sets or clears only the FLAG_FULLSCREEN bit and keeps every other window flag as it was.
    attrs.flags = fullscreen ? attrs.flags | (WindowManager.LayoutParams.FLAG_FULLSCREEN) :
        attrs.flags & ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setAttributes(attrs);
  }

  private void selectTab(int position) {
    // While the navigation blocks clicks, the call does nothing: selectedTab, fragment visibility
    // and toolbars all stay unchanged.
    if (bottomNavigation.isClickBlocked()) {
      return;
    }

    TopLevelFragment nextFragment = selectAndShowFragmentAtIndex(position);

    // One analytics event per fragment kind, chosen by the fragment's own id rather than its
    // position.
    switch (nextFragment.getFragmentId()) {
      case DASHBOARD:
        analyticsHelper.trackEvent(EventAction.OVERVIEW_TAB_TAPPED);
        break;
      case TRIPS_LIST:
        analyticsHelper.trackEvent(EventAction.TRIP_TAB_TAPPED);
        break;
      case ECO_SCORE:
        analyticsHelper.trackEvent(EventAction.ECO_SCORE_TAB_TAPPED);
        break;
      case BADGES_LIST:
        analyticsHelper.trackEvent(EventAction.BADGES_LIST_TAB_TAPPED);
        break;
      case MORE:
        analyticsHelper.trackEvent(EventAction.MORE_TAB_TAPPED);
        break;
    }

    ActionBar actionBar = getSupportActionBar();
    // With no support action bar the fragment switch and analytics above have already happened,
    // but toolbar visibility and the title are left untouched.
    if (actionBar == null) {
      return;
    }

    ViewGroup toolbar = this.toolbar;
    // Only the dashboard tab uses the custom dashboard toolbar; every other tab shows the standard
    // toolbar with the tab title.
    if (position == FRAGMENT_DASHBOARD_POSITION) {
      toolbar.setVisibility(View.GONE);
      dashboardToolbar.setVisibility(View.VISIBLE);
    } else {
      toolbar.setVisibility(View.VISIBLE);
      dashboardToolbar.setVisibility(View.GONE);
    }

    setFullscreen(false);

    // The title comes from the navigation item at the same index, so it matches the tab label.
    AHBottomNavigationItem item = bottomNavigation.getItem(position);
    String title = item.getTitle(this);
    setNavTitleText(title);

    if (nextFragment.isTopLevel()) {
      actionBar.show();
    } else {
      actionBar.hide();
    }
  }
  /**
   * Records the index as selectedTab, then in a single transaction shows or adds the target
   * fragment and hides every other added fragment, so only one is visible.
   */
  private TopLevelFragment selectAndShowFragmentAtIndex(int fragmentPosition) {
    selectedTab = fragmentPosition;

    Fragment nextFragment = (Fragment)fragments.get(selectedTab);

    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // A fragment already in the manager is only shown again. A new one is added under its position
    // tag so buildNavigationFragments can find it after recreation.
    if (nextFragment.isAdded()) {
      transaction.show(nextFragment);
    } else {
      transaction.add(R.id.main_container, nextFragment, tagForFragmentAtPosition(selectedTab));
    }

    for (TopLevelFragment topLevelFragment : fragments) {
      Fragment fragment = (Fragment) topLevelFragment;
      if (!fragment.equals(nextFragment) && fragment.isAdded()) {
        transaction.hide(fragment);
      }
    }

    // commit schedules the transaction, so the visibility changes apply on a later pass of the
    // main thread.
    transaction.commit();

    return (TopLevelFragment) nextFragment;
  }

  private void configureBottomNavigationStyles() {
    bottomNavigation.setClickable(true);
    bottomNavigation.setDefaultBackgroundColor(bottomBarColor);
    bottomNavigation.setAccentColor(bottomBarActiveColor);
    bottomNavigation.setInactiveColor(bottomBarInactiveColor);
    bottomNavigation.setBehaviorTranslationEnabled(false);
    bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
  }

  private void configureBottomNavigationItems() {
    List<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();

    // Tab 1
    AHBottomNavigationItem dashboardItem = new AHBottomNavigationItem(
        R.string.bottom_bar_dashboard_menu_item_title,
        R.drawable.bottombar_overview_selected,
        R.color.colorBottomBarActiveItem
    );
    bottomNavigationItems.add(dashboardItem);

    // Tab 2
    AHBottomNavigationItem tripsItem = new AHBottomNavigationItem(
        R.string.bottom_bar_trips_menu_item_title,
        R.drawable.bottombar_trips_selected,
        R.color.colorBottomBarActiveItem
    );
    bottomNavigationItems.add(tripsItem);

    // Tab 3
    AHBottomNavigationItem driverscoreItem = new AHBottomNavigationItem(
        R.string.bottom_bar_driver_score_menu_item_title,
        R.drawable.bottombar_driverscore_selected,
        R.color.colorBottomBarActiveItem
    );
    bottomNavigationItems.add(driverscoreItem);

    // Tab 4
    if (achieveFragment != null) {
      AHBottomNavigationItem badgesItem = new AHBottomNavigationItem(
          R.string.achieve_navigation_title,
          R.drawable.bottombar_badges_selected,
          R.color.colorBottomBarActiveItem
      );
      bottomNavigationItems.add(badgesItem);
    }

    // Tab 5
    AHBottomNavigationItem moreItem = new AHBottomNavigationItem(
        R.string.bottom_bar_more_menu_item_title,
        R.drawable.bottombar_more_selected,
        R.color.colorBottomBarActiveItem
    );
    bottomNavigationItems.add(moreItem);

    bottomNavigation.addItems(bottomNavigationItems);
  }

  private void openPersonalizeMyCar(View view) {
    PersonalizeMyCarActivity.startActivity(this);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Falls back to the dashboard when the saved state lacks the key.
    selectedTab = savedInstanceState.containsKey(MAIN_ACTIVITY_CURRENTITEM) ? savedInstanceState.getInt(MAIN_ACTIVITY_CURRENTITEM) : FRAGMENT_DASHBOARD_POSITION;

    // The navigation's current item is changed only when it differs from the restored index.
    // selectTab then runs in either case so the fragments and toolbars match.
    if (bottomNavigation.getCurrentItem() != selectedTab) {
      bottomNavigation.setCurrentItem(selectedTab);
    }

    selectTab(selectedTab);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stored before super so the index is part of the bundle the framework keeps.
    outState.putInt(MAIN_ACTIVITY_CURRENTITEM, selectedTab);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void setDashboardToolbarData(String licensePlate, String vehicleDetails, String nickname, boolean isUpdating, Boolean isDriving, Boolean isConnected) {
    this.dashboardTitleTextView.setText(licensePlate);
    this.dashboardSubtitleTextView.setText(vehicleDetails);
    this.dashboardNameCarTextView.setText(nickname);

    // A null nickname hides its text view rather than showing it empty.
    if (nickname != null) {
      this.dashboardNameCarTextView.setVisibility(View.VISIBLE);
      this.dashboardNameCarTextView.setText(nickname);
    } else {
      this.dashboardNameCarTextView.setVisibility(View.GONE);
    }

    // The loading and loaded layouts are mutually exclusive; isUpdating picks which one is
    // visible.
    if (isUpdating) {
      this.dashboardToolbarLoadingLayout.setVisibility(View.VISIBLE);
      this.dashboardToolbarLoadedLayout.setVisibility(View.GONE);
    } else {
      this.dashboardToolbarLoadingLayout.setVisibility(View.GONE);
      this.dashboardToolbarLoadedLayout.setVisibility(View.VISIBLE);
    }

    // Without both flags the status button and image are hidden. While updating they use
    // INVISIBLE, which keeps their space; otherwise GONE removes it. For example, isConnected true
    // with isDriving null hides both.
    if (isConnected == null || isDriving == null) {
      this.dashboardCarStatusButton.setVisibility(isUpdating ? View.INVISIBLE : View.GONE);
      this.dashboardCarStatusImage.setVisibility(isUpdating ? View.INVISIBLE : View.GONE);
    } else {
      this.dashboardCarStatusButton.setVisibility(View.VISIBLE);
      this.dashboardCarStatusImage.setVisibility(View.VISIBLE);

      // Connected and moving, connected only, and not connected each use their own image. isDriving
      // is ignored when not connected.
      if (isConnected) {
        if (isDriving) {
          this.dashboardCarStatusImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.car_connected_and_moving));
        } else {
          this.dashboardCarStatusImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.car_connected));
        }
      } else {
        this.dashboardCarStatusImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.car_not_connected));
      }
    }
  }
}
