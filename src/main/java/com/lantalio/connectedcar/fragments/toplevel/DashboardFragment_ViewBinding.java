/*
 * Connects the dashboard fragment's fields to the views of its inflated layout. The constructor
 * runs the superclass binding with the layout's context, then looks up each view in source by
 * resource id and assigns it, cast to the expected type, to the matching fragment field. unbind
 * sets every one of those fields back to null and then hands over to the superclass. A binding
 * instance is meant to be unbound once: a second call throws.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.DashboardTileDriverSummary;
import com.lantalio.connectedcar.views.DashboardTileEcoScore;
import com.lantalio.connectedcar.views.DashboardTileFuelLevel;
import com.lantalio.connectedcar.views.DashboardTileLastTrip;
import com.lantalio.connectedcar.views.DashboardTileOdometer;
import com.lantalio.connectedcar.views.DashboardTileStartWarning;
import com.lantalio.connectedcar.views.GenericDashboardTile;

import nl.anwb.android.connectedcar.R;

public class DashboardFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null here means the bindings were already cleared,
   * which unbind checks before doing anything.
   */
  private DashboardFragment fragment;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment fragment, View source) {
    // Only the context of source reaches the superclass, not the view itself, so any lookups the
    // fragment's own views need are done in this constructor.
    super(fragment, source.getContext());

    this.fragment = fragment;

    // Each required lookup throws an IllegalStateException whose message includes the quoted field
    // text if the id is missing from source or the view is not of the given class. The layout must
    // therefore contain every id below, with a matching view type.
    fragment.rootLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_root_layout, "field 'rootLayout'", ViewGroup.class);
    fragment.wideRootLayout = Utils.findRequiredViewAsType(source, R.id.wide_tile_container, "field 'wideRootLayout'", ViewGroup.class);
    // The only untyped lookup, so rootView accepts any View found under this id.
    fragment.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    fragment.dashTilesContainer = Utils.findRequiredViewAsType(source, R.id.dash_tiles_container, "field 'dashTilesContainer'", ViewGroup.class);
    // The containers are bound first and their tiles later. Where a container id ends in a number,
    // the tile bound into the related field uses the same number, as with dash_tile_container_1
    // and dash_tile_1.
    fragment.batteryHealthTileContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_container_1, "field 'batteryHealthTileContainer'", ViewGroup.class);
    fragment.startWarningContainer = Utils.findRequiredViewAsType(source, R.id.start_warning_container, "field 'startWarningContainer'", ViewGroup.class);
    fragment.tileEcoScoreContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_eco_score_container, "field 'tileEcoScoreContainer'", ViewGroup.class);
    fragment.tileLastTripContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_last_trip_container, "field 'tileLastTripContainer'", ViewGroup.class);
    fragment.tileDriverSummaryContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_driver_summary_container, "field 'tileDriverSummaryContainer'", ViewGroup.class);
    fragment.tileFuelLevelContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_fuel_level_container, "field 'tileFuelLevelContainer'", ViewGroup.class);
    fragment.faultCodeTileContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_container_4, "field 'faultCodeTileContainer'", ViewGroup.class);
    fragment.hereToThereTileContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_container_5, "field 'hereToThereTileContainer'", ViewGroup.class);
    fragment.parkingTileContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_container_6, "field 'parkingTileContainer'", ViewGroup.class);
    fragment.fitmentContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_fitment_container, "field 'fitmentContainer'", ViewGroup.class);
    fragment.tileOdometerContainer = Utils.findRequiredViewAsType(source, R.id.dash_tile_odometer_container, "field 'tileOdometerContainer'", ViewGroup.class);
    // Four tile fields are typed as GenericDashboardTile, while the others require their specific
    // tile view class. Putting a different view under one of these ids makes the lookup fail here
    // rather than later in the fragment.
    fragment.batteryHealthTile = Utils.findRequiredViewAsType(source, R.id.dash_tile_1, "field 'batteryHealthTile'", GenericDashboardTile.class);
    fragment.startWarningTile = Utils.findRequiredViewAsType(source, R.id.start_warning_tile, "field 'startWarningTile'", DashboardTileStartWarning.class);
    fragment.tileEcoScore = Utils.findRequiredViewAsType(source, R.id.dash_tile_eco_score, "field 'tileEcoScore'", DashboardTileEcoScore.class);
    fragment.tileFuelLevel = Utils.findRequiredViewAsType(source, R.id.dash_tile_fuel_level, "field 'tileFuelLevel'", DashboardTileFuelLevel.class);
    fragment.dashboardTileLastTrip = Utils.findRequiredViewAsType(source, R.id.dash_tile_last_trip, "field 'dashboardTileLastTrip'", DashboardTileLastTrip.class);
    fragment.tileDriverSummary = Utils.findRequiredViewAsType(source, R.id.dash_tile_driver_summary, "field 'tileDriverSummary'", DashboardTileDriverSummary.class);
    fragment.faultCodeTile = Utils.findRequiredViewAsType(source, R.id.dash_tile_4, "field 'faultCodeTile'", GenericDashboardTile.class);
    fragment.hereToThereTile = Utils.findRequiredViewAsType(source, R.id.dash_tile_5, "field 'hereToThereTile'", GenericDashboardTile.class);
    fragment.parkingTile = Utils.findRequiredViewAsType(source, R.id.dash_tile_6, "field 'parkingTile'", GenericDashboardTile.class);
    fragment.fitmentTile = Utils.findRequiredViewAsType(source, R.id.dash_tile_fitment, "field 'fitmentTile'", GenericDashboardTile.class);
    fragment.dashboardTileOdometer = Utils.findRequiredViewAsType(source, R.id.dash_odometer_tile, "field 'dashboardTileOdometer'", DashboardTileOdometer.class);
    // The refresh layout, placeholder layout and scroll view come last; like the tiles, each must
    // exist in source with exactly the declared class.
    fragment.swipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_layout, "field 'swipeToRefreshLayout'", SwipeRefreshLayout.class);
    fragment.placeholderLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_shimmer_placeholders, "field 'placeholderLayout'", RelativeLayout.class);
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.dashboard_scroll_view, "field 'scrollView'", ScrollView.class);
  }

  /**
   * Clears everything the constructor assigned and then releases the superclass bindings; calling
   * it after a previous call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    DashboardFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled makes any repeated call hit the check
    // above, even if a later step fails.
    this.fragment = null;

    // Nulling each field leaves the fragment holding no references to these views once the binding
    // is released; the order follows the constructor's assignments.
    fragment.rootLayout = null;
    fragment.wideRootLayout = null;
    fragment.rootView = null;
    fragment.dashTilesContainer = null;
    fragment.batteryHealthTileContainer = null;
    fragment.startWarningContainer = null;
    fragment.tileEcoScoreContainer = null;
    fragment.tileLastTripContainer = null;
    fragment.tileDriverSummaryContainer = null;
    fragment.tileFuelLevelContainer = null;
    fragment.faultCodeTileContainer = null;
    fragment.hereToThereTileContainer = null;
    fragment.parkingTileContainer = null;
    fragment.fitmentContainer = null;
    fragment.tileOdometerContainer = null;
    fragment.batteryHealthTile = null;
    fragment.startWarningTile = null;
    fragment.tileEcoScore = null;
    fragment.tileFuelLevel = null;
    fragment.dashboardTileLastTrip = null;
    fragment.tileDriverSummary = null;
    fragment.faultCodeTile = null;
    fragment.hereToThereTile = null;
    fragment.parkingTile = null;
    fragment.fitmentTile = null;
    fragment.dashboardTileOdometer = null;
    fragment.swipeToRefreshLayout = null;
    fragment.placeholderLayout = null;
    fragment.scrollView = null;

    // The superclass is unbound last, the reverse of construction, where its constructor ran
    // before any field was assigned.
    super.unbind();
  }
}
