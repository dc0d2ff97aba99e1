package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user selected the car marker or the car favourite.
 */
public class CarSelectedEvent {
}
