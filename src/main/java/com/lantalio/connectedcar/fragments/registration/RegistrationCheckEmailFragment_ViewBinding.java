/*
 * Connects the check-email fragment's annotated fields to its inflated layout. The constructor
 * looks up each required view by id, checks its type and assigns it to the target, then loads the
 * action bar title string from the view's resources. unbind clears those view fields and the
 * stored target, then lets the parent binding clean up. A second call to unbind throws, because
 * the target is already gone.
 */
package com.lantalio.connectedcar.fragments.registration;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class RegistrationCheckEmailFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private RegistrationCheckEmailFragment target;

  @UiThread
  public RegistrationCheckEmailFragment_ViewBinding(RegistrationCheckEmailFragment target,
      View source) {
    super(target, source.getContext());
    this.target = target;

    // Each lookup throws an error naming the field when the id is missing from the layout or the
    // view has another type, so the layout ids and the field types must stay in step.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.register_check_email_title, "field 'titleView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.register_check_email_text1, "field 'textView1'", TextView.class);
    target.emailAddressTextView = Utils.findRequiredViewAsType(source, R.id.register_check_email_address_text, "field 'emailAddressTextView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.register_check_email_text2, "field 'textView2'", TextView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.register_check_email_done_button, "field 'doneButton'", Button.class);

    Context context = source.getContext();
    target.actionBarTitle = context.getResources().getString(R.string.register_check_email_action_bar_title);
  }

  @Override
  public void unbind() {
    RegistrationCheckEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes unbind one-shot, and the null check above
    // enforces that.
    this.target = null;

    target.titleView = null;
    target.textView1 = null;
    target.emailAddressTextView = null;
    target.textView2 = null;
    target.doneButton = null;

    super.unbind();
  }
}
