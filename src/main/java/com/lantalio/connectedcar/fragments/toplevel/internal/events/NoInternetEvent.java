package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted when a refresh is wanted but there is no connection.
 */
public class NoInternetEvent {
}
