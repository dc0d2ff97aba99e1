/*
 * Shows the vehicle's odometer as a six-digit kilometre count, with a caption giving when the
 * reading was taken. The constructors inflate the layout, bind the views, inject dependencies and
 * start the tile in the EMPTY state. updateFromVehicle chooses between the live and the seed
 * odometer and passes its choice to showOdometer, which converts and pads the number and formats
 * the date. setState only switches which texts are visible.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.Vehicle;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;

import nl.anwb.android.connectedcar.R;

public class DashboardTileOdometer extends AbstractDashboardTile
{

   public enum State
   {
      LOADING,
      EMPTY,
      LOADED
   }

   @BindView(R.id.dash_tile_odometer_empty_text) protected TextView         emptyText;
   @BindView(R.id.dash_tile_odometer_text)       protected LetterSpacingTextView     odometerText;
   @BindView(R.id.dash_tile_caption)             protected TextView         lastUpdatedText;

   /**
    * Set only by the component injection in initView, so it stays unset in the layout editor
    * preview, where that injection is skipped.
    */
   protected UnitConverter odometerConverter;

   public DashboardTileOdometer(Context context)
   {
      this(context, null);
   }

   public DashboardTileOdometer(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initView(context);
   }

   private void initView(Context context)
   {
      inflate(context, R.layout.view_dashboard_tile_odometer, this);
      ButterKnife.bind(this);
      if (!isInEditMode())
      {
         ConnectedCarApplication.getInstance().getComponent().inject(this);
      }
      setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

      // setState(EMPTY) makes the tile active again, because only LOADING deactivates it, and it
      // shows the empty text while hiding the caption.
      setActive(false);
      setState(State.EMPTY);

      odometerText.setSpacing(8.0f);

      applyState(false);
   }

   private void showOdometer(Integer odometerInMeters, Date empiricalOdometerDate)
   {
      // The converter's result is rounded to the nearest kilometre, so 123456.6 becomes 123457.
      int km = (int)Math.round(odometerConverter.metersToKilometers(odometerInMeters.doubleValue()));
      // A value past six digits drops one million, so 1000123 shows as 000123; the subtraction
      // happens once, so this keeps six digits only up to 1999999.
      if ( km > 999999 ) {
         km = km - 1000000;
      }
      odometerText.setText(String.format("%06d", km));
      // The date is read as a UTC instant and shifted to the device's zone; Joda treats a null
      // date as now, and the caption then shows the current time.
      DateTime odometerDate = new DateTime(empiricalOdometerDate , DateTimeZone.UTC).withZone(DateTimeZone.getDefault());
      lastUpdatedText.setText(getResources().getString(R.string.dash_date_caption, AppConstants.dateTimeFormat.print(odometerDate)));
   }

   public void updateFromVehicle(Vehicle vehicle, Trip latestTrip, Date empiricalOdometerDate)
   {
      if(vehicle != null){
         if (vehicle.odometer != null) {
            if (vehicle.seedOdometer == null) {
               showOdometer(vehicle.odometer, empiricalOdometerDate);
            } else {
               // the seed odometer is shown without a trip, or when the latest trip ended before it was recorded
               if(latestTrip == null || (vehicle.seedOdometerTimestamp != null && latestTrip.endTimestamp.before(vehicle.seedOdometerTimestamp))){
                  showOdometer(vehicle.seedOdometer, vehicle.seedOdometerTimestamp);
               } else {
                  showOdometer(vehicle.odometer, empiricalOdometerDate);
               }
            }
         } else if (vehicle.seedOdometer != null) {
            showOdometer(vehicle.seedOdometer, vehicle.seedOdometerTimestamp);
         } else {
            // With no reading at all the digits show zeros and the caption keeps its previous
            // text.
            odometerText.setText(String.format("%06d", 0));
         }

      } else {
         odometerText.setText(String.format("%06d", 0));
      }
   }

   /**
    * Because no trip is passed, a seed odometer always wins when present; otherwise the live
    * odometer is shown with a null date, so the caption shows the current time.
    */
   public void setOdometer(Vehicle vehicle)
   {
      updateFromVehicle(vehicle, null, null);
   }

   public final void setState(State state)
   {
      setActive(state != State.LOADING);
      emptyText.setVisibility(state == State.EMPTY ? View.VISIBLE : View.GONE);
      lastUpdatedText.setVisibility(state == State.LOADED ? View.VISIBLE : View.GONE);
      applyState(true);
   }
}
