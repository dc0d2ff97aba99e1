package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when the fitment data update request has finished.
 */
public class FitmentDataUpdatedEvent {
}
