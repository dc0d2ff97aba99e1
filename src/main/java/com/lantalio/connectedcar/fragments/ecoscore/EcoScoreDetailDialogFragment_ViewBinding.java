/*
 * Binds the dialog fragment's five view fields to views found by id in the given layout, and sets
 * them back to null on unbind. The constructor requires each id to be present with the expected
 * type. unbind works once; after that target is null and a second call throws
 * IllegalStateException.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import nl.anwb.android.connectedcar.R;

public class EcoScoreDetailDialogFragment_ViewBinding implements Unbinder {
    private EcoScoreDetailDialogFragment target;

    @UiThread
    public EcoScoreDetailDialogFragment_ViewBinding(EcoScoreDetailDialogFragment target, View source) {
        this.target = target;

        // If the id is missing or the view has a different type, ButterKnife throws and uses the
        // quoted field name in the message.
        target.rootLayout     = Utils.findRequiredViewAsType(source, R.id._layout_1, "field 'rootLayout'", ViewGroup.class);
        target.viewPager      = Utils.findRequiredViewAsType(source, R.id.eco_score_view_pager, "field 'viewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.eco_score_page_indicator, "field 'pagerIndicator'", CircleIndicator.class);
        target.dismiss        = Utils.findRequiredViewAsType(source, R.id.eco_score_dismiss, "field 'dismiss'", ImageButton.class);
        target.titleText      = Utils.findRequiredViewAsType(source, R.id.eco_score_detail_title, "field 'titleText'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        EcoScoreDetailDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the null check above.
        this.target = null;

        target.rootLayout     = null;
        target.viewPager      = null;
        target.pagerIndicator = null;
        target.dismiss        = null;
        target.titleText      = null;


    }
}
