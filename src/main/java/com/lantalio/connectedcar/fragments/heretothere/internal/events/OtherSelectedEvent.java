package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user selected the other favourite.
 */
public class OtherSelectedEvent {
}
