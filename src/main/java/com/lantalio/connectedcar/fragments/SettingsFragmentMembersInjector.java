package com.lantalio.connectedcar.fragments;

import com.lantalio.connectedcar.core.Settings;

import injection.FieldInjector;

public final class SettingsFragmentMembersInjector implements FieldInjector<SettingsFragment> {

  /**
   * Sets the field read by the pref_url change listener, so it must run before that listener
   * fires.
   */
  public static void injectSettings(SettingsFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
