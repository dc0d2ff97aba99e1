/*
 * Wires LocationPermissionFragment's four buttons from its inflated layout: for each id the
 * constructor looks up the required view, stores it into the fragment's Button field, keeps the
 * view for later, and forwards debounced clicks to the matching fragment method. unbind reverses
 * this once, clearing the fragment fields and listeners before letting the parent binding release
 * its own state.
 */
package com.lantalio.connectedcar.fragments.permissions;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class LocationPermissionFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private LocationPermissionFragment fragment;

  private View actionView;

  private View continueView;

  private View smsAlertView;

  private View skipView;

  @UiThread
  public LocationPermissionFragment_ViewBinding(final LocationPermissionFragment fragment,
      View source) {
    super(fragment, source.getContext());

    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.action, "field 'actionButton' and method 'requestPermissions'");
    // castView checks that the found view is a Button; the description string only labels a
    // failure.
    fragment.actionButton = Utils.castView(view, R.id.action, "field 'actionButton'", Button.class);
    actionView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been reset on the main thread, so a quick double tap calls requestPermissions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.requestPermissions();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'moveNext'");
    fragment.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.moveNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sms_alert, "field 'actionButtonSmsAlert' and method 'smsAlert'");
    fragment.actionButtonSmsAlert = Utils.castView(view, R.id.action_sms_alert, "field 'actionButtonSmsAlert'", Button.class);
    smsAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.smsAlert();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'skip'");
    fragment.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.skip();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second unbind finds null and throws.
    LocationPermissionFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After this the fragment's button fields are null, so fragment code that touches these
    // buttons must not run once the binding is cleared.
    fragment.actionButton = null;
    fragment.continueButton = null;
    fragment.actionButtonSmsAlert = null;
    fragment.skipButton = null;

    actionView.setOnClickListener(null);
    actionView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    smsAlertView.setOnClickListener(null);
    smsAlertView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}
