/*
 * Changes a trip's label on the server and announces the outcome on the EventBus. changeTripLabel
 * checks its inputs and connectivity, then sends a cloned trip carrying the new label through
 * TripsQuery. It returns true only when the request was sent; the result arrives later as a
 * TripLabelChangedEvent.
 */
package com.lantalio.connectedcar.helpers.trips;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.TripLabelChangedEvent;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.network.ConnectivityChecker;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public class TripHelper {

  protected Settings settings;
  protected TripsQuery tripQuery;
  protected EventBus eventBus;

  public TripHelper() {
    // Fills settings, tripQuery and eventBus from the application component, so the application
    // must be set up before any TripHelper is built.
    ConnectedCarApplication.getInstance().getComponent().inject(this);
  }

  public boolean changeTripLabel(final Trip selectedTrip, final TripCategory tripLabel) {
    if (selectedTrip == null || tripLabel == null) { return false; }

    // The labels string is compared with the category's toString, so a trip that already has the
    // label sends nothing and returns false.
    if (tripLabel.toString().equals(selectedTrip.labels)) {
      return false;
    }

    // When offline, no request is made and no event is posted.
    if (!ConnectivityChecker.isConnected(null)) {
      return false;
    }

    Trip clone;
    try {
      // Working on a clone leaves selectedTrip unchanged, so it still holds the old label if the
      // update fails.
      clone = selectedTrip.clone();
    } catch (CloneNotSupportedException e) {
      Timber.e(e, "Error cloning trip.");
      return false;
    }

    clone.labels = tripLabel.toString();

    final Trip tripClone = clone;
    tripQuery.updateTripLabels(clone, new ResultCallback2<Void, DataLoadFailureReason>() {
      @Override
      public void handleSuccess(Void aVoid, ResultToken token) {
        // On success the event carries the clone with its new label, under the original trip's id.
        eventBus.post(new TripLabelChangedEvent(true, selectedTrip.tripId, tripLabel, tripClone));
      }

      @Override
      public void handleFailure(DataLoadFailureReason failureReason, ResultToken token) {
        Timber.d("Error updating trip [%s]", failureReason);

        // On failure the event carries the untouched original with its old label.
        eventBus.post(new TripLabelChangedEvent(false, selectedTrip.tripId, tripLabel, selectedTrip));
      }
    });

    // True means only that the request was sent, not that it succeeded.
    return true;
  }
}
