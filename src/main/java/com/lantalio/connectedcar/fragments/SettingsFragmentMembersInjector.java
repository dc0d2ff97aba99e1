/*
 * Assigns the Settings dependency straight into the fragment's protected field, which is why that
 * field is not private.
 */
package com.lantalio.connectedcar.fragments;

import com.lantalio.connectedcar.core.Settings;

public final class SettingsFragmentMembersInjector {

  public static void injectSettings(SettingsFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
