/*
 * Binds the fragment's views and click handlers from an inflated hierarchy and undoes that on
 * unbind. The constructor looks up each view by id, failing if it is missing or of the wrong type,
 * and assigns it to the fragment. It also routes button clicks to action and skip, keeping both
 * buttons so unbind can detach their listeners. unbind clears every reference before delegating to
 * the parent binding.
 */
package com.lantalio.connectedcar.fragments.whatsnew;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class WhatsNewFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private WhatsNewFragment target;

  private View actionButton;

  private View skipButton;

  @UiThread
  public WhatsNewFragment_ViewBinding(final WhatsNewFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.whatsnew_apps_pager, "field 'pager'", ViewPager.class);
    target.actionButtonText = Utils.findRequiredViewAsType(source, R.id.whatsnew_apps_button_action_text, "field 'actionButtonText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.whatsnew_apps_buttons_action, "method 'action'");
    actionButton = view;
    // The debouncing listener drops a repeat click that arrives right after one it accepted, so
    // action is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsnew_apps_button_skip, "method 'skip'");
    skipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WhatsNewFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.actionButtonText = null;
    target.tabLayout = null;

    actionButton.setOnClickListener(null);
    actionButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;

    super.unbind();
  }
}
