/*
 * Receives the start, the failure reason and the success item count of a trip load.
 */
package com.lantalio.connectedcar.adapters;

import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

public interface TripRequestCallback {
  void requestStarted();
  void requestFailed(DataLoadFailureReason reason);
  void requestSucceeded(int items);
}
