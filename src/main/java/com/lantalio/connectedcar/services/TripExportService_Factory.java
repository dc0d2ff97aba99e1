/*
 * Builds a TripExportService for Dagger: get() calls the no-argument constructor and then sets the
 * four dependencies through TripExportService_MembersInjector's static setters, resolving each
 * Provider once per call. The constructor already injects these fields from the application
 * component, so the setters assign the same fields a second time after construction.
 */
package com.lantalio.connectedcar.services;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TripExportService_Factory implements Factory<TripExportService> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<EventBus> globalEventBusProvider;
  private final Provider<ApiServiceFactory> serviceBuilderProvider;
  private final Provider<Settings> settingsProvider;

  /**
   * The providers are stored, not resolved; each get() asks them again, so whether instances are
   * shared depends on how they are bound.
   */
  public TripExportService_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<EventBus> globalEventBusProvider,
      Provider<ApiServiceFactory> serviceBuilderProvider,
      Provider<Settings> settingsProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.serviceBuilderProvider = serviceBuilderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TripExportService get() {
    TripExportService instance = newTripExportService();
    TripExportService_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    TripExportService_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    TripExportService_MembersInjector.injectServiceBuilder(instance, serviceBuilderProvider.get());
    TripExportService_MembersInjector.injectSettings(instance, settingsProvider.get());
    return instance;
  }

  public static TripExportService_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<EventBus> globalEventBusProvider,
      Provider<ApiServiceFactory> serviceBuilderProvider,
      Provider<Settings> settingsProvider) {
    return new TripExportService_Factory(authenticationManagerProvider, globalEventBusProvider, serviceBuilderProvider, settingsProvider);
  }

  /**
   * Builds an instance without the provider assignments; only the constructor's own component
   * injection applies.
   */
  public static TripExportService newTripExportService() {
    return new TripExportService();
  }
}
