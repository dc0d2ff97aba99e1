/*
 * Builds the app's object graph and pushes it into activities, fragments, views and helpers.
 * Builder.build fills in any missing module and constructs the component, whose constructor stores
 * both modules and then runs initialize, which assigns every provider field in dependency order.
 * Each inject overload then reads singletons from those providers and calls private get methods
 * for objects made fresh on every call, handing each to the target's injector setters. Singleton
 * providers keep their first result for this component instance only, so two built components
 * share no instances through their providers.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import com.lantalio.connectedcar.activities.AboutActivity;
import com.lantalio.connectedcar.activities.AboutActivityMembersInjector;
import com.lantalio.connectedcar.activities.AboutLicensesActivity;
import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.activities.DashboardTileDetailActivityMembersInjector;
import com.lantalio.connectedcar.activities.DriverSummaryActivity;
import com.lantalio.connectedcar.activities.DriverSummaryActivityMembersInjector;
import com.lantalio.connectedcar.activities.FaultDetailActivity;
import com.lantalio.connectedcar.activities.FaultDetailActivityMembersInjector;
import com.lantalio.connectedcar.activities.FitmentGuideActivity;
import com.lantalio.connectedcar.activities.FitmentGuideActivityMembersInjector;
import com.lantalio.connectedcar.activities.FnolActivity;
import com.lantalio.connectedcar.activities.FnolActivityMembersInjector;
import com.lantalio.connectedcar.activities.InAppSettingsActivity;
import com.lantalio.connectedcar.activities.LauncherActivity;
import com.lantalio.connectedcar.activities.LauncherActivityMembersInjector;
import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.LoginActivityMembersInjector;
import com.lantalio.connectedcar.activities.LoginDonglePostflightActivity;
import com.lantalio.connectedcar.activities.LoginDonglePostflightActivityMembersInjector;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.MainActivityMembersInjector;
import com.lantalio.connectedcar.activities.MyCarActivity;
import com.lantalio.connectedcar.activities.MyCarActivityMembersInjector;
import com.lantalio.connectedcar.activities.NamingMyCarActivity;
import com.lantalio.connectedcar.activities.NamingMyCarActivityMembersInjector;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.activities.OnboardingMoreActivity;
import com.lantalio.connectedcar.activities.PermissionsActivity;
import com.lantalio.connectedcar.activities.PermissionsActivityMembersInjector;
import com.lantalio.connectedcar.activities.PersonalizeMyCarActivity;
import com.lantalio.connectedcar.activities.PersonalizeMyCarActivityMembersInjector;
import com.lantalio.connectedcar.activities.RegistrationActivity;
import com.lantalio.connectedcar.activities.RegistrationCompletionActivity;
import com.lantalio.connectedcar.activities.RegistrationCompletionActivityMembersInjector;
import com.lantalio.connectedcar.activities.ResetPasswordActivity;
import com.lantalio.connectedcar.activities.TagTripsActivity;
import com.lantalio.connectedcar.activities.TagTripsActivityMembersInjector;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.activities.TripDetailActivityMembersInjector;
import com.lantalio.connectedcar.activities.TripExportActivity;
import com.lantalio.connectedcar.activities.TripExportActivity_MembersInjector;
import com.lantalio.connectedcar.activities.UpdateOdometerActivity;
import com.lantalio.connectedcar.activities.UpdateOdometerActivity_MembersInjector;
import com.lantalio.connectedcar.activities.UpgradingUserActivity;
import com.lantalio.connectedcar.activities.UpgradingUserActivityMembersInjector;
import com.lantalio.connectedcar.activities.UserAccountSettingsActivity;
import com.lantalio.connectedcar.activities.WhatsNewActivity;
import com.lantalio.connectedcar.activities.WhatsNewActivityMembersInjector;
import com.lantalio.connectedcar.activities.warninglights.WarningLightsActivity;
import com.lantalio.connectedcar.activities.warninglights.WarningLightsActivity_MembersInjector;
import com.lantalio.connectedcar.adapters.AnnotationDetailAdapter;
import com.lantalio.connectedcar.adapters.FaultCodesListAdapter;
import com.lantalio.connectedcar.adapters.MoreListAdapter;
import com.lantalio.connectedcar.adapters.SettingsAdapter;
import com.lantalio.connectedcar.adapters.TripEventsAdapter;
import com.lantalio.connectedcar.adapters.TripEventsAdapterInjector;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.ApiServiceFactory_Factory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiverFactory;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiverMembersInjector;
import com.lantalio.connectedcar.api.TokenAuthenticator;
import com.lantalio.connectedcar.api.TokenAuthenticatorFactory;
import com.lantalio.connectedcar.api.authenticationmanager.LoginCallback;
import com.lantalio.connectedcar.api.authenticationmanager.LoginCallbackFactory;
import com.lantalio.connectedcar.api.authenticationmanager.RefreshTokenCallback;
import com.lantalio.connectedcar.api.authenticationmanager.RefreshTokenCallbackFactory;
import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallbackAlt;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallbackAltFactory;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallbackFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.converter.ApiErrorParser_Factory;
import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.api.interceptors.SessionInterceptor;
import com.lantalio.connectedcar.api.pushnotifications.PushNotificationDelegate;
import com.lantalio.connectedcar.api.pushnotifications.PushNotificationDelegate_MembersInjector;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.ConnectedCarApplication_MembersInjector;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinatorMembersInjector;
import com.lantalio.connectedcar.core.coordinators.BadgesRecognizer;
import com.lantalio.connectedcar.core.coordinators.TripTimeRangeRecognizerMembersInjector;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.WorkExecutorFactory;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.core.screentracking.ScreenNameFormatterFactory;
import com.lantalio.connectedcar.core.startup.ContextInitializer;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.maps.FaultCodeMaps;
import com.lantalio.connectedcar.data.maps.VerificationUriParser;
import com.lantalio.connectedcar.data.migration.DatabaseMigrator;
import com.lantalio.connectedcar.data.queries.BadgeSyncQuery;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.DriverStatsQueries;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQueryFactory;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQueryMembersInjector;
import com.lantalio.connectedcar.data.queries.FitmentGuideQueries;
import com.lantalio.connectedcar.data.queries.LeaderboardQuery;
import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;
import com.lantalio.connectedcar.data.queries.ServiceInjectionQueries;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.queries.TripRouteQuery;
import com.lantalio.connectedcar.data.queries.TripRouteQueryFactory;
import com.lantalio.connectedcar.data.queries.TripRouteQueryMembersInjector;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueriesFactory;
import com.lantalio.connectedcar.data.queries.VehicleStatusQuery;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.repositories.TripRepositoryFactory;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.validators.CredentialValidator;
import com.lantalio.connectedcar.data.validators.PasswordResetRequestValidator;
import com.lantalio.connectedcar.data.validators.PasswordResetRequestValidatorFactory;
import com.lantalio.connectedcar.data.validators.PasswordResetRequestValidatorInjector;
import com.lantalio.connectedcar.data.validators.PhoneNumberValidator;
import com.lantalio.connectedcar.data.validators.TokenRequestValidator;
import com.lantalio.connectedcar.data.validators.TokenRequestValidatorFactory;
import com.lantalio.connectedcar.data.validators.TokenRequestValidatorInjector;
import com.lantalio.connectedcar.data.validators.UserDataValidator;
import com.lantalio.connectedcar.data.validators.UserDataValidatorFactory;
import com.lantalio.connectedcar.data.validators.UserDataValidatorInjector;
import com.lantalio.connectedcar.fragments.SettingsFragment;
import com.lantalio.connectedcar.fragments.SettingsFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.WarningLightsDialogFragment;
import com.lantalio.connectedcar.fragments.authentication.DonglePostflightFragment;
import com.lantalio.connectedcar.fragments.authentication.DonglePostflightFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.authentication.DonglePreflightFragment;
import com.lantalio.connectedcar.fragments.authentication.DonglePreflightFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.badges.AchieveFragment;
import com.lantalio.connectedcar.fragments.badges.AchieveFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.badges.BadgeDetailsDialogFragment;
import com.lantalio.connectedcar.fragments.badges.BadgeDetailsDialogFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.badges.BadgesFragment;
import com.lantalio.connectedcar.fragments.badges.BadgesFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.badges.LeaderboardFragment;
import com.lantalio.connectedcar.fragments.badges.LeaderboardFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.connectedstatus.CarStatusDialogFragment;
import com.lantalio.connectedcar.fragments.dashboard.BatteryHealthFragment;
import com.lantalio.connectedcar.fragments.dashboard.BatteryHealthFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.dashboard.BatteryHealthInformationDialogFragment;
import com.lantalio.connectedcar.fragments.dashboard.FaultCodesFragment;
import com.lantalio.connectedcar.fragments.dashboard.FaultCodesFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.driverstats.DriverStatsFragment;
import com.lantalio.connectedcar.fragments.driverstats.DriverStatsFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.driversummary.DriverSummaryFragment;
import com.lantalio.connectedcar.fragments.driversummary.DriverSummaryFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreDetailDialogFragment;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreDetailDialogFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreStatisticDetailPage;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreStatisticDetailPage_MembersInjector;
import com.lantalio.connectedcar.fragments.findmycar.FindMyCarFragment;
import com.lantalio.connectedcar.fragments.findmycar.FindMyCarFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.fitment.DetailsFragment;
import com.lantalio.connectedcar.fragments.fitment.DetailsFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.fitment.LoadingFragment;
import com.lantalio.connectedcar.fragments.fitment.LoadingFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.fuellevel.FuelLevelFragment;
import com.lantalio.connectedcar.fragments.fuellevel.FuelLevelFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereEmptyFragment;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereEmptyFragmentInjector;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereHomeFragment;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereHomeFragmentInjector;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AlertHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AnalyticsHandlerFactory;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AnalyticsHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.DirectionsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.PermissionsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.RoutingHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SavedFavouriteLocationsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SavedFavouriteLocationsHandlerFactory;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SavedFavouriteLocationsHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SearchHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SetFavouriteDialogHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.CarMarkerOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.HomeFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.HomeFavouriteOwnerFactory;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.HomeMapOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.MapLifecycleOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.MyCarFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.OtherFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.OtherFavouriteOwnerFactory;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.OtherMapOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchMenuOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchResultMarkerOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchResultsLayoutOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchResultsOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SelectionBarOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SelectionBarSubtitleOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SelectionBarSubtitleOwnerFactory;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SelectionBarSubtitleOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SettableLocationFavouriteOwnerInjector;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.UserLocationMapOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.WorkFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.WorkFavouriteOwnerFactory;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.WorkMapOwner;
import com.lantalio.connectedcar.fragments.login.LoginFormFragment;
import com.lantalio.connectedcar.fragments.login.LoginFormFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.login.LoginProgressFragment;
import com.lantalio.connectedcar.fragments.login.LoginProgressFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.meta.CallDialogFragment;
import com.lantalio.connectedcar.fragments.meta.CallDialogFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.more.shared.AsynchronousTaskProgressFragment;
import com.lantalio.connectedcar.fragments.more.useraccount.UserAccountSettingsFragment;
import com.lantalio.connectedcar.fragments.more.useraccount.UserAccountSettingsFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.odometer.OdometerDialogFragment;
import com.lantalio.connectedcar.fragments.odometer.OdometerDialogFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.odometer.UpdateOdometerFragment;
import com.lantalio.connectedcar.fragments.odometer.UpdateOdometerFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.onboarding.OnboardingInitialPageFragment;
import com.lantalio.connectedcar.fragments.onboarding.OnboardingInitialPageFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.onboardingmore.OnboardingMoreAppsFragment;
import com.lantalio.connectedcar.fragments.onboardingmore.OnboardingMoreAppsMembersInjector;
import com.lantalio.connectedcar.fragments.permissions.LocationPermissionFragment;
import com.lantalio.connectedcar.fragments.permissions.LocationPermissionFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.registration.RegistrationCheckEmailFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationCheckEmailFragmentInjector;
import com.lantalio.connectedcar.fragments.registration.RegistrationFormFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationFormFragmentInjector;
import com.lantalio.connectedcar.fragments.registration.RegistrationProgressFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationProgressFragmentInjector;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationProgressFragment;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationProgressFragmentInjector;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationSuccessFragment;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationSuccessFragmentInjector;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordFormFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordFormFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordProgressFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordProgressFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateFormFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateFormFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateProgressFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateProgressFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.settings.FnolFragment;
import com.lantalio.connectedcar.fragments.settings.FnolFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.settings.NameMyCarFragment;
import com.lantalio.connectedcar.fragments.settings.NameMyCarFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.settings.PersonalizeMyCarFragment;
import com.lantalio.connectedcar.fragments.settings.PersonalizeMyCarFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragment;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.startwarning.StartWarningFragment;
import com.lantalio.connectedcar.fragments.startwarning.StartWarningFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.DashboardFragment;
import com.lantalio.connectedcar.fragments.toplevel.DashboardFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.DriverScoreFragment;
import com.lantalio.connectedcar.fragments.toplevel.DriverScoreFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragment;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.TripsFragment;
import com.lantalio.connectedcar.fragments.toplevel.TripsFragmentMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinatorFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinatorMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.AnalyticsHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.AnalyticsHandler_MembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.ConnectedStatusDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.ConnectedStatusDataHandler_MembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DeviceDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DeviceDataHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DriverScoreHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DriverScoreHandlerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DriverScoreHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FaultDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FaultDataHandlerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FaultDataHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FitmentDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FuelLevelDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FuelLevelDataHandlerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FuelLevelDataHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LastTripHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LastTripHandlerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LastTripHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LoadingStateTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.RefreshRequestHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.UnauthorizedHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataHandlerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataHandlerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataUpdatedHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.BatteryHealthTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.BatteryHealthTileOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.BatteryHealthTileOwnerInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardTileLayoutOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardToolbarOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardToolbarOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardToolbarOwnerInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DataOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DataOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DriverSummaryTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.EcoScoreTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.EcoScoreTileOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.EcoScoreTileOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FaultCodeTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FaultCodeTileOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FaultCodeTileOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FitmentBannerOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FitmentTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FuelLevelTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.HereToThereTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.LastTripTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OdometerOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OdometerOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OdometerOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OverviewMapOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OverviewMapOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OverviewMapOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.ParkingTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.StartWarningTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.StartWarningTileOwnerFactory;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.StartWarningTileOwnerMembersInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.SwipeRefreshOwner;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailEventsFragment;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailEventsFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailOverviewFragment;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailOverviewFragment_MembersInjector;
import com.lantalio.connectedcar.fragments.upgrade.UpgradePhoneNumberFragment;
import com.lantalio.connectedcar.fragments.upgrade.UpgradePhoneNumberFragmentInjector;
import com.lantalio.connectedcar.fragments.upgrade.UpgradeSmsAlertFragment;
import com.lantalio.connectedcar.fragments.upgrade.UpgradeSmsAlertFragmentInjector;
import com.lantalio.connectedcar.fragments.whatsnew.WhatsNewFragment;
import com.lantalio.connectedcar.fragments.whatsnew.WhatsNewFragment_MembersInjector;
import com.lantalio.connectedcar.helpers.data.PaginationHelperFactory;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.helpers.trips.TripHelper;
import com.lantalio.connectedcar.helpers.trips.TripHelperMembersInjector;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;
import com.lantalio.connectedcar.menu.MoreMenu;
import com.lantalio.connectedcar.network.QueryBuilder;
import com.lantalio.connectedcar.services.TripExportService;
import com.lantalio.connectedcar.services.TripExportService_MembersInjector;
import com.lantalio.connectedcar.ui.RouteDistanceFormatter;
import com.lantalio.connectedcar.ui.SnackbarFactory;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.ui.SnackbarOwnerProvider;
import com.lantalio.connectedcar.views.DashboardTileDriverSummary;
import com.lantalio.connectedcar.views.DashboardTileDriverSummary_MembersInjector;
import com.lantalio.connectedcar.views.DashboardTileEcoScore;
import com.lantalio.connectedcar.views.DashboardTileEcoScore_MembersInjector;
import com.lantalio.connectedcar.views.DashboardTileFuelLevel;
import com.lantalio.connectedcar.views.DashboardTileLastTrip;
import com.lantalio.connectedcar.views.DashboardTileLastTrip_MembersInjector;
import com.lantalio.connectedcar.views.DashboardTileOdometer;
import com.lantalio.connectedcar.views.DashboardTileOdometer_MembersInjector;
import com.lantalio.connectedcar.views.TripListItemView;
import com.lantalio.connectedcar.views.TripListItemView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTimeZone;
import org.jose4j.jwt.consumer.JwtConsumer;

/**
 * The application's component, written by hand in the shape Dagger generates for
 * {@code @Singleton @Component(modules = {CoreModule.class, AppModule.class})}: one provider per
 * binding, wired in initialize() from the module factories, and one inject method per AppInjector
 * overload that calls the static setters of the class's members injector.
 *
 * Scoping: the bindings that hold shared state are singletons (wrapped in DoubleCheck): the event
 * bus, settings, the JWT consumer and session authenticator, the work executor, the interceptors,
 * token authenticator and API service factory (one HTTP client), the error parser, the
 * authentication manager, vehicle queries (its DTC refresh throttle), the trip repository,
 * routing, analytics, push and maps helpers. Everything else is created per injection: queries,
 * query builders (mutable), handlers, owners, adapters, validators, formatters and snackbar
 * owners, and the dashboard's state coordinator, which the retained dashboard keeps for its own
 * life, so a new dashboard (after signing in again) starts without the previous user's data.
 */
public final class DaggerApplicationComponent implements AppInjector {
  /**
   * Taken from the builder in the constructor before initialize reads it; initialize's factories,
   * lambdas and method references all capture this one module.
   */
  private final AppModule appModule;

  /**
   * Read lazily by the notifications, analytics, maps and crash-reporting providers, and directly
   * by the trips fragment injection, which calls its trip list adapter method on every injection.
   */
  private final CoreModule coreModule;

  /**
   * Unscoped: each get() goes back to the factory built over appModule. Feeds the settings lambda,
   * address maps, and every adapter, binder and formatter built per injection.
   */
  private Provider<Context> contextProvider;

  /**
   * Singleton read by most inject methods and by several handlers and owners; the first get()
   * builds it from whatever context the context provider returns at that moment.
   */
  private Provider<Settings> settingsProvider;

  /**
   * Singleton, so every target that posts to or registers on the bus through this component uses
   * the same bus instance.
   */
  private Provider<EventBus> eventBusProvider;

  /**
   * Unscoped: each get() calls appModule.provideTimeZone again, so each target holds the zone
   * returned at its own injection time.
   */
  private Provider<DateTimeZone> timeZoneProvider;

  /**
   * Unscoped: each get() asks its factory again; the leaderboard, driver stats, odometer screens,
   * tiles and trip list items read it.
   */
  private Provider<UnitConverter> unitConverterProvider;

  /**
   * Unscoped: each get() asks its factory again, which was given the context and time zone
   * providers rather than fixed values.
   */
  private Provider<AddressMaps> addressMapsProvider;

  /**
   * Singleton; the session authenticator's factory receives this provider, and
   * LoginDonglePostflightActivity is handed its instance directly.
   */
  private Provider<JwtConsumer> jwtConsumerProvider;

  /**
   * Singleton passed, as a provider, to the token authenticator and to the login and refresh
   * callbacks.
   */
  private Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  /**
   * Singleton executor handed to nearly every query, the routing and maps helpers, the trip
   * repository and several activities.
   */
  private Provider<WorkExecutor> workExecutorProvider;

  /**
   * Singleton built from the executor provider; the application and the here-to-there home
   * fragment receive the same instance.
   */
  private Provider<RoutingHelper> routingHelperProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  private Provider<SessionInterceptor> sessionInterceptorProvider;

  /**
   * Singleton; it holds the header interceptor, settings and session authenticator providers it
   * was built with.
   */
  private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  /**
   * Singleton; the application, every query built below, the error parser, the callbacks and the
   * trip export service resolve to this one instance.
   */
  private Provider<ApiServiceFactory> apiServiceFactoryProvider;

  /**
   * Singleton built from the service factory provider; most queries and every callback take it.
   */
  private Provider<ApiErrorParser> apiErrorParserProvider;

  /**
   * Unscoped: each get() returns a new QueryBuilder, so no two queries receive the same builder
   * from this provider.
   */
  private Provider<QueryBuilder> queryBuilderProvider;

  /**
   * Singleton shared by many targets, among them the fault code screens, battery health, fuel
   * level, odometer, car naming and the dashboard's fault, fuel and vehicle handlers.
   */
  private Provider<VehicleQueries> vehicleQueriesProvider;

  /**
   * Unscoped, like the three callback providers below; only the authentication manager's factory
   * receives them, as providers.
   */
  private Provider<LoginCallback> loginCallbackProvider;

  private Provider<RefreshTokenCallback> refreshTokenCallbackProvider;

  private Provider<VoidResponseCallback> voidResponseCallbackProvider;

  private Provider<VoidResponseCallbackAlt> voidResponseCallbackAltProvider;

  /**
   * Singleton created lazily through coreModule with a UserInformationQuery as its encrypter; that
   * one query instance stays with the helper for the component's life.
   */
  private Provider<NotificationsHelper> notificationsHelperProvider;

  /**
   * Singleton; the base activity and fragment classes, the trip export service, the repository and
   * most queries built in the get methods receive this instance.
   */
  private Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Singleton, so the dashboard tiles, driver score, battery health, odometer dialog and trip
   * detail screens all read one repository.
   */
  private Provider<TripRepository> tripRepositoryProvider;

  private Provider<StateCoordinator> stateCoordinatorProvider;

  /**
   * Singleton; nearly every screen gets the same tracker, and AnalyticsReporter and both analytics
   * handlers wrap it.
   */
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Singleton shared by the application, find-my-car, here-to-there, trip detail screens and the
   * dashboard's overview map.
   */
  private Provider<MapsHelper> mapsHelperProvider;

  /**
   * Unscoped: each get() calls coreModule for a new CrashlyticsInitializer; only the application
   * injection reads it.
   */
  private Provider<ContextInitializer> contextInitializerProvider;

  /**
   * Modules are stored before initialize because initialize passes appModule to factories and
   * binds method references to both modules; run earlier, those would receive null.
   */
  private DaggerApplicationComponent(Builder builder) {
    this.appModule = builder.appModule;
    this.coreModule = builder.coreModule;
    initialize();
  }

  /**
   * The component is only reachable through this builder, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order: a factory's create call captures the provider
   * fields it is given, so each must already be set when a later line passes it. Lambdas read
   * fields only when get() runs, so they only need the field set before their first get().
   */
  private void initialize() {
    // ContextFactory and the other unqualified factory names in this method resolve in this
    // package, since none of them is imported.
    this.contextProvider = ContextFactory.create(appModule);
    // The cast gives the lambda the Provider type DoubleCheck.provider wraps; the lambda reads
    // contextProvider only on the first get(), so settings keeps that first context.
    this.settingsProvider = DoubleCheck.provider((Provider<Settings>) () -> appModule.provideSettings(contextProvider.get()));
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(appModule));
    // Bound to appModule here; provideTimeZone runs on every get(), nothing is cached.
    this.timeZoneProvider = appModule::provideTimeZone;
    this.unitConverterProvider = DataStoreFactory.create(appModule);
    // Receives the context and time zone providers, both assigned on the lines above.
    this.addressMapsProvider = AddressMapsFactory.create(appModule, contextProvider, timeZoneProvider);
    this.jwtConsumerProvider = DoubleCheck.provider(HttpClientFactory.create(appModule));
    // This AuthenticationManagerFactory is the one in this package; the one used for the
    // authentication manager below is named in full because it lives in the api package.
    this.sessionAuthenticatorProvider = DoubleCheck.provider(AuthenticationManagerFactory.create(appModule, jwtConsumerProvider));
    // WorkExecutorFactory.getInstance() is wrapped, so the executor it supplies is created once
    // per component.
    this.workExecutorProvider = DoubleCheck.provider(WorkExecutorFactory.getInstance());
    // Needs the executor provider, so it follows that line.
    this.routingHelperProvider = DoubleCheck.provider(RoutingHelperFactory.create(appModule, workExecutorProvider));
    // One HeaderInterceptor instance: the token authenticator and the API service factory are both
    // given this same wrapped provider.
    this.headerInterceptorProvider = DoubleCheck.provider((Provider<HeaderInterceptor>) HeaderInterceptor::new);
    this.sessionInterceptorProvider = DoubleCheck.provider((Provider<SessionInterceptor>) SessionInterceptor::new);
    // Needs the header interceptor, settings and session authenticator providers already assigned;
    // placed earlier, the factory would hold a null provider.
    this.tokenAuthenticatorProvider = DoubleCheck.provider(TokenAuthenticatorFactory.create(headerInterceptorProvider, settingsProvider, sessionAuthenticatorProvider));
    // The service factory takes context and all three network pieces; every query, parser and
    // callback below reaches it through this provider.
    this.apiServiceFactoryProvider = DoubleCheck.provider(ApiServiceFactory_Factory.create(contextProvider, headerInterceptorProvider, sessionInterceptorProvider, tokenAuthenticatorProvider));
    // The parser depends only on the service factory provider.
    this.apiErrorParserProvider = DoubleCheck.provider(ApiErrorParser_Factory.create(apiServiceFactoryProvider));
    // Not wrapped, so each get() builds a new QueryBuilder.
    this.queryBuilderProvider = QueryBuilder::new;
    // The vehicle queries singleton receives the query builder provider itself, not one builder,
    // along with the service factory, parser, executor and settings.
    this.vehicleQueriesProvider = DoubleCheck.provider(VehicleQueriesFactory.create(apiServiceFactoryProvider, apiErrorParserProvider, queryBuilderProvider, workExecutorProvider, settingsProvider));
    // Login and refresh callbacks both take the vehicle queries and session authenticator
    // providers, so they must come after those lines.
    this.loginCallbackProvider = LoginCallbackFactory.create(apiErrorParserProvider, vehicleQueriesProvider, sessionAuthenticatorProvider, apiServiceFactoryProvider);
    this.refreshTokenCallbackProvider = RefreshTokenCallbackFactory.create(apiErrorParserProvider, vehicleQueriesProvider, sessionAuthenticatorProvider, apiServiceFactoryProvider);
    this.voidResponseCallbackProvider = VoidResponseCallbackFactory.create(apiErrorParserProvider);
    this.voidResponseCallbackAltProvider = VoidResponseCallbackAltFactory.create(apiErrorParserProvider);
    // The helper's encrypter is a fresh UserInformationQuery made on the first get();
    // getUserInformationQuery reads the service factory and executor providers, both assigned
    // above.
    this.notificationsHelperProvider = DoubleCheck.provider((Provider<NotificationsHelper>) () -> coreModule.provideNotificationsHelper(getUserInformationQuery()));
    // Named in full to reach the api package's factory. It takes the notifications helper
    // provider, so that line must come first; the four callback providers are passed, not single
    // callbacks.
    this.authenticationManagerProvider = DoubleCheck.provider(com.lantalio.connectedcar.api.AuthenticationManagerFactory.create(apiServiceFactoryProvider, voidResponseCallbackProvider, loginCallbackProvider, refreshTokenCallbackProvider, voidResponseCallbackAltProvider, eventBusProvider, settingsProvider, workExecutorProvider, notificationsHelperProvider));
    // Takes the authentication manager provider, so it follows that line; pagination comes from
    // PaginationHelperFactory's shared instance.
    this.tripRepositoryProvider = DoubleCheck.provider(TripRepositoryFactory.create(apiServiceFactoryProvider, queryBuilderProvider, PaginationHelperFactory.getInstance(), apiErrorParserProvider, workExecutorProvider, authenticationManagerProvider));
    // Each get() builds a new coordinator from the settings singleton and sets the shared bus on
    // it through injectBus before returning it.
    this.stateCoordinatorProvider = () -> {
      StateCoordinator coordinator = StateCoordinatorFactory.newInstance(settingsProvider.get());
      StateCoordinatorMembersInjector.injectBus(coordinator, eventBusProvider.get());
      return coordinator;
    };
    // The first get() also creates the authentication manager, and with it the service factory and
    // notifications helper, because the tracker takes the manager instance.
    this.analyticsTrackerProvider = DoubleCheck.provider((Provider<AnalyticsTracker>) () -> coreModule.provideAnalyticsTracker(
        contextProvider.get(), ScreenNameFormatterFactory.getInstance().get(), eventBusProvider.get(), authenticationManagerProvider.get()));
    // Maps helper singleton built with the shared executor; its route colour and pin resources are
    // fixed inside CoreModule.
    this.mapsHelperProvider = DoubleCheck.provider((Provider<MapsHelper>) () -> coreModule.provideMapsHelper(workExecutorProvider.get()));
    // Method reference: every get() calls coreModule for a new initializer.
    this.contextInitializerProvider = coreModule::provideCrashReportingInitializer;
  }

  @Override
  public void inject(AboutActivity target) {
    // AboutActivity only needs the shared tracker; the same instance goes to every other screen.
    AboutActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
  }

  /**
   * AboutLicensesActivity takes nothing from the graph; the overload still has to exist to satisfy
   * AppInjector.
   */
  @Override
  public void inject(AboutLicensesActivity target) {
  }

  @Override
  public void inject(DashboardTileDetailActivity target) {
    // A new DeviceQueries for this activity, next to the shared VehicleQueries singleton.
    DashboardTileDetailActivityMembersInjector.injectDeviceQuery(target, getDeviceQueries());
    DashboardTileDetailActivityMembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
  }

  @Override
  public void inject(DriverSummaryActivity target) {
    // Driver summary receives only the tracker.
    DriverSummaryActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(FaultDetailActivity target) {
    FaultDetailActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    // FaultCodeMaps has no fields, so a fresh instance per target behaves like any other; the
    // fault code adapter and tile owner get their own.
    FaultDetailActivityMembersInjector.injectFaultMaps(target, new FaultCodeMaps());
    FaultDetailActivityMembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
  }

  @Override
  public void inject(FitmentGuideActivity target) {
    // The executor is the singleton, so work this activity submits runs on the same executor as
    // the queries'.
    FitmentGuideActivityMembersInjector.injectExecutor(target, workExecutorProvider.get());
    FitmentGuideActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    // Device and fitment queries are new per injection; vehicle queries are shared.
    FitmentGuideActivityMembersInjector.injectDeviceQuery(target, getDeviceQueries());
    FitmentGuideActivityMembersInjector.injectFitmentQuery(target, getFitmentGuideQueries());
    FitmentGuideActivityMembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
  }

  @Override
  public void inject(FnolActivity target) {
    FnolActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    // Its own StateCoordinator, separate from the dashboard's: each stateCoordinatorProvider.get()
    // builds a new one.
    FnolActivityMembersInjector.injectStateCoordinator(target, stateCoordinatorProvider.get());
  }

  /**
   * InAppSettingsActivity takes nothing from the graph.
   */
  @Override
  public void inject(InAppSettingsActivity target) {
  }

  @Override
  public void inject(LauncherActivity target) {
    // Settings, executor and tracker are singletons, so the launcher shares them with every later
    // screen.
    LauncherActivityMembersInjector.injectSettings(target, settingsProvider.get());
    LauncherActivityMembersInjector.injectExecutor(target, workExecutorProvider.get());
    LauncherActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(LoginActivity target) {
    // The login screen reads the same settings instance the base activity gets through its own
    // inject overload.
    LoginActivityMembersInjector.injectSettings(target, settingsProvider.get());
    LoginActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    // SMS alert and user queries are new per injection and share only the service factory and
    // executor singletons.
    LoginActivityMembersInjector.injectSmsAlertQuery(target, getSmsAlertQuery());
    LoginActivityMembersInjector.injectUserQuery(target, getUserInformationQuery());
  }

  @Override
  public void inject(LoginDonglePostflightActivity target) {
    LoginDonglePostflightActivityMembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
    // The JwtConsumer singleton, the one every get() on this provider returns.
    LoginDonglePostflightActivityMembersInjector.injectJwtConsumer(target, jwtConsumerProvider.get());
  }

  @Override
  public void inject(MainActivity target) {
    // Main activity shares the settings and tracker singletons.
    MainActivityMembersInjector.injectSettings(target, settingsProvider.get());
    MainActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    // Getting the notifications helper here creates it, with its own UserInformationQuery, if no
    // earlier injection did.
    MainActivityMembersInjector.injectNotificationsHelper(target, notificationsHelperProvider.get());
    // A separate UserInformationQuery from the one held inside the notifications helper.
    MainActivityMembersInjector.injectUserQuery(target, getUserInformationQuery());
    // The snackbar owner comes from getSnackbarOwner, the same route every other screen uses.
    MainActivityMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(MyCarActivity target) {
    // My car needs only device data, from a new DeviceQueries.
    MyCarActivityMembersInjector.injectDeviceQuery(target, getDeviceQueries());
  }

  @Override
  public void inject(NamingMyCarActivity target) {
    NamingMyCarActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    // New coordinator per injection, as for the other personalisation, tagging, export and
    // odometer screens.
    NamingMyCarActivityMembersInjector.injectStateCoordinator(target, stateCoordinatorProvider.get());
  }

  @Override
  public void inject(OnboardingActivity target) {
  }

  @Override
  public void inject(OnboardingMoreActivity target) {
  }

  @Override
  public void inject(PermissionsActivity target) {
    PermissionsActivityMembersInjector.injectSettings(target, settingsProvider.get());
    // PermissionsHelper is made with new each time; nothing holds on to a shared one.
    PermissionsActivityMembersInjector.injectPermissionsHelper(target, new PermissionsHelper());
  }

  @Override
  public void inject(PersonalizeMyCarActivity target) {
    // Personalise my car gets a coordinator of its own.
    PersonalizeMyCarActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    PersonalizeMyCarActivityMembersInjector.injectStateCoordinator(target, stateCoordinatorProvider.get());
  }

  @Override
  public void inject(RegistrationActivity target) {
  }

  @Override
  public void inject(RegistrationCompletionActivity target) {
    // VerificationUriParser is new per injection.
    RegistrationCompletionActivityMembersInjector.injectUriParser(target, new VerificationUriParser());
  }

  @Override
  public void inject(ResetPasswordActivity target) {
  }

  @Override
  public void inject(TagTripsActivity target) {
    // Trip tagging shares settings and tracker, and gets a new user query.
    TagTripsActivityMembersInjector.injectSettings(target, settingsProvider.get());
    TagTripsActivityMembersInjector.injectAnalyticsHelper(target, analyticsTrackerProvider.get());
    TagTripsActivityMembersInjector.injectUserQuery(target, getUserInformationQuery());
    // This activity also gets a coordinator of its own, separate from the dashboard's.
    TagTripsActivityMembersInjector.injectStateCoordinator(target, stateCoordinatorProvider.get());
    TagTripsActivityMembersInjector.injectGlobalEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(TripDetailActivity target) {
    // Trip detail gets a new TripsQuery, while settings and bus are the singletons.
    TripDetailActivityMembersInjector.injectSettings(target, settingsProvider.get());
    TripDetailActivityMembersInjector.injectTripsQuery(target, getTripsQuery());
    TripDetailActivityMembersInjector.injectGlobalEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(TripExportActivity target) {
    // TripExportActivity_MembersInjector uses set-prefixed setters; they do the same job as the
    // inject ones.
    TripExportActivity_MembersInjector.setSettings(target, settingsProvider.get());
    TripExportActivity_MembersInjector.setAnalyticsHelper(target, analyticsTrackerProvider.get());
    TripExportActivity_MembersInjector.setTripsQuery(target, getTripsQuery());
    TripExportActivity_MembersInjector.setStateCoordinator(target, stateCoordinatorProvider.get());
    // Export screen gets a new TripsQuery and its own coordinator.
    TripExportActivity_MembersInjector.setSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(UpdateOdometerActivity target) {
    UpdateOdometerActivity_MembersInjector.setAnalyticsHelper(target, analyticsTrackerProvider.get());
    // The odometer update screen's coordinator is separate from the dashboard's.
    UpdateOdometerActivity_MembersInjector.setStateCoordinator(target, stateCoordinatorProvider.get());
  }

  @Override
  public void inject(UpgradingUserActivity target) {
    UpgradingUserActivityMembersInjector.injectSettings(target, settingsProvider.get());
    // A new SMS alert query for the upgrade flow.
    UpgradingUserActivityMembersInjector.injectSmsAlertQuery(target, getSmsAlertQuery());
    UpgradingUserActivityMembersInjector.injectGlobalEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(UserAccountSettingsActivity target) {
  }

  @Override
  public void inject(WhatsNewActivity target) {
    // What's new reads only settings.
    WhatsNewActivityMembersInjector.injectSettings(target, settingsProvider.get());
  }

  @Override
  public void inject(WarningLightsActivity target) {
    // The warning lights screen receives only the tracker.
    WarningLightsActivity_MembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(TripEventsAdapter target) {
    // Only the time zone, as provideTimeZone returns it when this adapter is injected.
    TripEventsAdapterInjector.injectTimeZone(target, timeZoneProvider.get());
  }

  @Override
  public void inject(PushNotificationDelegate target) {
    PushNotificationDelegate_MembersInjector.injectSettings(target, settingsProvider.get());
    // Settings and bus are singletons, so events posted from here reach subscribers registered by
    // screens injected through the same component.
    PushNotificationDelegate_MembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(ConnectedCarApplication target) {
    // The application receives the singleton service factory, maps, notifications and routing
    // helpers; later injections get these same instances.
    ConnectedCarApplication_MembersInjector.injectApiServiceFactory(target, apiServiceFactoryProvider.get());
    ConnectedCarApplication_MembersInjector.injectSettings(target, settingsProvider.get());
    // A new crash-reporting initializer from coreModule, since that provider is not scoped.
    ConnectedCarApplication_MembersInjector.injectCrashReportingInitializer(target, contextInitializerProvider.get());
    ConnectedCarApplication_MembersInjector.injectMapsHelper(target, mapsHelperProvider.get());
    ConnectedCarApplication_MembersInjector.injectNotificationsHelper(target, notificationsHelperProvider.get());
    // DatabaseMigrator is built with new and handed over; no provider keeps it.
    ConnectedCarApplication_MembersInjector.injectDatabaseInitializer(target, new DatabaseMigrator());
    ConnectedCarApplication_MembersInjector.injectRoutingHelper(target, routingHelperProvider.get());
  }

  @Override
  public void inject(BadgesCoordinator target) {
    // A new BadgeSyncQuery per coordinator injection.
    BadgesCoordinatorMembersInjector.injectBadgeLoader(target, getBadgeSyncQuery());
  }

  @Override
  public void inject(BadgesRecognizer.TripTimeRangeRecognizer target) {
    // The recognizer keeps the zone provideTimeZone returns at this call.
    TripTimeRangeRecognizerMembersInjector.injectTimezone(target, timeZoneProvider.get());
  }

  @Override
  public void inject(AbstractRootAppCompatActivity target) {
    // Fields are set directly because the base class is in this package; no members injector is
    // involved. Each activity gets its own connectivity receiver.
    target.internetReceiver = getInternetConnectivityBroadcastReceiver();
    target.globalEventBus = eventBusProvider.get();
    target.settings = settingsProvider.get();
    // Same authentication manager singleton the fragment bases and trip export service receive.
    target.authenticationManager = authenticationManagerProvider.get();
  }

  /**
   * The dialog fragment base takes nothing from the graph.
   */
  @Override
  public void inject(AbstractRootDialogFragment target) {
  }

  @Override
  public void inject(AbstractRootFragment target) {
    // Fragment bases get only the authentication manager singleton, also by direct field
    // assignment.
    target.authenticationManager = authenticationManagerProvider.get();
  }

  @Override
  public void inject(AbstractRootListFragment target) {
    target.authenticationManager = authenticationManagerProvider.get();
  }

  @Override
  public void inject(AbstractRootRecyclerFragment target) {
    // AbstractRootRecyclerFragment.onCreate calls inject(this) with its own static type, which
    // selects this overload, then calls the subclass's inject; checkAuthorization reads the field
    // set here.
    target.authenticationManager = authenticationManagerProvider.get();
  }

  @Override
  public void inject(SettingsFragment target) {
    // SettingsFragment reads only settings.
    SettingsFragmentMembersInjector.injectSettings(target, settingsProvider.get());
  }

  @Override
  public void inject(WarningLightsDialogFragment target) {
  }

  @Override
  public void inject(DonglePostflightFragment target) {
    // Both dongle fragments receive only the tracker.
    DonglePostflightFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(DonglePreflightFragment target) {
    DonglePreflightFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(AchieveFragment target) {
    // Connectivity receiver and snackbar owner are made per injection, so each badges screen holds
    // its own receiver.
    AchieveFragmentMembersInjector.injectConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    AchieveFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    AchieveFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(BadgeDetailsDialogFragment target) {
    // Badge details need only the tracker.
    BadgeDetailsDialogFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(BadgesFragment target) {
    BadgesFragmentMembersInjector.injectConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    BadgesFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    BadgesFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(LeaderboardFragment target) {
    LeaderboardFragmentMembersInjector.injectConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    LeaderboardFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    // unitConverterProvider is unscoped, so each injection asks its factory again.
    LeaderboardFragmentMembersInjector.injectDistanceConverter(target, unitConverterProvider.get());
    // A new LeaderboardQuery per injection.
    LeaderboardFragmentMembersInjector.injectQuery(target, getLeaderboardQuery());
    // Ranking data comes from a new DeviceQueries; profile data from the shared VehicleQueries.
    LeaderboardFragmentMembersInjector.injectRankingQuery(target, getDeviceQueries());
    LeaderboardFragmentMembersInjector.injectProfileQuery(target, vehicleQueriesProvider.get());
    // The score binder is built fresh from the context provider.
    LeaderboardFragmentMembersInjector.injectUiHelper(target, getScoreStatisticBinder());
    LeaderboardFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(CarStatusDialogFragment target) {
  }

  @Override
  public void inject(BatteryHealthFragment target) {
    BatteryHealthFragment_MembersInjector.injectConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    BatteryHealthFragment_MembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    // Battery health reads the shared trip repository and vehicle queries and builds its own
    // SnackbarFactory.
    BatteryHealthFragment_MembersInjector.injectTripRepository(target, tripRepositoryProvider.get());
    BatteryHealthFragment_MembersInjector.injectDtcQuery(target, vehicleQueriesProvider.get());
    BatteryHealthFragment_MembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    BatteryHealthFragment_MembersInjector.injectSettings(target, settingsProvider.get());
    BatteryHealthFragment_MembersInjector.injectSnackbarFactory(target, new SnackbarFactory());
  }

  @Override
  public void inject(BatteryHealthInformationDialogFragment target) {
  }

  @Override
  public void inject(FaultCodesFragment target) {
    // The adapter and the fragment's DTC query are the same VehicleQueries singleton, so both work
    // on one instance and its state.
    FaultCodesFragment_MembersInjector.injectAdapter(target, new FaultCodesListAdapter(vehicleQueriesProvider.get(), contextProvider.get(), new FaultCodeMaps()));
    FaultCodesFragment_MembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    FaultCodesFragment_MembersInjector.injectSettings(target, settingsProvider.get());
    FaultCodesFragment_MembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    FaultCodesFragment_MembersInjector.injectDtcQuery(target, vehicleQueriesProvider.get());
    // The alert display is a SnackbarFactory made here.
    FaultCodesFragment_MembersInjector.injectAlertDisplay(target, new SnackbarFactory());
  }

  @Override
  public void inject(DriverStatsFragment target) {
    DriverStatsFragment_MembersInjector.injectConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    DriverStatsFragment_MembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    DriverStatsFragment_MembersInjector.injectUnitConverter(target, unitConverterProvider.get());
    // A new DriverStatsQueries per injection.
    DriverStatsFragment_MembersInjector.injectDriverQueries(target, getDriverStatsQueries());
    DriverStatsFragment_MembersInjector.injectScoreColorHelper(target, getScoreStatisticBinder());
    DriverStatsFragment_MembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(DriverSummaryFragment target) {
    // Driver summary gets the unit converter and a new score binder.
    DriverSummaryFragment_MembersInjector.injectUnitConverter(target, unitConverterProvider.get());
    DriverSummaryFragment_MembersInjector.injectScoreColorHelper(target, getScoreStatisticBinder());
  }

  @Override
  public void inject(EcoScoreDetailDialogFragment target) {
    // A new ScoreSummaryQuery per dialog.
    EcoScoreDetailDialogFragment_MembersInjector.injectScoreQuery(target, getScoreSummaryQuery());
  }

  @Override
  public void inject(EcoScoreStatisticDetailPage target) {
    // Each detail page gets its own binder.
    EcoScoreStatisticDetailPage_MembersInjector.injectDetailHelper(target, getScoreStatisticBinder());
  }

  @Override
  public void inject(FindMyCarFragment target) {
    // The distance formatter is new; the maps helper is the singleton the application also
    // received.
    FindMyCarFragmentMembersInjector.injectUiHelper(target, getRouteDistanceFormatter());
    FindMyCarFragmentMembersInjector.injectMapsHelper(target, mapsHelperProvider.get());
    // Find my car keeps the zone returned at this injection.
    FindMyCarFragmentMembersInjector.injectZone(target, timeZoneProvider.get());
    FindMyCarFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    FindMyCarFragmentMembersInjector.injectPermissionsHelper(target, new PermissionsHelper());
  }

  @Override
  public void inject(DetailsFragment target) {
    DetailsFragmentMembersInjector.injectSettings(target, settingsProvider.get());
    DetailsFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    // The fitment details fragment shares the bus singleton.
    DetailsFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(LoadingFragment target) {
    // The loading fragment needs only the tracker.
    LoadingFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(FuelLevelFragment target) {
    FuelLevelFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    // Fuel level shares the VehicleQueries singleton with the dashboard's fuel handler.
    FuelLevelFragmentMembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
    FuelLevelFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
  }

  @Override
  public void inject(HereToThereEmptyFragment target) {
    // The empty here-to-there screen only reports analytics.
    HereToThereEmptyFragmentInjector.setAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(HereToThereHomeFragment target) {
    // The search results adapter is built here from the context provider.
    HereToThereHomeFragmentInjector.setSearchResultsAdapter(target, new AnnotationDetailAdapter(contextProvider.get()));
    HereToThereHomeFragmentInjector.setConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    HereToThereHomeFragmentInjector.setAnalyticsTracker(target, analyticsTrackerProvider.get());
    HereToThereHomeFragmentInjector.setMapsHelper(target, mapsHelperProvider.get());
    // Named in full because StateCoordinator is imported from the toplevel package; this
    // here-to-there coordinator is created with new and never comes from stateCoordinatorProvider.
    HereToThereHomeFragmentInjector.setStateCoordinator(target, new com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator());
    HereToThereHomeFragmentInjector.setAlert(target, new AlertHandler());
    // The here-to-there package's analytics handler, not the dashboard's.
    HereToThereHomeFragmentInjector.setAnalytics(target, getHereToThereAnalyticsHandler());
    HereToThereHomeFragmentInjector.setDirections(target, new DirectionsHandler());
    HereToThereHomeFragmentInjector.setPermissionsHandler(target, new PermissionsHandler());
    HereToThereHomeFragmentInjector.setRouting(target, new RoutingHandler());
    // Saved favourites get a favourite location query built only for this handler.
    HereToThereHomeFragmentInjector.setSavedFavourites(target, getSavedFavouriteLocationsHandler());
    HereToThereHomeFragmentInjector.setSearch(target, new SearchHandler());
    HereToThereHomeFragmentInjector.setSetFavouriteDialog(target, new SetFavouriteDialogHandler());
    HereToThereHomeFragmentInjector.setSearchMenu(target, new SearchMenuOwner());
    HereToThereHomeFragmentInjector.setSearchResultsOwner(target, new SearchResultsLayoutOwner());
    HereToThereHomeFragmentInjector.setSelectionBar(target, new SelectionBarOwner());
    // Subtitle owner receives a new route distance formatter.
    HereToThereHomeFragmentInjector.setSelectionBarSubtitle(target, getSelectionBarSubtitleOwner());
    HereToThereHomeFragmentInjector.setUserLocationMap(target, new UserLocationMapOwner());
    HereToThereHomeFragmentInjector.setMyCarFavouriteOwner(target, new MyCarFavouriteOwner());
    HereToThereHomeFragmentInjector.setCarMarkerOwner(target, new CarMarkerOwner());
    // Home, work and other favourite owners each get their own RouteDistanceFormatter.
    HereToThereHomeFragmentInjector.setHomeFavouriteOwner(target, getHomeFavouriteOwner());
    HereToThereHomeFragmentInjector.setHomeMapOwner(target, new HomeMapOwner());
    HereToThereHomeFragmentInjector.setMapViewOwner(target, new MapLifecycleOwner());
    HereToThereHomeFragmentInjector.setOtherFavouriteOwner(target, getOtherFavouriteOwner());
    HereToThereHomeFragmentInjector.setOtherMapOwner(target, new OtherMapOwner());
    HereToThereHomeFragmentInjector.setResultsListOwner(target, new SearchResultsOwner());
    HereToThereHomeFragmentInjector.setSearchResultMarkerOwner(target, new SearchResultMarkerOwner());
    HereToThereHomeFragmentInjector.setWorkFavouriteOwner(target, getWorkFavouriteOwner());
    HereToThereHomeFragmentInjector.setWorkMapOwner(target, new WorkMapOwner());
    // The routing helper singleton, the same one the application received.
    HereToThereHomeFragmentInjector.setRoutingHelper(target, routingHelperProvider.get());
    HereToThereHomeFragmentInjector.setPermissionsHelper(target, new PermissionsHelper());
    HereToThereHomeFragmentInjector.setSnackbarFactory(target, new SnackbarFactory());
  }

  @Override
  public void inject(LoginFormFragment target) {
    // Login and password-update forms each get a separate TokenRequestValidator with its own
    // CredentialValidator.
    LoginFormFragment_MembersInjector.injectValidator(target, getTokenRequestValidator());
    LoginFormFragment_MembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(LoginProgressFragment target) {
    // The login progress fragment only reports analytics.
    LoginProgressFragment_MembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(CallDialogFragment target) {
    // The call dialog only reports analytics.
    CallDialogFragment_MembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(AsynchronousTaskProgressFragment target) {
  }

  @Override
  public void inject(UserAccountSettingsFragment target) {
    // SettingsAdapter built from the context provider.
    UserAccountSettingsFragmentMembersInjector.injectAdapter(target, new SettingsAdapter(contextProvider.get()));
    UserAccountSettingsFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(OdometerDialogFragment target) {
    OdometerDialogFragment_MembersInjector.injectEventBus(target, eventBusProvider.get());
    // The odometer dialog reads the shared trip repository; the update screen below uses the
    // shared vehicle queries instead.
    OdometerDialogFragment_MembersInjector.injectTripRepository(target, tripRepositoryProvider.get());
    OdometerDialogFragment_MembersInjector.injectOdometerConverter(target, unitConverterProvider.get());
  }

  @Override
  public void inject(UpdateOdometerFragment target) {
    UpdateOdometerFragment_MembersInjector.injectEventBus(target, eventBusProvider.get());
    UpdateOdometerFragment_MembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
    UpdateOdometerFragment_MembersInjector.injectOdometerConverter(target, unitConverterProvider.get());
  }

  @Override
  public void inject(OnboardingInitialPageFragment target) {
    // Onboarding's first page only reports analytics.
    OnboardingInitialPageFragment_MembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(OnboardingMoreAppsFragment target) {
    // This onboarding fragment needs only the bus.
    OnboardingMoreAppsMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(LocationPermissionFragment target) {
    LocationPermissionFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    // New SMS alert query and PermissionsHelper for this fragment.
    LocationPermissionFragmentMembersInjector.injectSmsAlertQuery(target, getSmsAlertQuery());
    LocationPermissionFragmentMembersInjector.injectPermissionsHelper(target, new PermissionsHelper());
    LocationPermissionFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(RegistrationCheckEmailFragment target) {
    RegistrationCheckEmailFragmentInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(RegistrationFormFragment target) {
    // The registration validator combines a new phone number validator and a new credential
    // validator.
    RegistrationFormFragmentInjector.injectValidator(target, getUserDataValidator());
    RegistrationFormFragmentInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(RegistrationProgressFragment target) {
    // Registration progress only reports analytics.
    RegistrationProgressFragmentInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(RegistrationConfirmationProgressFragment target) {
    RegistrationConfirmationProgressFragmentInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(RegistrationConfirmationSuccessFragment target) {
    // Confirmation success reads the settings singleton.
    RegistrationConfirmationSuccessFragmentInjector.injectSettings(target, settingsProvider.get());
    RegistrationConfirmationSuccessFragmentInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(ResetPasswordFormFragment target) {
    ResetPasswordFormFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    // The reset form uses the password reset validator, not the token one.
    ResetPasswordFormFragmentMembersInjector.injectValidator(target, getPasswordResetRequestValidator());
  }

  @Override
  public void inject(ResetPasswordProgressFragment target) {
    // Each reset progress screen gets only the tracker.
    ResetPasswordProgressFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(ResetPasswordUpdateFormFragment target) {
    ResetPasswordUpdateFormFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    ResetPasswordUpdateFormFragmentMembersInjector.injectValidator(target, getTokenRequestValidator());
  }

  @Override
  public void inject(ResetPasswordUpdateProgressFragment target) {
    ResetPasswordUpdateProgressFragmentMembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(FnolFragment target) {
    FnolFragmentMembersInjector.injectSettings(target, settingsProvider.get());
    // User information query made for this fragment alone.
    FnolFragmentMembersInjector.injectDataQuery(target, getUserInformationQuery());
    FnolFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(NameMyCarFragment target) {
    // Name and personalise screens share the VehicleQueries singleton.
    NameMyCarFragmentMembersInjector.injectDataQuery(target, vehicleQueriesProvider.get());
    NameMyCarFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(PersonalizeMyCarFragment target) {
    PersonalizeMyCarFragmentMembersInjector.injectDataQuery(target, vehicleQueriesProvider.get());
    PersonalizeMyCarFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(SettingsListFragment target) {
    // The settings list gets a new SMS alert query and the shared vehicle queries.
    SettingsListFragmentMembersInjector.injectSettings(target, settingsProvider.get());
    SettingsListFragmentMembersInjector.injectSmsAlertQuery(target, getSmsAlertQuery());
    SettingsListFragmentMembersInjector.injectVehicleQuery(target, vehicleQueriesProvider.get());
    SettingsListFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(StartWarningFragment target) {
    StartWarningFragmentMembersInjector.injectSettings(target, settingsProvider.get());
    // Start warning data comes from a new UserInformationQuery.
    StartWarningFragmentMembersInjector.injectStartWarningQuery(target, getUserInformationQuery());
    StartWarningFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(DashboardFragment target) {
    // Each get method called below builds new objects, so this dashboard's handlers and owners are
    // its own; only the provider singletons are shared with other screens.
    DashboardFragmentMembersInjector.injectSettings(target, settingsProvider.get());
    DashboardFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    // A DeviceQueries for the fragment; DeviceDataHandler below gets a different one.
    DashboardFragmentMembersInjector.injectDeviceQueries(target, getDeviceQueries());
    DashboardFragmentMembersInjector.injectServiceInjectionQueries(target, getServiceInjectionQueries());
    DashboardFragmentMembersInjector.injectVehicleQueries(target, vehicleQueriesProvider.get());
    // The dashboard's own coordinator; any other screen that takes one gets a separate instance.
    DashboardFragmentMembersInjector.injectStateCoordinator(target, stateCoordinatorProvider.get());
    DashboardFragmentMembersInjector.injectAnalyticsHandler(target, getAnalyticsHandler());
    DashboardFragmentMembersInjector.injectConnectedStatusDataHandler(target, getConnectedStatusDataHandler());
    DashboardFragmentMembersInjector.injectDeviceDataHandler(target, getDeviceDataHandler());
    DashboardFragmentMembersInjector.injectDriverScoreHandler(target, getDriverScoreHandler());
    // Fault, fuel and vehicle data handlers hold the same VehicleQueries as the fragment's own
    // field.
    DashboardFragmentMembersInjector.injectFaultDataHandler(target, getFaultDataHandler());
    DashboardFragmentMembersInjector.injectFitmentDataHandler(target, getFitmentDataHandler());
    DashboardFragmentMembersInjector.injectFuelLevelDataHandler(target, getFuelLevelDataHandler());
    DashboardFragmentMembersInjector.injectLastTripHandler(target, getLastTripHandler());
    // Handlers that need nothing from the graph are created with new.
    DashboardFragmentMembersInjector.injectNavigationHandler(target, new NavigationHandler());
    DashboardFragmentMembersInjector.injectVehicleDataHandler(target, getVehicleDataHandler());
    DashboardFragmentMembersInjector.injectUnauthorizedHandler(target, new UnauthorizedHandler());
    DashboardFragmentMembersInjector.injectVehicleDataUpdatedHandler(target, new VehicleDataUpdatedHandler());
    DashboardFragmentMembersInjector.injectLoadingStateTracker(target, new LoadingStateTracker());
    DashboardFragmentMembersInjector.injectRefreshRequestHandler(target, new RefreshRequestHandler());
    // Battery health, eco score and last trip tile owners read the same trip repository singleton.
    DashboardFragmentMembersInjector.injectBatteryHealthTileOwner(target, getBatteryHealthTileOwner());
    DashboardFragmentMembersInjector.injectFaultCodeTileOwner(target, getFaultCodeTileOwner());
    DashboardFragmentMembersInjector.injectStartWarningTileOwner(target, getStartWarningTileOwner());
    DashboardFragmentMembersInjector.injectSwipeRefreshOwner(target, new SwipeRefreshOwner());
    DashboardFragmentMembersInjector.injectTileContainersOwner(target, new DashboardTileLayoutOwner());
    // The toolbar owner receives the shared bus.
    DashboardFragmentMembersInjector.injectToolbarOwner(target, getDashboardToolbarOwner());
    DashboardFragmentMembersInjector.injectEcoScoreTileOwner(target, getEcoScoreTileOwner());
    DashboardFragmentMembersInjector.injectHereToThereTileOwner(target, new HereToThereTileOwner());
    DashboardFragmentMembersInjector.injectDriverSummaryOwner(target, new DriverSummaryTileOwner());
    DashboardFragmentMembersInjector.injectFitmentTileOwner(target, new FitmentTileOwner());
    DashboardFragmentMembersInjector.injectFitmentBannerOwner(target, new FitmentBannerOwner());
    DashboardFragmentMembersInjector.injectFuelLevelTileOwner(target, new FuelLevelTileOwner());
    DashboardFragmentMembersInjector.injectLastTripTileOwner(target, getLastTripTileOwner());
    DashboardFragmentMembersInjector.injectOverviewMapOwner(target, getOverviewMapOwner());
    // The odometer owner gets only the bus.
    DashboardFragmentMembersInjector.injectOdometerTileOwner(target, getOdometerOwner());
    DashboardFragmentMembersInjector.injectParkingTileOwner(target, new ParkingTileOwner());
    // AnalyticsReporter wraps the shared tracker; MoreFragment gets a separate reporter.
    DashboardFragmentMembersInjector.injectAnalyticsReporter(target, getAnalyticsReporter());
    DashboardFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    DashboardFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(DriverScoreFragment target) {
    // Driver score uses the repository singleton for scores and a new ScoreSummaryQuery for
    // summaries.
    DriverScoreFragmentMembersInjector.injectWorkExecutor(target, workExecutorProvider.get());
    DriverScoreFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    DriverScoreFragmentMembersInjector.injectScoreRepository(target, tripRepositoryProvider.get());
    DriverScoreFragmentMembersInjector.injectScoreQuery(target, getScoreSummaryQuery());
    DriverScoreFragmentMembersInjector.injectStatisticViewBinder(target, getScoreStatisticBinder());
    DriverScoreFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    DriverScoreFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(MoreFragment target) {
    // MoreListAdapter and MoreMenu are built with new per injection.
    MoreFragmentMembersInjector.injectMoreAdapter(target, new MoreListAdapter(contextProvider.get()));
    MoreFragmentMembersInjector.injectMoreItems(target, new MoreMenu());
    MoreFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    MoreFragmentMembersInjector.injectFeedbackHelper(target, getAnalyticsReporter());
  }

  @Override
  public void inject(TripsFragment target) {
    // The adapter comes straight from coreModule, not from a provider, so Locale.getDefault() is
    // read at this injection; a later locale change reaches only adapters injected afterwards.
    TripsFragmentMembersInjector.injectTripListAdapter(target, coreModule.provideTripListAdapter(contextProvider.get(), tripRepositoryProvider.get(), getScoreStatisticBinder()));
    TripsFragmentMembersInjector.injectConnectivityReceiver(target, getInternetConnectivityBroadcastReceiver());
    TripsFragmentMembersInjector.injectSettings(target, settingsProvider.get());
    TripsFragmentMembersInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
    // Trip updates come from a new TripsQuery.
    TripsFragmentMembersInjector.injectTripUpdater(target, getTripsQuery());
    TripsFragmentMembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    TripsFragmentMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(TripDetailEventsFragment target) {
    TripDetailEventsFragment_MembersInjector.injectSettings(target, settingsProvider.get());
    TripDetailEventsFragment_MembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    TripDetailEventsFragment_MembersInjector.injectMapsHelper(target, mapsHelperProvider.get());
    TripDetailEventsFragment_MembersInjector.injectTripRepository(target, tripRepositoryProvider.get());
    // A TripRouteQuery for this fragment alone; the overview fragment gets its own.
    TripDetailEventsFragment_MembersInjector.injectEventQuery(target, getTripRouteQuery());
    TripDetailEventsFragment_MembersInjector.injectTripQuery(target, getTripsQuery());
    TripDetailEventsFragment_MembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    TripDetailEventsFragment_MembersInjector.injectTimeZone(target, timeZoneProvider.get());
    TripDetailEventsFragment_MembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(TripDetailOverviewFragment target) {
    TripDetailOverviewFragment_MembersInjector.injectSettings(target, settingsProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectAnalytics(target, analyticsTrackerProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectMapsHelper(target, mapsHelperProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectTripRepository(target, tripRepositoryProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectUnitConverter(target, unitConverterProvider.get());
    // Address maps come from the unscoped provider.
    TripDetailOverviewFragment_MembersInjector.injectAddressMaps(target, addressMapsProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectAddressQuery(target, getServiceInjectionQueries());
    TripDetailOverviewFragment_MembersInjector.injectEventQuery(target, getTripRouteQuery());
    TripDetailOverviewFragment_MembersInjector.injectTripQuery(target, getTripsQuery());
    TripDetailOverviewFragment_MembersInjector.injectTripStatusQuery(target, vehicleQueriesProvider.get());
    // The event logger and snackbar helper get two separate ScoreStatisticBinder instances, since
    // each getScoreStatisticBinder call builds one.
    TripDetailOverviewFragment_MembersInjector.injectEventLogger(target, getScoreStatisticBinder());
    TripDetailOverviewFragment_MembersInjector.injectSnackbarOwner(target, getSnackbarOwner());
    TripDetailOverviewFragment_MembersInjector.injectTimeZone(target, timeZoneProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectEventBus(target, eventBusProvider.get());
    TripDetailOverviewFragment_MembersInjector.injectSnackbarHelper(target, getScoreStatisticBinder());
  }

  @Override
  public void inject(UpgradePhoneNumberFragment target) {
    UpgradePhoneNumberFragmentInjector.injectSettings(target, settingsProvider.get());
    // Phone number data comes from a new UserInformationQuery.
    UpgradePhoneNumberFragmentInjector.injectPhoneNumberQuery(target, getUserInformationQuery());
    UpgradePhoneNumberFragmentInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(UpgradeSmsAlertFragment target) {
    // The SMS alert upgrade step only reports analytics.
    UpgradeSmsAlertFragmentInjector.injectAnalyticsTracker(target, analyticsTrackerProvider.get());
  }

  @Override
  public void inject(WhatsNewFragment target) {
    // What's new fragment needs only the bus.
    WhatsNewFragment_MembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(TripHelper target) {
    // TripHelper gets settings, a new TripsQuery and the shared bus.
    TripHelperMembersInjector.injectSettings(target, settingsProvider.get());
    TripHelperMembersInjector.injectTripQuery(target, getTripsQuery());
    TripHelperMembersInjector.injectEventBus(target, eventBusProvider.get());
  }

  @Override
  public void inject(TripExportService target) {
    // The export service shares the authentication manager, bus, service factory and settings
    // singletons.
    TripExportService_MembersInjector.injectAuthenticationManager(target, authenticationManagerProvider.get());
    TripExportService_MembersInjector.injectGlobalEventBus(target, eventBusProvider.get());
    TripExportService_MembersInjector.injectServiceBuilder(target, apiServiceFactoryProvider.get());
    TripExportService_MembersInjector.injectSettings(target, settingsProvider.get());
  }

  @Override
  public void inject(DashboardTileDriverSummary target) {
    // The unit converter comes from the unscoped provider.
    DashboardTileDriverSummary_MembersInjector.injectDistanceCalculator(target, unitConverterProvider.get());
  }

  @Override
  public void inject(DashboardTileEcoScore target) {
    // The eco score tile reads the repository singleton.
    DashboardTileEcoScore_MembersInjector.injectEcoScoreProvider(target, tripRepositoryProvider.get());
  }

  /**
   * The fuel level tile takes nothing from the graph.
   */
  @Override
  public void inject(DashboardTileFuelLevel target) {
  }

  @Override
  public void inject(DashboardTileLastTrip target) {
    // The last trip tile asks the unscoped converter and address map providers.
    DashboardTileLastTrip_MembersInjector.injectDistanceCalculator(target, unitConverterProvider.get());
    DashboardTileLastTrip_MembersInjector.injectAddressMaps(target, addressMapsProvider.get());
  }

  @Override
  public void inject(DashboardTileOdometer target) {
    // The odometer tile gets the unit converter.
    DashboardTileOdometer_MembersInjector.injectOdometerConverter(target, unitConverterProvider.get());
  }

  @Override
  public void inject(TripListItemView target) {
    // Each list item view gets whatever the unscoped address maps, time zone and unit converter
    // providers return at its injection.
    TripListItemView_MembersInjector.injectAddressMaps(target, addressMapsProvider.get());
    TripListItemView_MembersInjector.injectSettings(target, settingsProvider.get());
    TripListItemView_MembersInjector.injectZone(target, timeZoneProvider.get());
    TripListItemView_MembersInjector.injectDistanceCalculator(target, unitConverterProvider.get());
  }

  /**
   * Each call returns a new receiver with its own SnackbarFactory.
   */
  private InternetConnectivityBroadcastReceiver getInternetConnectivityBroadcastReceiver() {
    InternetConnectivityBroadcastReceiver receiver = InternetConnectivityBroadcastReceiverFactory.newInstance();
    InternetConnectivityBroadcastReceiverMembersInjector.injectSnackbarFactory(receiver, new SnackbarFactory());
    return receiver;
  }

  /**
   * Delegates to SnackbarOwnerProvider's shared instance and hands out whatever its get() returns.
   */
  private SnackbarOwner getSnackbarOwner() {
    return SnackbarOwnerProvider.getInstance().get();
  }

  /**
   * New per call from the context provider; a target that calls it twice gets two binders.
   */
  private ScoreStatisticBinder getScoreStatisticBinder() {
    return new ScoreStatisticBinder(contextProvider.get());
  }

  /**
   * New formatter per call; find-my-car and the here-to-there owners each get their own.
   */
  private RouteDistanceFormatter getRouteDistanceFormatter() {
    return new RouteDistanceFormatter(contextProvider.get());
  }

  /**
   * New reporter around the tracker singleton.
   */
  private AnalyticsReporter getAnalyticsReporter() {
    return new AnalyticsReporter(analyticsTrackerProvider.get());
  }

  /**
   * Each validator gets fresh sub-validators, so no sub-validator is shared between forms.
   */
  private UserDataValidator getUserDataValidator() {
    UserDataValidator validator = UserDataValidatorFactory.create();
    UserDataValidatorInjector.injectPhoneNumberValidator(validator, new PhoneNumberValidator());
    UserDataValidatorInjector.injectCredentialValidator(validator, new CredentialValidator());
    return validator;
  }

  private PasswordResetRequestValidator getPasswordResetRequestValidator() {
    PasswordResetRequestValidator validator = PasswordResetRequestValidatorFactory.create();
    // Reset requests need only the credential validator.
    PasswordResetRequestValidatorInjector.injectCredentialValidator(validator, new CredentialValidator());
    return validator;
  }

  private TokenRequestValidator getTokenRequestValidator() {
    TokenRequestValidator validator = TokenRequestValidatorFactory.create();
    // The token validator also needs only credentials.
    TokenRequestValidatorInjector.injectCredentialValidator(validator, new CredentialValidator());
    return validator;
  }

  /**
   * Singletons from the providers plus a new QueryBuilder from queryBuilderProvider.
   */
  private DeviceQueries getDeviceQueries() {
    return new DeviceQueries(apiServiceFactoryProvider.get(), authenticationManagerProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get(), queryBuilderProvider.get());
  }

  /**
   * Used both per injection and once for the notifications helper singleton, which keeps the
   * instance it receives.
   */
  private UserInformationQuery getUserInformationQuery() {
    return new UserInformationQuery(apiServiceFactoryProvider.get(), workExecutorProvider.get());
  }

  /**
   * Service factory and executor only.
   */
  private SmsAlertQuery getSmsAlertQuery() {
    return new SmsAlertQuery(apiServiceFactoryProvider.get(), workExecutorProvider.get());
  }

  /**
   * TripsQuery takes no QueryBuilder.
   */
  private TripsQuery getTripsQuery() {
    return new TripsQuery(apiServiceFactoryProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get(), authenticationManagerProvider.get());
  }

  private ScoreSummaryQuery getScoreSummaryQuery() {
    // Takes a new QueryBuilder, like DeviceQueries.
    return new ScoreSummaryQuery(apiServiceFactoryProvider.get(), authenticationManagerProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get(), queryBuilderProvider.get());
  }

  private DriverStatsQueries getDriverStatsQueries() {
    // Driver stats need no QueryBuilder.
    return new DriverStatsQueries(apiServiceFactoryProvider.get(), authenticationManagerProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get());
  }

  private LeaderboardQuery getLeaderboardQuery() {
    // The leaderboard query takes the authentication manager singleton.
    return new LeaderboardQuery(apiServiceFactoryProvider.get(), authenticationManagerProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get());
  }

  private FitmentGuideQueries getFitmentGuideQueries() {
    // Fitment queries skip the authentication manager.
    return new FitmentGuideQueries(apiServiceFactoryProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get());
  }

  private ServiceInjectionQueries getServiceInjectionQueries() {
    // The address lookups go through this query.
    return new ServiceInjectionQueries(apiServiceFactoryProvider.get(), authenticationManagerProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get());
  }

  private BadgeSyncQuery getBadgeSyncQuery() {
    // The badge sync needs only the service factory and executor.
    return new BadgeSyncQuery(apiServiceFactoryProvider.get(), workExecutorProvider.get());
  }

  /**
   * Called only by the connected status and vehicle data handlers, each getting its own instance.
   */
  private VehicleStatusQuery getVehicleStatusQuery() {
    return new VehicleStatusQuery(apiServiceFactoryProvider.get(), apiErrorParserProvider.get(), workExecutorProvider.get());
  }

  /**
   * Instance from its factory first; it is returned only after the executor has been set.
   */
  private TripRouteQuery getTripRouteQuery() {
    TripRouteQuery query = TripRouteQueryFactory.provideInstance();
    TripRouteQueryMembersInjector.injectWorkExecutor(query, workExecutorProvider.get());
    return query;
  }

  /**
   * Only getSavedFavouriteLocationsHandler calls this.
   */
  private FavouriteLocationQuery getFavouriteLocationQuery() {
    FavouriteLocationQuery query = FavouriteLocationQueryFactory.create();
    FavouriteLocationQueryMembersInjector.injectWorkExecutor(query, workExecutorProvider.get());
    return query;
  }

  /**
   * The dashboard's analytics handler; the here-to-there one is built further down.
   */
  private AnalyticsHandler getAnalyticsHandler() {
    AnalyticsHandler handler = new AnalyticsHandler();
    AnalyticsHandler_MembersInjector.injectAnalyticsTracker(handler, analyticsTrackerProvider.get());
    return handler;
  }

  private ConnectedStatusDataHandler getConnectedStatusDataHandler() {
    ConnectedStatusDataHandler handler = new ConnectedStatusDataHandler();
    // Connected status reads vehicle status through its own VehicleStatusQuery.
    ConnectedStatusDataHandler_MembersInjector.injectVehicleQuery(handler, getVehicleStatusQuery());
    return handler;
  }

  private DeviceDataHandler getDeviceDataHandler() {
    DeviceDataHandler handler = new DeviceDataHandler();
    // Device and fitment data queries are new; settings and bus are shared.
    DeviceDataHandlerMembersInjector.injectSettings(handler, settingsProvider.get());
    DeviceDataHandlerMembersInjector.injectEventBus(handler, eventBusProvider.get());
    DeviceDataHandlerMembersInjector.injectDeviceDataQuery(handler, getDeviceQueries());
    DeviceDataHandlerMembersInjector.injectFitmentDataQuery(handler, getUserInformationQuery());
    return handler;
  }

  private DriverScoreHandler getDriverScoreHandler() {
    DriverScoreHandler handler = DriverScoreHandlerFactory.provideInstance();
    // The driver score handler gets a new ScoreSummaryQuery.
    DriverScoreHandlerMembersInjector.injectDriverScoreQuery(handler, getScoreSummaryQuery());
    return handler;
  }

  private FaultDataHandler getFaultDataHandler() {
    FaultDataHandler handler = FaultDataHandlerFactory.provideInstance();
    // The fault handler shares settings and vehicle queries.
    FaultDataHandlerMembersInjector.injectSettings(handler, settingsProvider.get());
    FaultDataHandlerMembersInjector.injectVehicleQuery(handler, vehicleQueriesProvider.get());
    return handler;
  }

  private FitmentDataHandler getFitmentDataHandler() {
    // Constructed directly with a new FitmentGuideQueries, not through a factory and setters.
    return new FitmentDataHandler(getFitmentGuideQueries());
  }

  private FuelLevelDataHandler getFuelLevelDataHandler() {
    FuelLevelDataHandler handler = FuelLevelDataHandlerFactory.provideInstance();
    // The fuel level handler shares vehicle queries.
    FuelLevelDataHandlerMembersInjector.injectVehicleQuery(handler, vehicleQueriesProvider.get());
    return handler;
  }

  private LastTripHandler getLastTripHandler() {
    LastTripHandler handler = LastTripHandlerFactory.provideInstance();
    // The last trip handler reads trips from the repository singleton.
    LastTripHandlerMembersInjector.injectTripQuery(handler, tripRepositoryProvider.get());
    return handler;
  }

  private VehicleDataHandler getVehicleDataHandler() {
    VehicleDataHandler handler = VehicleDataHandlerFactory.provideInstance();
    // Faults come from a new VehicleStatusQuery, other vehicle data from the shared
    // VehicleQueries.
    VehicleDataHandlerMembersInjector.injectVehicleFaultsQuery(handler, getVehicleStatusQuery());
    VehicleDataHandlerMembersInjector.injectVehicleQuery(handler, vehicleQueriesProvider.get());
    return handler;
  }

  private BatteryHealthTileOwner getBatteryHealthTileOwner() {
    BatteryHealthTileOwner owner = BatteryHealthTileOwnerFactory.create();
    // The battery tile owner reads the repository.
    BatteryHealthTileOwnerInjector.injectRepository(owner, tripRepositoryProvider.get());
    return owner;
  }

  private FaultCodeTileOwner getFaultCodeTileOwner() {
    FaultCodeTileOwner owner = FaultCodeTileOwnerFactory.newInstance();
    FaultCodeTileOwnerMembersInjector.injectSettings(owner, settingsProvider.get());
    // The fault code tile owner gets its own FaultCodeMaps and the settings singleton.
    FaultCodeTileOwnerMembersInjector.injectFaultCodeMaps(owner, new FaultCodeMaps());
    return owner;
  }

  private StartWarningTileOwner getStartWarningTileOwner() {
    StartWarningTileOwner owner = StartWarningTileOwnerFactory.create();
    // The start warning tile gets settings and bus.
    StartWarningTileOwnerMembersInjector.injectSettings(owner, settingsProvider.get());
    StartWarningTileOwnerMembersInjector.injectEventBus(owner, eventBusProvider.get());
    return owner;
  }

  private DashboardToolbarOwner getDashboardToolbarOwner() {
    DashboardToolbarOwner owner = DashboardToolbarOwnerFactory.create();
    // The toolbar owner only needs the bus.
    DashboardToolbarOwnerInjector.injectEventBus(owner, eventBusProvider.get());
    return owner;
  }

  private EcoScoreTileOwner getEcoScoreTileOwner() {
    EcoScoreTileOwner owner = EcoScoreTileOwnerFactory.newInstance();
    // The eco score owner reads the repository.
    EcoScoreTileOwnerMembersInjector.injectRepository(owner, tripRepositoryProvider.get());
    return owner;
  }

  private LastTripTileOwner getLastTripTileOwner() {
    // DataOwnerFactory and DataOwnerMembersInjector serve this owner; its data source is the trip
    // repository.
    LastTripTileOwner owner = DataOwnerFactory.newInstance();
    DataOwnerMembersInjector.injectDataSource(owner, tripRepositoryProvider.get());
    DataOwnerMembersInjector.injectEventBus(owner, eventBusProvider.get());
    return owner;
  }

  private OverviewMapOwner getOverviewMapOwner() {
    OverviewMapOwner owner = OverviewMapOwnerFactory.newInstance();
    // The overview map uses the maps helper singleton.
    OverviewMapOwnerMembersInjector.injectMapsHelper(owner, mapsHelperProvider.get());
    return owner;
  }

  private OdometerOwner getOdometerOwner() {
    OdometerOwner owner = OdometerOwnerFactory.newInstance();
    OdometerOwnerMembersInjector.injectEventBus(owner, eventBusProvider.get());
    return owner;
  }

  /**
   * Named in full because AnalyticsHandler already refers to the toplevel handler.
   */
  private com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AnalyticsHandler getHereToThereAnalyticsHandler() {
    com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AnalyticsHandler handler = AnalyticsHandlerFactory.provide();
    AnalyticsHandlerMembersInjector.injectMembers(handler, analyticsTrackerProvider.get());
    return handler;
  }

  private SavedFavouriteLocationsHandler getSavedFavouriteLocationsHandler() {
    // Handler from its factory, then its favourite location query set through injectMembers.
    SavedFavouriteLocationsHandler handler = SavedFavouriteLocationsHandlerFactory.provide();
    SavedFavouriteLocationsHandlerMembersInjector.injectMembers(handler, getFavouriteLocationQuery());
    return handler;
  }

  private SelectionBarSubtitleOwner getSelectionBarSubtitleOwner() {
    SelectionBarSubtitleOwner owner = SelectionBarSubtitleOwnerFactory.create();
    // The subtitle gets a new formatter.
    SelectionBarSubtitleOwnerMembersInjector.injectFormatter(owner, getRouteDistanceFormatter());
    return owner;
  }

  private HomeFavouriteOwner getHomeFavouriteOwner() {
    HomeFavouriteOwner owner = HomeFavouriteOwnerFactory.create();
    // Home, work and other owners share this injector, each receiving a new formatter.
    SettableLocationFavouriteOwnerInjector.injectFormatter(owner, getRouteDistanceFormatter());
    return owner;
  }

  private WorkFavouriteOwner getWorkFavouriteOwner() {
    WorkFavouriteOwner owner = WorkFavouriteOwnerFactory.create();
    // The work owner also gets a new formatter.
    SettableLocationFavouriteOwnerInjector.injectFormatter(owner, getRouteDistanceFormatter());
    return owner;
  }

  private OtherFavouriteOwner getOtherFavouriteOwner() {
    OtherFavouriteOwner owner = OtherFavouriteOwnerFactory.create();
    // The other owner likewise gets a new formatter.
    SettableLocationFavouriteOwnerInjector.injectFormatter(owner, getRouteDistanceFormatter());
    return owner;
  }

  /**
   * AppModule has a visible no-argument constructor, so only the CoreModule is normally given; a
   * missing module is created in build().
   */
  public static final class Builder {
    /**
     * Either module field stays null until set; build() then creates it.
     */
    private CoreModule coreModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder coreModule(CoreModule coreModule) {
      // A null module throws here instead of being replaced in build().
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    /**
     * The same null check applies to AppModule.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Returns the AppInjector interface; each build makes a new component with its own set of
     * singletons.
     */
    public AppInjector build() {
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Both modules are non-null at this point, which the constructor and initialize depend on.
      return new DaggerApplicationComponent(this);
    }
  }
}
