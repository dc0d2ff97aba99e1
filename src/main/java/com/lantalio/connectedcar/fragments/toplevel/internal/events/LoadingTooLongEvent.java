package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted by the state coordinator when loading has lasted longer than its timeout.
 */
public class LoadingTooLongEvent {
}
