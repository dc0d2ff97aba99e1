package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when a fitment data update request has started.
 */
public class FitmentDataUpdatingEvent {
}
