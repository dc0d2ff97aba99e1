/*
 * Fills RadioButtonSettingItemView's three bound fields from views under source, checking each
 * id's type, and nulls all three on unbind; the target reference is cleared first, so a repeated
 * unbind throws.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class RadioButtonSettingItemView_ViewBinding
        implements Unbinder
{
    private RadioButtonSettingItemView target;

    @UiThread
    public RadioButtonSettingItemView_ViewBinding(RadioButtonSettingItemView target, View source)
    {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout
        // without all three views fails here at bind time.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ViewGroup.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", TextView.class);
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.item_radioButton, "field 'radioButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RadioButtonSettingItemView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootLayout = null;
        target.textView = null;
        target.radioButton = null;
    }
}
