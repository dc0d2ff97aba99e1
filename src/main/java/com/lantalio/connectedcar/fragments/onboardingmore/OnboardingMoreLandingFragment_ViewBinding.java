/*
 * Connects an OnboardingMoreLandingFragment's layout to it: the constructor finds the start and
 * skip buttons in the inflated view and routes their clicks to the fragment's advance and skip
 * methods. unbind detaches those listeners and drops every reference before the parent binding
 * releases its own state, so each binding is unbound once.
 */
package com.lantalio.connectedcar.fragments.onboardingmore;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class OnboardingMoreLandingFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private OnboardingMoreLandingFragment target;

  private View startView;

  private View skipView;

  @UiThread
  public OnboardingMoreLandingFragment_ViewBinding(final OnboardingMoreLandingFragment target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id; the quoted text only names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.onboarding_landing_buttons_start, "method 'advance'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advance();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_landing_buttons_skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is nulled on the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startView.setOnClickListener(null);
    startView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}
