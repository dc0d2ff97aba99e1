/*
 * Settings row that inflates a label and a radio button into itself, binds them, and passes the
 * checked state and label text straight through to those two views.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class RadioButtonSettingItemView
        extends ConstraintLayout
{

    @BindView(R.id.root) protected ViewGroup rootLayout;
    @BindView(R.id.item_text) protected TextView textView;
    @BindView(R.id.item_radioButton) protected RadioButton radioButton;

    public RadioButtonSettingItemView(Context context)
    {
        this(context, null);
    }

    public RadioButtonSettingItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.view_radio_setting_item, this);
        bindViews();
    }

    private void bindViews()
    {
        ButterKnife.bind(this);
        // Makes the whole row take clicks, not only the radio button.
        setClickable(true);
    }

    /**
     * Returns a boxed copy of the radio button's state, so it is never null.
     */
    public Boolean getChecked()
    {
        return radioButton.isChecked();
    }

    /**
     * A null argument fails when it is unboxed for the radio button.
     */
    public void setChecked(Boolean checked)
    {
        radioButton.setChecked(checked);
    }

    public void setText(int resId)
    {
        textView.setText(resId);
    }
}
