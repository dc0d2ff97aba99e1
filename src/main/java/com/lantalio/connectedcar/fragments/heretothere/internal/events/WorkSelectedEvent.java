package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user selected the work favourite.
 */
public class WorkSelectedEvent {
}
