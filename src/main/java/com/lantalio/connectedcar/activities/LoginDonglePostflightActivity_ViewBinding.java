/*
 * Fills LoginDonglePostflightActivity's navTitle from the dongle_postflight_nav_title string after
 * the parent binding runs. With no view fields to bind, it keeps no target and adds no unbind step
 * of its own.
 */
package com.lantalio.connectedcar.activities;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class LoginDonglePostflightActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  @UiThread
  public LoginDonglePostflightActivity_ViewBinding(LoginDonglePostflightActivity target, View source) {
    super(target, source);
    Resources res = source.getContext().getResources();
    target.navTitle = res.getString(R.string.dongle_postflight_nav_title);
  }
}
