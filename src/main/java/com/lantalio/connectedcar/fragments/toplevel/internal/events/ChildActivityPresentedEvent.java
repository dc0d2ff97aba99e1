package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted when the dashboard opens a child screen; the state coordinator sets its navigation flag.
 */
public class ChildActivityPresentedEvent {
}
