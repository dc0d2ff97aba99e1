package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted when the dashboard is shown again after a child screen; the state coordinator clears its
 * navigation flag.
 */
public class ChildActivityDismissedEvent {
}
