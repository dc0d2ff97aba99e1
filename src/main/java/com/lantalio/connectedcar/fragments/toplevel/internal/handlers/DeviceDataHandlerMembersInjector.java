/*
 * Static setters that write each collaborator straight into a DeviceDataHandler field with no null
 * check, so a later call replaces the earlier value.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import org.greenrobot.eventbus.EventBus;

public final class DeviceDataHandlerMembersInjector {
  public static void injectSettings(DeviceDataHandler instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectEventBus(DeviceDataHandler instance, EventBus eventBus) {
    // The shared EventBus goes into the handler's globalEventBus field.
    instance.globalEventBus = eventBus;
  }

  public static void injectDeviceDataQuery(DeviceDataHandler instance, DeviceQueries deviceQuery) {
    instance.deviceQuery = deviceQuery;
  }

  public static void injectFitmentDataQuery(DeviceDataHandler instance,
      UserInformationQuery userInfoQuery) {
    // The UserInformationQuery argument is stored in the handler's userInfoQuery field.
    instance.userInfoQuery = userInfoQuery;
  }
}
