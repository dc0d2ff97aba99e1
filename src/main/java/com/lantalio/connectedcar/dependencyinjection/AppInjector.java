/*
 * Declares one void inject method per target class, overloaded on parameter type, across
 * activities, fragments, dialog fragments, custom views, an adapter, a service, a helper, badge
 * classes, a push handler and the application object. The interface holds no state and sets no
 * order between calls. Anything implementing it must provide every overload. A target class
 * without an overload of its own can only be passed through a declared supertype, such as one of
 * the abstract root classes.
 */
package com.lantalio.connectedcar.dependencyinjection;

import com.lantalio.connectedcar.activities.AboutActivity;
import com.lantalio.connectedcar.activities.AboutLicensesActivity;
import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.activities.DriverSummaryActivity;
import com.lantalio.connectedcar.activities.FaultDetailActivity;
import com.lantalio.connectedcar.activities.FitmentGuideActivity;
import com.lantalio.connectedcar.activities.FnolActivity;
import com.lantalio.connectedcar.activities.InAppSettingsActivity;
import com.lantalio.connectedcar.activities.LauncherActivity;
import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.LoginDonglePostflightActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.MyCarActivity;
import com.lantalio.connectedcar.activities.NamingMyCarActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.activities.OnboardingMoreActivity;
import com.lantalio.connectedcar.activities.PermissionsActivity;
import com.lantalio.connectedcar.activities.PersonalizeMyCarActivity;
import com.lantalio.connectedcar.activities.RegistrationActivity;
import com.lantalio.connectedcar.activities.RegistrationCompletionActivity;
import com.lantalio.connectedcar.activities.ResetPasswordActivity;
import com.lantalio.connectedcar.activities.TagTripsActivity;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.activities.TripExportActivity;
import com.lantalio.connectedcar.activities.UpdateOdometerActivity;
import com.lantalio.connectedcar.activities.UpgradingUserActivity;
import com.lantalio.connectedcar.activities.UserAccountSettingsActivity;
import com.lantalio.connectedcar.activities.WhatsNewActivity;
import com.lantalio.connectedcar.activities.warninglights.WarningLightsActivity;
import com.lantalio.connectedcar.adapters.TripEventsAdapter;
import com.lantalio.connectedcar.api.pushnotifications.PushNotificationDelegate;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesRecognizer;
import com.lantalio.connectedcar.fragments.SettingsFragment;
import com.lantalio.connectedcar.fragments.WarningLightsDialogFragment;
import com.lantalio.connectedcar.fragments.authentication.DonglePostflightFragment;
import com.lantalio.connectedcar.fragments.authentication.DonglePreflightFragment;
import com.lantalio.connectedcar.fragments.badges.AchieveFragment;
import com.lantalio.connectedcar.fragments.badges.BadgeDetailsDialogFragment;
import com.lantalio.connectedcar.fragments.badges.BadgesFragment;
import com.lantalio.connectedcar.fragments.badges.LeaderboardFragment;
import com.lantalio.connectedcar.fragments.connectedstatus.CarStatusDialogFragment;
import com.lantalio.connectedcar.fragments.dashboard.BatteryHealthFragment;
import com.lantalio.connectedcar.fragments.dashboard.BatteryHealthInformationDialogFragment;
import com.lantalio.connectedcar.fragments.dashboard.FaultCodesFragment;
import com.lantalio.connectedcar.fragments.driverstats.DriverStatsFragment;
import com.lantalio.connectedcar.fragments.driversummary.DriverSummaryFragment;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreDetailDialogFragment;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreStatisticDetailPage;
import com.lantalio.connectedcar.fragments.findmycar.FindMyCarFragment;
import com.lantalio.connectedcar.fragments.fitment.DetailsFragment;
import com.lantalio.connectedcar.fragments.fitment.LoadingFragment;
import com.lantalio.connectedcar.fragments.fuellevel.FuelLevelFragment;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereEmptyFragment;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereHomeFragment;
import com.lantalio.connectedcar.fragments.login.LoginFormFragment;
import com.lantalio.connectedcar.fragments.login.LoginProgressFragment;
import com.lantalio.connectedcar.fragments.meta.CallDialogFragment;
import com.lantalio.connectedcar.fragments.more.shared.AsynchronousTaskProgressFragment;
import com.lantalio.connectedcar.fragments.more.useraccount.UserAccountSettingsFragment;
import com.lantalio.connectedcar.fragments.odometer.OdometerDialogFragment;
import com.lantalio.connectedcar.fragments.odometer.UpdateOdometerFragment;
import com.lantalio.connectedcar.fragments.onboarding.OnboardingInitialPageFragment;
import com.lantalio.connectedcar.fragments.onboardingmore.OnboardingMoreAppsFragment;
import com.lantalio.connectedcar.fragments.permissions.LocationPermissionFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationCheckEmailFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationFormFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationProgressFragment;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationProgressFragment;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationSuccessFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordFormFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordProgressFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateFormFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateProgressFragment;
import com.lantalio.connectedcar.fragments.settings.FnolFragment;
import com.lantalio.connectedcar.fragments.settings.NameMyCarFragment;
import com.lantalio.connectedcar.fragments.settings.PersonalizeMyCarFragment;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragment;
import com.lantalio.connectedcar.fragments.startwarning.StartWarningFragment;
import com.lantalio.connectedcar.fragments.toplevel.DashboardFragment;
import com.lantalio.connectedcar.fragments.toplevel.DriverScoreFragment;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragment;
import com.lantalio.connectedcar.fragments.toplevel.TripsFragment;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailEventsFragment;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailOverviewFragment;
import com.lantalio.connectedcar.fragments.upgrade.UpgradePhoneNumberFragment;
import com.lantalio.connectedcar.fragments.upgrade.UpgradeSmsAlertFragment;
import com.lantalio.connectedcar.fragments.whatsnew.WhatsNewFragment;
import com.lantalio.connectedcar.helpers.trips.TripHelper;
import com.lantalio.connectedcar.services.TripExportService;
import com.lantalio.connectedcar.views.DashboardTileDriverSummary;
import com.lantalio.connectedcar.views.DashboardTileEcoScore;
import com.lantalio.connectedcar.views.DashboardTileFuelLevel;
import com.lantalio.connectedcar.views.DashboardTileLastTrip;
import com.lantalio.connectedcar.views.DashboardTileOdometer;
import com.lantalio.connectedcar.views.TripListItemView;

/**
 * Every method is named inject and differs only in its parameter type, so Java picks the overload
 * from the argument's static type at compile time, not from the object's runtime class.
 */
public interface AppInjector {
    /**
     * Activity targets begin here. Each concrete activity has its own overload, so a new activity
     * that must be passed in by its own type needs a new line in this list.
     */
    void inject(AboutActivity target);
    void inject(AboutLicensesActivity target);
    void inject(DashboardTileDetailActivity target);
    void inject(DriverSummaryActivity target);
    void inject(FaultDetailActivity target);
    void inject(FitmentGuideActivity target);
    void inject(FnolActivity target);
    void inject(InAppSettingsActivity target);
    void inject(LauncherActivity target);
    void inject(LoginActivity target);
    void inject(LoginDonglePostflightActivity target);
    void inject(MainActivity target);
    void inject(MyCarActivity target);
    void inject(NamingMyCarActivity target);
    void inject(OnboardingActivity target);
    void inject(OnboardingMoreActivity target);
    void inject(PermissionsActivity target);
    void inject(PersonalizeMyCarActivity target);
    void inject(RegistrationActivity target);
    void inject(RegistrationCompletionActivity target);
    void inject(ResetPasswordActivity target);
    void inject(TagTripsActivity target);
    void inject(TripDetailActivity target);
    void inject(TripExportActivity target);
    void inject(UpdateOdometerActivity target);
    void inject(UpgradingUserActivity target);
    void inject(UserAccountSettingsActivity target);
    void inject(WhatsNewActivity target);
    void inject(WarningLightsActivity target);
    /**
     * Non-UI targets share the same inject name: the trip events adapter, the push notification
     * delegate, the application object and the badges coordinator.
     */
    void inject(TripEventsAdapter target);
    void inject(PushNotificationDelegate target);
    void inject(ConnectedCarApplication target);
    void inject(BadgesCoordinator target);
    /**
     * Takes the nested TripTimeRangeRecognizer type rather than BadgesRecognizer itself, so only
     * that nested class, or a subclass of it, matches this overload.
     */
    void inject(BadgesRecognizer.TripTimeRangeRecognizer target);
    /**
     * The five abstract root types get their own overloads. An object whose static type at the
     * call site is one of these binds here, even if a more specific overload exists for its
     * runtime class, because overloads are never chosen at run time.
     */
    void inject(AbstractRootAppCompatActivity target);
    void inject(AbstractRootDialogFragment target);
    void inject(AbstractRootFragment target);
    void inject(AbstractRootListFragment target);
    void inject(AbstractRootRecyclerFragment target);
    /**
     * Fragment and dialog-fragment targets follow, listed package by package in the same order as
     * the imports.
     */
    void inject(SettingsFragment target);
    void inject(WarningLightsDialogFragment target);
    void inject(DonglePostflightFragment target);
    void inject(DonglePreflightFragment target);
    void inject(AchieveFragment target);
    void inject(BadgeDetailsDialogFragment target);
    void inject(BadgesFragment target);
    void inject(LeaderboardFragment target);
    void inject(CarStatusDialogFragment target);
    void inject(BatteryHealthFragment target);
    void inject(BatteryHealthInformationDialogFragment target);
    void inject(FaultCodesFragment target);
    void inject(DriverStatsFragment target);
    void inject(DriverSummaryFragment target);
    void inject(EcoScoreDetailDialogFragment target);
    void inject(EcoScoreStatisticDetailPage target);
    void inject(FindMyCarFragment target);
    void inject(DetailsFragment target);
    void inject(LoadingFragment target);
    void inject(FuelLevelFragment target);
    void inject(HereToThereEmptyFragment target);
    void inject(HereToThereHomeFragment target);
    void inject(LoginFormFragment target);
    void inject(LoginProgressFragment target);
    void inject(CallDialogFragment target);
    /**
     * Fragments from nested packages under more also have dedicated overloads, so they do not fall
     * back to a root type.
     */
    void inject(AsynchronousTaskProgressFragment target);
    void inject(UserAccountSettingsFragment target);
    void inject(OdometerDialogFragment target);
    void inject(UpdateOdometerFragment target);
    void inject(OnboardingInitialPageFragment target);
    void inject(OnboardingMoreAppsFragment target);
    void inject(LocationPermissionFragment target);
    void inject(RegistrationCheckEmailFragment target);
    void inject(RegistrationFormFragment target);
    void inject(RegistrationProgressFragment target);
    void inject(RegistrationConfirmationProgressFragment target);
    void inject(RegistrationConfirmationSuccessFragment target);
    void inject(ResetPasswordFormFragment target);
    void inject(ResetPasswordProgressFragment target);
    void inject(ResetPasswordUpdateFormFragment target);
    void inject(ResetPasswordUpdateProgressFragment target);
    void inject(FnolFragment target);
    void inject(NameMyCarFragment target);
    void inject(PersonalizeMyCarFragment target);
    void inject(SettingsListFragment target);
    void inject(StartWarningFragment target);
    /**
     * The four top-level screens sit here next to the trip detail, upgrade and what's-new
     * fragments.
     */
    void inject(DashboardFragment target);
    void inject(DriverScoreFragment target);
    void inject(MoreFragment target);
    void inject(TripsFragment target);
    void inject(TripDetailEventsFragment target);
    void inject(TripDetailOverviewFragment target);
    void inject(UpgradePhoneNumberFragment target);
    void inject(UpgradeSmsAlertFragment target);
    void inject(WhatsNewFragment target);
    /**
     * A helper and a service also take an overload, so objects outside the activity and fragment
     * hierarchy can be passed in the same way.
     */
    void inject(TripHelper target);
    void inject(TripExportService target);
    /**
     * Custom view targets close the list: the five dashboard tile classes and the trip list item
     * view each have a dedicated overload.
     */
    void inject(DashboardTileDriverSummary target);
    void inject(DashboardTileEcoScore target);
    void inject(DashboardTileFuelLevel target);
    void inject(DashboardTileLastTrip target);
    void inject(DashboardTileOdometer target);
    void inject(TripListItemView target);
}
