/*
 * Binds OnboardingMoreActivity's fragment container view after the parent binding, and unbind
 * clears it once before the parent's own cleanup.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class OnboardingMoreActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private OnboardingMoreActivity target;

  @UiThread
  public OnboardingMoreActivity_ViewBinding(OnboardingMoreActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mainContainer = Utils.findRequiredView(source, R.id.onboarding_more_container, "field 'mainContainer'");
  }

  @Override
  public void unbind() {
    OnboardingMoreActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;

    super.unbind();
  }
}
