package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * Something failed without a more specific reason; an error alert is shown.
 */
public class UnknownErrorOccurredEvent {
}
