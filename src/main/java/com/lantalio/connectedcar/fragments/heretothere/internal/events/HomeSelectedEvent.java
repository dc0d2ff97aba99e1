package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user selected the home favourite.
 */
public class HomeSelectedEvent {
}
