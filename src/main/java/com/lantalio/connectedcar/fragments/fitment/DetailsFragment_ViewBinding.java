/*
 * Connects a DetailsFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, wires the four buttons to their click methods, and
 * reads one dimension and one string resource. unbind reverses this: it nulls the fragment's view
 * fields, removes the click listeners from the saved button views, then hands over to the
 * superclass. A second unbind throws.
 */
package com.lantalio.connectedcar.fragments.fitment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.CustomFontTextView;

import nl.anwb.android.connectedcar.R;

public class DetailsFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * Set to null in unbind; a null here marks the bindings as already released.
   */
  private DetailsFragment target;

  /**
   * The button views are kept here, apart from the fragment's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View callButtonView;

  private View yesButtonView;

  private View noButtonView;

  private View tryAgainButtonView;

  @UiThread
  public DetailsFragment_ViewBinding(final DetailsFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here rather than
    // surfacing later as a null field.
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scroll_view, "field 'rootScrollView'", ScrollView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.fitment_title_image, "field 'titleImageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.fitment_title_text, "field 'titleText'", CustomFontTextView.class);
    target.beforeStartContainer = Utils.findRequiredViewAsType(source, R.id.fitment_before_start_container, "field 'beforeStartContainer'", ViewGroup.class);
    target.beforeStartText = Utils.findRequiredViewAsType(source, R.id.fitment_before_start_text, "field 'beforeStartText'", TextView.class);
    target.beforeStartImage = Utils.findRequiredViewAsType(source, R.id.fitment_before_start_image, "field 'beforeStartImage'", ImageView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.fitment_difficulties_buttons_container, "field 'buttonsContainer'", LinearLayout.class);
    target.stepsContainer = Utils.findRequiredViewAsType(source, R.id.fitment_steps_container, "field 'stepsContainer'", ViewGroup.class);
    target.footerFlipper = Utils.findRequiredViewAsType(source, R.id.fitment_footer_container, "field 'footerFlipper'", ViewFlipper.class);
    // Each button is found once and then cast, so the same view serves both the field and the
    // click wiring.
    View view = Utils.findRequiredView(source, R.id.fitment_yes_button, "field 'yesButton' and method 'successfullyInstalledCarGenie'");
    target.yesButton = Utils.castView(view, R.id.fitment_yes_button, "field 'yesButton'", Button.class);
    yesButtonView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.successfullyInstalledCarGenie();
      }
    });
    view = Utils.findRequiredView(source, R.id.fitment_no_button, "field 'noButton' and method 'failedToInstallCarGenie'");
    target.noButton = Utils.castView(view, R.id.fitment_no_button, "field 'noButton'", Button.class);
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.failedToInstallCarGenie();
      }
    });
    view = Utils.findRequiredView(source, R.id.fitment_diff_call_us_button, "field 'callButton' and method 'callUs'");
    target.callButton = Utils.castView(view, R.id.fitment_diff_call_us_button, "field 'callButton'", Button.class);
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.fitment_try_again_button, "field 'tryAgainButton' and method 'tryAgain'");
    target.tryAgainButton = Utils.castView(view, R.id.fitment_try_again_button, "field 'tryAgainButton'", Button.class);
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryAgain();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension returns the size in pixels for the device's density, as a float.
    target.topImageSize = res.getDimension(R.dimen.fitment_vehicle_image_size);
    target.stepNoFormat = res.getString(R.string.fitment_step_title);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootScrollView = null;
    target.titleImageView = null;
    target.titleText = null;
    target.beforeStartContainer = null;
    target.beforeStartText = null;
    target.beforeStartImage = null;
    target.buttonsContainer = null;
    target.stepsContainer = null;
    target.footerFlipper = null;
    target.yesButton = null;
    target.noButton = null;
    target.callButton = null;
    target.tryAgainButton = null;

    // Listeners are removed through the views saved in this binding, because the fragment's button
    // fields are already null.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;

    // The superclass's bindings are released after this class's own.
    super.unbind();
  }
}
