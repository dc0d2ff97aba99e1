/*
 * Builds AuthenticationManager instances for Dagger. Each get() call asks every stored Provider
 * for a dependency and passes eight of them to the AuthenticationManager constructor by position.
 * It then sets the notifications helper through AuthenticationManagerMembersInjector and returns
 * the result. The factory keeps no instance of its own, so each get() constructs a new manager.
 */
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

public final class AuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private final Provider<VoidResponseCallback> voidResponseCallbackProvider;

  private final Provider<LoginCallback> loginCallbackProvider;

  private final Provider<RefreshTokenCallback> refreshTokenCallbackProvider;

  private final Provider<VoidResponseCallbackAlt> voidResponseCallbackAltProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<WorkExecutor> workExecutorProvider;

  /**
   * Used only for member injection after construction, never as a constructor argument.
   */
  private final Provider<NotificationsHelper> notificationsHelperProvider;

  /**
   * Only stores the nine providers. Nothing is resolved until get() is called, so building the
   * factory has no side effects on the dependencies.
   */
  public AuthenticationManagerFactory(Provider<ApiServiceFactory> apiServiceFactoryProvider,
      Provider<VoidResponseCallback> voidResponseCallbackProvider,
      Provider<LoginCallback> loginCallbackProvider, Provider<RefreshTokenCallback> refreshTokenCallbackProvider,
      Provider<VoidResponseCallbackAlt> voidResponseCallbackAltProvider, Provider<EventBus> eventBusProvider,
      Provider<Settings> settingsProvider, Provider<WorkExecutor> workExecutorProvider,
      Provider<NotificationsHelper> notificationsHelperProvider) {
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.voidResponseCallbackProvider = voidResponseCallbackProvider;
    this.loginCallbackProvider = loginCallbackProvider;
    this.refreshTokenCallbackProvider = refreshTokenCallbackProvider;
    this.voidResponseCallbackAltProvider = voidResponseCallbackAltProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.workExecutorProvider = workExecutorProvider;
    this.notificationsHelperProvider = notificationsHelperProvider;
  }

  @Override
  public AuthenticationManager get() {
    // Arguments are matched by position. Keep this order in line with AuthenticationManager's
    // constructor.
    AuthenticationManager instance = new AuthenticationManager(apiServiceFactoryProvider.get(), voidResponseCallbackProvider.get(), loginCallbackProvider.get(), refreshTokenCallbackProvider.get(), voidResponseCallbackAltProvider.get(), eventBusProvider.get(), settingsProvider.get(), workExecutorProvider.get());
    // The notificationsHelper field is assigned only after the AuthenticationManager constructor
    // has returned. Code inside that constructor therefore cannot see the helper passed here, and
    // this step must stay after the new expression.
    AuthenticationManagerMembersInjector.injectNotificationsHelper(instance, notificationsHelperProvider.get());
    // Each call returns a separately constructed manager, whatever the providers hand back.
    return instance;
  }

  /**
   * Static counterpart of the constructor. It takes the same nine providers in the same order and
   * returns a new factory that resolves nothing yet.
   */
  public static AuthenticationManagerFactory create(Provider<ApiServiceFactory> apiServiceFactoryProvider,
      Provider<VoidResponseCallback> voidResponseCallbackProvider,
      Provider<LoginCallback> loginCallbackProvider, Provider<RefreshTokenCallback> refreshTokenCallbackProvider,
      Provider<VoidResponseCallbackAlt> voidResponseCallbackAltProvider, Provider<EventBus> eventBusProvider,
      Provider<Settings> settingsProvider, Provider<WorkExecutor> workExecutorProvider,
      Provider<NotificationsHelper> notificationsHelperProvider) {
    return new AuthenticationManagerFactory(apiServiceFactoryProvider, voidResponseCallbackProvider, loginCallbackProvider, refreshTokenCallbackProvider, voidResponseCallbackAltProvider, eventBusProvider, settingsProvider, workExecutorProvider, notificationsHelperProvider);
  }
}
