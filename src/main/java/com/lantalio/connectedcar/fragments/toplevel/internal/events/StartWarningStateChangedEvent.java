package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to communicate that the start warning state was changed.
 */
public class StartWarningStateChangedEvent
{
}
