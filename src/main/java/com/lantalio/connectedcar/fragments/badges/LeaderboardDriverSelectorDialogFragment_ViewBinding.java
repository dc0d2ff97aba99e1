/*
 * Binds the leaderboard driver selector dialog's layout to its fragment. The constructor looks up
 * two required views in the source view. It stores the custom-driver item on the target as a
 * TextView and gives both items debounced click listeners that call the target's selection
 * methods. unbind clears the target's field and both listeners, and may run only once per binding.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class LeaderboardDriverSelectorDialogFragment_ViewBinding implements Unbinder {
    private LeaderboardDriverSelectorDialogFragment target;
    
    /**
     * Both views are kept only so that unbind can detach their click listeners later.
     */
    private View viewCustomDriverItem;
    private View viewAllDriversItem;

    @UiThread
    public LeaderboardDriverSelectorDialogFragment_ViewBinding(final LeaderboardDriverSelectorDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id, so a missing view
        // produces a descriptive error here.
        view = Utils.findRequiredView(source, R.id.leaderboard_driver_filter_selector_custom_driver_item, "field 'customDriverItem' and method 'selectorClickedCustomDriver'");
        target.customDriverItem = Utils.castView(view, R.id.leaderboard_driver_filter_selector_custom_driver_item, "field 'customDriverItem'", TextView.class);
        viewCustomDriverItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectorClickedCustomDriver();
            }
        });
        // The all-drivers item is bound only to a click handler, so it is never cast or stored on
        // the target.
        view = Utils.findRequiredView(source, R.id.leaderboard_driver_filter_selector_all_drivers_item, "method 'selectorClickedAllDrivers'");
        viewAllDriversItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectorClickedAllDrivers();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LeaderboardDriverSelectorDialogFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        target.customDriverItem = null;
        
        viewCustomDriverItem.setOnClickListener(null);
        viewCustomDriverItem = null;
        viewAllDriversItem.setOnClickListener(null);
        viewAllDriversItem = null;
    }
}
