/*
 * A settings row with a label and a checkbox. The checked state is kept only in the checkbox and
 * is read and written through the getter and setter. The constructor must inflate and bind before
 * any accessor runs.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class CheckedSettingItemView extends ConstraintLayout {

    @BindView(R.id.root)
    protected ViewGroup rootLayout;

    @BindView(R.id.item_text)
    protected TextView textView;

    @BindView(R.id.item_checkbox)
    protected CheckBox checkBox;

    /**
     * Autoboxed from the checkbox's primitive state, so it is never null.
     */
    public Boolean getChecked() {
        return checkBox.isChecked();
    }

    /**
     * A null argument fails when it is unboxed for the checkbox.
     */
    public void setChecked(Boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * Inflates the row's layout into itself, then binds the three views, so the accessors work as
     * soon as construction ends.
     */
    public CheckedSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_checked_setting_item, this);
        ButterKnife.bind(this);
    }
}
