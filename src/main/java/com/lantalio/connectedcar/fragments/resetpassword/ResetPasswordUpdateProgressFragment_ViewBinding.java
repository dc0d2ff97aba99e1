/*
 * ButterKnife binding for ResetPasswordUpdateProgressFragment. The constructor passes the target
 * and context to the parent binding, then resolves the seven views the fragment switches between
 * (spinner layout, result layout, title, body, two buttons, loading text) and copies seventeen
 * strings from resources into its fields. unbind clears only the view references and then lets the
 * parent unbind.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordUpdateProgressFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private ResetPasswordUpdateProgressFragment target;

  @UiThread
  public ResetPasswordUpdateProgressFragment_ViewBinding(ResetPasswordUpdateProgressFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // class. So the layout must provide every view that showState and onViewCreated touch.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_update_loading_layout, "field 'loadingLayout'", ViewGroup.class);
    target.loadedLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_update_loading_done_layout, "field 'loadedLayout'", ViewGroup.class);
    target.doneTitle = Utils.findRequiredViewAsType(source, R.id.reset_password_update_done_title, "field 'doneTitle'", TextView.class);
    target.doneBody = Utils.findRequiredViewAsType(source, R.id.reset_password_update_done_body, "field 'doneBody'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.reset_password_update_button_1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.reset_password_update_button_2, "field 'button2'", Button.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.reset_password_update_loading_text, "field 'loadingText'", TextView.class);

    // All strings come from the source view's context, read once at bind time. The fragment's
    // error and success screens read these fields rather than fetching resources again.
    Resources res = source.getContext().getResources();
    target.doneNavTitle = res.getString(R.string.reset_password_update_done_toolbar_title);
    target.invalidPasswordTitle = res.getString(R.string.error_reset_password_update_invalid_data_toolbar_title);
    target.invalidPasswordTitleText = res.getString(R.string.error_invalid_password_title);
    target.invalidPasswordBodyText = res.getString(R.string.error_reset_password_invalid_password_body);
    // expiredTokenTitle, invalidTokenTitle, unknownErrorTitle and invalidPasswordTitle all receive
    // the same resource, so every error screen shows the same toolbar title.
    target.expiredTokenTitle = res.getString(R.string.error_reset_password_update_invalid_data_toolbar_title);
    target.expiredTokenTitleText = res.getString(R.string.error_reset_password_update_token_expired_title);
    target.expiredTokenBodyText = res.getString(R.string.error_reset_password_update_token_expired_body);
    target.invalidTokenTitle = res.getString(R.string.error_reset_password_update_invalid_data_toolbar_title);
    target.invalidTokenTitleText = res.getString(R.string.error_reset_password_update_token_invalid_title);
    target.invalidTokenBodyText = res.getString(R.string.error_reset_password_update_token_invalid_body);
    target.unknownErrorTitle = res.getString(R.string.error_reset_password_update_invalid_data_toolbar_title);
    target.unknownErrorTitleText = res.getString(R.string.error_reset_password_update_unknown_error_title);
    target.unknownErrorBodyText = res.getString(R.string.error_unknown_verification);
    target.doneButtonTitle = res.getString(R.string.registration_confirmation_success_next_button_title);
    target.tryAgainButtonTitle = res.getString(R.string.reset_password_update_try_again_button_title);
    target.goBackButtonTitle = res.getString(R.string.reset_password_update_go_back_button_title);
    target.supportButtonTitle = res.getString(R.string.reset_password_update_support_button_title);
  }

  @Override
  public void unbind() {
    ResetPasswordUpdateProgressFragment target = this.target;
    // Unbinding twice throws instead of doing nothing, so the binding must be released exactly
    // once per view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled, so the fragment does not keep the destroyed view hierarchy
    // alive. The strings remain set because they do not reference views.
    target.loadingLayout = null;
    target.loadedLayout = null;
    target.doneTitle = null;
    target.doneBody = null;
    target.button1 = null;
    target.button2 = null;
    target.loadingText = null;

    super.unbind();
  }
}
