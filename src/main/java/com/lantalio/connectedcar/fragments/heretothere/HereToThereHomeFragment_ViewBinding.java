/*
 * Fills the sixteen view fields of HereToThereHomeFragment from the inflated layout and clears
 * them again. The superclass binding runs first for the fields it handles. ButterKnife's
 * Utils.findRequiredViewAsType then looks up each id under source and casts it, failing with an
 * exception that names the field if the view is missing or of the wrong type. unbind clears these
 * fields, then lets the superclass clear its own.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment_ViewBinding;
import com.lantalio.connectedcar.views.HereToThereFavourite;

import nl.anwb.android.connectedcar.R;

public class HereToThereHomeFragment_ViewBinding extends AbstractRootListFragment_ViewBinding {
    /**
     * Non-null while the bindings are in place; set to null by unbind to mark them cleared.
     */
    private HereToThereHomeFragment target;

    @UiThread
    public HereToThereHomeFragment_ViewBinding(HereToThereHomeFragment target, View source) {
        // Runs first, so the superclass has bound its own views before any of the fields below are
        // set.
        super(target, source);

        this.target = target;

        // The quoted "field '...'" text only names the field in the error message when the lookup
        // fails.
        target.favouritesLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_favourites_layout, "field 'favouritesLayout'", ViewGroup.class);
        target.searchResultsLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_search_results_layout, "field 'searchResultsLayout'", ViewGroup.class);
        target.emptyResultsLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_list_empty, "field 'emptyResultsLayout'", ViewGroup.class);
        target.emptyFavouriteResultsLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_list_favourite_empty, "field 'emptyFavouriteResultsLayout'", ViewGroup.class);
        target.progressResultsLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_list_progress, "field 'progressResultsLayout'", ViewGroup.class);
        target.errorResultsLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_list_error, "field 'errorResultsLayout'", ViewGroup.class);
        target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.ht_home_list_no_results, "field 'noResultsLayout'", ViewGroup.class);
        // These lookups cast to concrete widget types, so the layout must use these classes for
        // these ids.
        target.centerLocationButton = Utils.findRequiredViewAsType(source, R.id.ht_home_center_user_location, "field 'centerLocationButton'", FloatingActionButton.class);
        target.carLocationFavourite = Utils.findRequiredViewAsType(source, R.id.ht_home_favourite_car_location, "field 'carLocationFavourite'", HereToThereFavourite.class);
        target.homeLocationFavourite = Utils.findRequiredViewAsType(source, R.id.ht_home_favourite_home_location, "field 'homeLocationFavourite'", HereToThereFavourite.class);
        target.workLocationFavourite = Utils.findRequiredViewAsType(source, R.id.ht_home_favourite_work_location, "field 'workLocationFavourite'", HereToThereFavourite.class);
        target.otherLocationFavourite = Utils.findRequiredViewAsType(source, R.id.ht_home_favourite_other_location, "field 'otherLocationFavourite'", HereToThereFavourite.class);
        target.selectedLocationTitle = Utils.findRequiredViewAsType(source, R.id.ht_home_location_title, "field 'selectedLocationTitle'", TextView.class);
        target.selectedLocationSubtitle = Utils.findRequiredViewAsType(source, R.id.ht_home_location_subtitle, "field 'selectedLocationSubtitle'", TextView.class);
        target.selectedLocationButton = Utils.findRequiredViewAsType(source, R.id.ht_home_location_button, "field 'selectedLocationButton'", ImageButton.class);
        target.selectedLocationDirectionsButton = Utils.findRequiredViewAsType(source, R.id.ht_home_directions_button, "field 'selectedLocationDirectionsButton'", Button.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the fields can still be reset through
        // it.
        final HereToThereHomeFragment target = this.target;

        if (target == null) {
            // A second unbind call on the same binding ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the view fields, so even a partly finished unbind counts as done.
        this.target = null;

        target.favouritesLayout = null;
        target.searchResultsLayout = null;
        target.emptyResultsLayout = null;
        target.emptyFavouriteResultsLayout = null;
        target.progressResultsLayout = null;
        target.errorResultsLayout = null;
        target.noResultsLayout = null;
        target.centerLocationButton = null;
        target.carLocationFavourite = null;
        target.homeLocationFavourite = null;
        target.workLocationFavourite = null;
        target.otherLocationFavourite = null;
        target.selectedLocationTitle = null;
        target.selectedLocationSubtitle = null;
        target.selectedLocationButton = null;
        target.selectedLocationDirectionsButton = null;

        // The superclass is cleared last, after this class's own sixteen fields.
        super.unbind();
    }
}
