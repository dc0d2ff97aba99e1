package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user tapped the directions button of the selection bar.
 */
public class GetDirectionsTappedEvent {
}
