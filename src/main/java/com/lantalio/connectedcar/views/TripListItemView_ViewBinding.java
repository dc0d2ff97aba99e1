/*
 * Assigns all ten bound fields of TripListItemView from views under source and nulls them on
 * unbind. Each lookup checks both presence and type, so a row layout missing any id, or using
 * another view class for it, fails when binding rather than later in bindTrip.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class TripListItemView_ViewBinding
        implements Unbinder
{
    private TripListItemView target;

    @UiThread
    public TripListItemView_ViewBinding(TripListItemView target, View source)
    {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.trip_list_item_title, "field 'titleView'", TextView.class);
        target.routeView = Utils.findRequiredViewAsType(source, R.id.trip_list_item_route, "field 'routeView'", TextView.class);
        target.startDateView = Utils.findRequiredViewAsType(source, R.id.trip_list_item_start_date, "field 'startDateView'", TextView.class);
        target.endDateView = Utils.findRequiredViewAsType(source, R.id.trip_list_item_end_date, "field 'endDateView'", TextView.class);
        // driver_score_chart must be a StatisticView, the gauge that bindTrip passes to the score
        // binder.
        target.driverScoreView = Utils.findRequiredViewAsType(source, R.id.driver_score_chart, "field 'driverScoreView'", StatisticView.class);
        target.tagTripChangeImage = Utils.findRequiredViewAsType(source, R.id.trip_tag_image, "field 'tagTripChangeImage'", ImageView.class);
        target.tagTripChangeText = Utils.findRequiredViewAsType(source, R.id.trip_tag_text, "field 'tagTripChangeText'", TextView.class);
        target.tagTripLabelImage = Utils.findRequiredViewAsType(source, R.id.trip_label_icon, "field 'tagTripLabelImage'", ImageView.class);
        // trip_label must be a CustomFontTextView, whose background bindTrip tints.
        target.tagTripLabel = Utils.findRequiredViewAsType(source, R.id.trip_label, "field 'tagTripLabel'", CustomFontTextView.class);
        target.swipeContent = Utils.findRequiredViewAsType(source, R.id.swipe_content, "field 'swipeContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TripListItemView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind throw IllegalStateException
        // rather than repeat.
        this.target = null;

        // After this the row's bound fields are null, so bindTrip must not be called on it again.
        target.titleView = null;
        target.routeView = null;
        target.startDateView = null;
        target.endDateView = null;
        target.driverScoreView = null;
        target.tagTripChangeImage = null;
        target.tagTripChangeText = null;
        target.tagTripLabelImage = null;
        target.tagTripLabel = null;
        target.swipeContent = null;
    }
}
