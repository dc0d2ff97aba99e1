package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user tapped the set-favourite button of the selection bar.
 */
public class SetFavouriteButtonTappedEvent {
}
