/*
 * Shows a dialog without a title for choosing a home, work or other favourite slot, where each
 * slot has a 'set' and a 'replace' variant. The constructor inflates the layout and binds the
 * views. The caller then chains updateLayoutVisibility to choose which variant each slot shows,
 * and the three listener setters to react to taps. Every tap runs the caller's listener and then
 * dismisses the dialog, and onStop removes all six button listeners.
 */
package com.lantalio.connectedcar.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

/**
 * Dialog that appears when setting the favourite entry in the app.
 */
public class HereToThereSetFavouriteDialog extends Dialog {

    @BindView(R.id.set_home_layout)    protected ViewGroup layoutSetHome;
    @BindView(R.id.set_work_layout)    protected ViewGroup layoutSetWork;
    @BindView(R.id.set_other_layout)   protected ViewGroup layoutSetOther;

    @BindView(R.id.replace_home_layout)    protected ViewGroup layoutReplaceHome;
    @BindView(R.id.replace_work_layout)    protected ViewGroup layoutReplaceWork;
    @BindView(R.id.replace_other_layout)   protected ViewGroup layoutReplaceOther;

    @BindView(R.id.set_favourite_dialog_set_home_button)
    protected Button buttonSetHome;
    @BindView(R.id.set_favourite_dialog_set_work_button)
    protected Button buttonSetWork;
    @BindView(R.id.set_favourite_dialog_set_other_button)
    protected Button buttonSetOther;
    @BindView(R.id.set_favourite_dialog_replace_home_button)
    protected Button buttonReplaceHome;
    @BindView(R.id.set_favourite_dialog_replace_work_button)
    protected Button buttonReplaceWork;
    @BindView(R.id.set_favourite_dialog_replace_other_button)
    protected Button buttonReplaceOther;

    /* Constructors */

    public HereToThereSetFavouriteDialog(Context context) {
        super(context);

        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_set_favourite_dialog);

        // Binds through the dialog's window, so the views exist only after setContentView above.
        // Every bound view is required, and a missing id throws here.
        ButterKnife.bind(this);
    }

    /**
     * The set and replace home buttons both run the same listener, which can tell them apart only
     * by the view passed in. clickListener must not be null, since a tap calls it directly before
     * dismissing.
     */
    public HereToThereSetFavouriteDialog setHomeClickListener(final View.OnClickListener clickListener) {
        this.buttonSetHome.setOnClickListener(view -> {
            clickListener.onClick(view);
            dismiss();
        });

        this.buttonReplaceHome.setOnClickListener(view -> {
            clickListener.onClick(view);
            dismiss();
        });

        return this;
    }

    /**
     * For each slot, exactly one of the two layouts is visible and the other is GONE. For example,
     * (true, false, false) shows replace home, set work and set other.
     */
    public HereToThereSetFavouriteDialog updateLayoutVisibility(boolean isHomeSetBefore, boolean isWorkSetBefore, boolean isOtherSetBefore) {
        // If the home was set before, then show the 'replace home' button. Otherwise, show the 'set home' button.
        if (isHomeSetBefore) {
            this.layoutReplaceHome.setVisibility(View.VISIBLE);
            this.layoutSetHome.setVisibility(View.GONE);
        } else {
            this.layoutReplaceHome.setVisibility(View.GONE);
            this.layoutSetHome.setVisibility(View.VISIBLE);
        }

        // Do the same for the work button.
        if (isWorkSetBefore) {
            this.layoutReplaceWork.setVisibility(View.VISIBLE);
            this.layoutSetWork.setVisibility(View.GONE);
        } else {
            this.layoutReplaceWork.setVisibility(View.GONE);
            this.layoutSetWork.setVisibility(View.VISIBLE);
        }

        // Do the same for the other button.
        if (isOtherSetBefore) {
            this.layoutReplaceOther.setVisibility(View.VISIBLE);
            this.layoutSetOther.setVisibility(View.GONE);
        } else {
            this.layoutReplaceOther.setVisibility(View.GONE);
            this.layoutSetOther.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public HereToThereSetFavouriteDialog setOtherClickListener(final View.OnClickListener clickListener) {
        this.buttonSetOther.setOnClickListener(v -> {
            clickListener.onClick(v);
            dismiss();
        });

        this.buttonReplaceOther.setOnClickListener(view -> {
            clickListener.onClick(view);
            dismiss();
        });

        return this;
    }

    public HereToThereSetFavouriteDialog setWorkClickListener(final View.OnClickListener clickListener) {
        this.buttonSetWork.setOnClickListener(view -> {
            clickListener.onClick(view);
            dismiss();
        });

        this.buttonReplaceWork.setOnClickListener(view -> {
            clickListener.onClick(view);
            dismiss();
        });

        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Listeners are cleared when the dialog stops, so a dialog shown again needs its setters
        // called again before taps do anything. Clearing them also drops the references to the
        // caller's listeners.
        this.buttonSetHome.setOnClickListener(null);
        this.buttonReplaceHome.setOnClickListener(null);

        this.buttonSetWork.setOnClickListener(null);
        this.buttonReplaceWork.setOnClickListener(null);

        this.buttonSetOther.setOnClickListener(null);
        this.buttonReplaceOther.setOnClickListener(null);
    }
}
