/*
 * Sets the Settings, EventBus, AuthenticationManager and ApiServiceFactory fields of a
 * TripExportService by direct assignment, which works because those fields are package-private or
 * protected and this class is in the same package. injectMembers resolves each of the four
 * providers and passes the value to a static setter, and TripExportService_Factory calls the same
 * setters after it constructs the service. The setters only assign, so a null from a provider is
 * stored and only shows up when the service first uses that field.
 */
package com.lantalio.connectedcar.services;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TripExportService_MembersInjector implements MembersInjector<TripExportService> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<EventBus> globalEventBusProvider;
  private final Provider<ApiServiceFactory> serviceBuilderProvider;
  private final Provider<Settings> settingsProvider;

  public TripExportService_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<EventBus> globalEventBusProvider,
      Provider<ApiServiceFactory> serviceBuilderProvider,
      Provider<Settings> settingsProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.serviceBuilderProvider = serviceBuilderProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TripExportService> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<EventBus> globalEventBusProvider,
      Provider<ApiServiceFactory> serviceBuilderProvider,
      Provider<Settings> settingsProvider) {
    return new TripExportService_MembersInjector(authenticationManagerProvider, globalEventBusProvider, serviceBuilderProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TripExportService instance) {
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectGlobalEventBus(instance, globalEventBusProvider.get());
    injectServiceBuilder(instance, serviceBuilderProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Static so the factory can inject without building a MembersInjector instance.
   */
  public static void injectAuthenticationManager(TripExportService instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectGlobalEventBus(TripExportService instance, EventBus globalEventBus) {
    instance.globalEventBus = globalEventBus;
  }

  public static void injectServiceBuilder(TripExportService instance,
      ApiServiceFactory serviceBuilder) {
    instance.serviceBuilder = serviceBuilder;
  }

  public static void injectSettings(TripExportService instance, Settings settings) {
    instance.settings = settings;
  }
}
