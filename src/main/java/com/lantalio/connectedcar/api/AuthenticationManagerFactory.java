package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.api.authenticationmanager.LoginCallback;
import com.lantalio.connectedcar.api.authenticationmanager.RefreshTokenCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallbackAlt;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds an AuthenticationManager from nine providers. Eight values go to the constructor, and
 * NotificationsHelper is set afterwards by member injection.
 */
public final class AuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final Provider<ApiServiceFactory> listenerProvider;

  private final Provider<VoidResponseCallback> authenticationEventHandlerProvider;

  private final Provider<LoginCallback> authenticationStoreProvider;

  private final Provider<RefreshTokenCallback> sessionStoreProvider;

  private final Provider<VoidResponseCallbackAlt> sessionCacheProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<WorkExecutor> workExecutorProvider;

  private final Provider<NotificationsHelper> notificationsHelperProvider;

  public AuthenticationManagerFactory(Provider<ApiServiceFactory> listenerProvider,
      Provider<VoidResponseCallback> authenticationEventHandlerProvider,
      Provider<LoginCallback> authenticationStoreProvider, Provider<RefreshTokenCallback> sessionStoreProvider,
      Provider<VoidResponseCallbackAlt> sessionCacheProvider, Provider<EventBus> eventBusProvider,
      Provider<Settings> settingsProvider, Provider<WorkExecutor> workExecutorProvider,
      Provider<NotificationsHelper> notificationsHelperProvider) {
    this.listenerProvider = listenerProvider;
    this.authenticationEventHandlerProvider = authenticationEventHandlerProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.sessionCacheProvider = sessionCacheProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.workExecutorProvider = workExecutorProvider;
    this.notificationsHelperProvider = notificationsHelperProvider;
  }

  @Override
  public AuthenticationManager get() {
    // Arguments are matched by type and position, not by provider name. For example,
    // authenticationStoreProvider supplies a LoginCallback and sessionStoreProvider a
    // RefreshTokenCallback. Keep this order in line with AuthenticationManager's constructor.
    AuthenticationManager instance = new AuthenticationManager(listenerProvider.get(), authenticationEventHandlerProvider.get(), authenticationStoreProvider.get(), sessionStoreProvider.get(), sessionCacheProvider.get(), eventBusProvider.get(), settingsProvider.get(), workExecutorProvider.get());
    // The constructor never receives notificationsHelper, so nothing that runs during construction
    // can use the injected value.
    AuthenticationManagerMembersInjector.injectNotificationsHelper(instance, notificationsHelperProvider.get());
    return instance;
  }

  /**
   * Static creator that takes the same nine providers in the same order as the constructor.
   */
  public static AuthenticationManagerFactory create(Provider<ApiServiceFactory> listenerProvider,
      Provider<VoidResponseCallback> authenticationEventHandlerProvider,
      Provider<LoginCallback> authenticationStoreProvider, Provider<RefreshTokenCallback> sessionStoreProvider,
      Provider<VoidResponseCallbackAlt> sessionCacheProvider, Provider<EventBus> eventBusProvider,
      Provider<Settings> settingsProvider, Provider<WorkExecutor> workExecutorProvider,
      Provider<NotificationsHelper> notificationsHelperProvider) {
    return new AuthenticationManagerFactory(listenerProvider, authenticationEventHandlerProvider, authenticationStoreProvider, sessionStoreProvider, sessionCacheProvider, eventBusProvider, settingsProvider, workExecutorProvider, notificationsHelperProvider);
  }
}
