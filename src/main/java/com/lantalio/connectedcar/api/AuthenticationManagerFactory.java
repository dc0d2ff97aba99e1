package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.api.authenticationmanager.LoginCallback;
import com.lantalio.connectedcar.api.authenticationmanager.RefreshTokenCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallback;
import com.lantalio.connectedcar.api.authenticationmanager.VoidResponseCallbackAlt;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;

import d.c.b_2;

import f.a.a;

import org.greenrobot.eventbus.c_2;

/**
 * Builds an AuthenticationManager from nine providers. Eight values go to the constructor, and
 * NotificationsHelper is set afterwards by member injection.
 */
public final class AuthenticationManagerFactory implements b_2<AuthenticationManager> {
  private final a<ServiceLocator> listenerProvider;

  private final a<VoidResponseCallback> authenticationEventHandlerProvider;

  private final a<LoginCallback> authenticationStoreProvider;

  private final a<RefreshTokenCallback> sessionStoreProvider;

  private final a<VoidResponseCallbackAlt> sessionCacheProvider;

  private final a<c_2> eventBusProvider;

  private final a<Settings> settingsProvider;

  private final a<WorkExecutor> workExecutorProvider;

  private final a<NotificationsHelper> notificationsHelperProvider;

  public AuthenticationManagerFactory(a<ServiceLocator> listenerProvider,
      a<VoidResponseCallback> authenticationEventHandlerProvider,
      a<LoginCallback> authenticationStoreProvider, a<RefreshTokenCallback> sessionStoreProvider,
      a<VoidResponseCallbackAlt> sessionCacheProvider, a<c_2> eventBusProvider,
      a<Settings> settingsProvider, a<WorkExecutor> workExecutorProvider,
      a<NotificationsHelper> notificationsHelperProvider) {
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
  public static AuthenticationManagerFactory create(a<ServiceLocator> listenerProvider,
      a<VoidResponseCallback> authenticationEventHandlerProvider,
      a<LoginCallback> authenticationStoreProvider, a<RefreshTokenCallback> sessionStoreProvider,
      a<VoidResponseCallbackAlt> sessionCacheProvider, a<c_2> eventBusProvider,
      a<Settings> settingsProvider, a<WorkExecutor> workExecutorProvider,
      a<NotificationsHelper> notificationsHelperProvider) {
    return new AuthenticationManagerFactory(listenerProvider, authenticationEventHandlerProvider, authenticationStoreProvider, sessionStoreProvider, sessionCacheProvider, eventBusProvider, settingsProvider, workExecutorProvider, notificationsHelperProvider);
  }
}
