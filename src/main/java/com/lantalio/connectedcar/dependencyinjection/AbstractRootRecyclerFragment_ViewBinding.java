/*
 * Binds an AbstractRootRecyclerFragment's annotated views and string from its inflated view, and
 * clears them again. The constructor runs when the fragment calls ButterKnife.bind in
 * onViewCreated. unbind drops the view fields and this binding's link to the fragment.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

/**
 * The list and its refresh layout are required; the empty and progress layouts are optional and
 * stay null when missing. unbind clears the views but not the string.
 */
public class AbstractRootRecyclerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private AbstractRootRecyclerFragment target;

  @UiThread
  public AbstractRootRecyclerFragment_ViewBinding(AbstractRootRecyclerFragment target, View source) {
    this.target = target;

    // A missing required view throws here, during binding, with the field named in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findOptionalViewAsType(source, R.id.list_empty, "field 'emptyLayout'", ViewGroup.class);
    target.progressLayout = Utils.findOptionalViewAsType(source, android.R.id.progress, "field 'progressLayout'", ViewGroup.class);
    // The OK button text is read once, at bind time, from the view's context.
    Resources res = source.getContext().getResources();
    target.errorAlertOKButtonText = res.getString(R.string.error_alert_ok_button_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractRootRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.progressLayout = null;
  }
}
