package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The search view was opened.
 */
public class SearchPresentedEvent {
}
