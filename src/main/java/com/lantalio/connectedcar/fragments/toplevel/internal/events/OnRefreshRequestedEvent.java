package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Asks every dashboard data handler to reload its data.
 */
public class OnRefreshRequestedEvent {
}
