/*
 * Sets UserAccountSettingsActivity's toolbar title from resources after the superclass has bound
 * its part. It binds no views of its own, so it keeps no target field and inherits the
 * superclass's unbind.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class UserAccountSettingsActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  @UiThread
  public UserAccountSettingsActivity_ViewBinding(UserAccountSettingsActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.more_item_user_account);
  }
}
