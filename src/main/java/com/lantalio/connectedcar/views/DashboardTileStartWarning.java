/*
 * Dashboard tile showing whether the engine start warning is on or off, using an image, a title
 * and a subtitle. setState switches between the loading and active roots and, for EMPTY, writes
 * placeholder texts. setStartWarning writes the on or off texts into the same three views, so
 * whichever of the two runs last decides what is shown.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.Settings;

import nl.anwb.android.connectedcar.R;

public class DashboardTileStartWarning extends AbstractDashboardTile
{
   public enum State {
      LOADING,
      EMPTY,
      LOADED
   }

   @BindView(R.id.root)           protected View      loadingRoot;
   @BindView(R.id.active_root)    protected View      activeRoot;
   @BindView(R.id.dash_tile_image)    protected ImageView alarmImage;
   @BindView(R.id.dash_tile_title)    protected TextView  titleText;
   @BindView(R.id.dash_tile_subtitle) protected TextView  subTitleText;
   /**
    * Bound, but never written in this class.
    */
   @BindView(R.id.dash_tile_caption)  protected TextView  captionText;

   public DashboardTileStartWarning(Context context)
   {
      this(context, null);
   }

   public DashboardTileStartWarning(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initView(context);
   }

   private void initView(Context context)
   {
      inflate(context, R.layout.view_dashboard_start_warning, this);
      ButterKnife.bind(this);

      setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

      setActive(false);
      // EMPTY hides both roots and fills in the placeholder texts; it also makes the tile active
      // again, because only LOADING deactivates it.
      setState(State.EMPTY);

      applyState(false);
   }

   public final void setStartWarning(Settings.StartWarningSetting state)
   {
      // A null setting, or one that is neither On nor Off, leaves the views unchanged.
      if (state == null) {
         return;
      }
      switch (state){
         case On:
            titleText.setText(R.string.start_warning_tile_header_on);
            subTitleText.setText(R.string.start_warning_tile_body_on);
            alarmImage.setImageResource(R.drawable.engine_warning_on);
            break;
         case Off:
            titleText.setText(R.string.start_warning_tile_header_off);
            subTitleText.setText(R.string.start_warning_tile_body_off);
            alarmImage.setImageResource(R.drawable.engine_warning_off);
            break;
      }
   }

   /**
    * The roots are exclusive: LOADING shows only the loading root, LOADED shows only the active
    * root, and EMPTY shows neither.
    */
   public final void setState(State state)
   {
      setActive(state != State.LOADING);
      loadingRoot.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
      activeRoot.setVisibility(state == State.LOADED ? View.VISIBLE : View.GONE);
      if(state == State.EMPTY) {
         alarmImage.setImageResource(R.drawable.engine_warning_empty);
         titleText.setText(R.string.start_warning_tile_header_empty);
         subTitleText.setText(R.string.start_warning_tile_body_empty);
      }
      applyState(true);
   }
}
