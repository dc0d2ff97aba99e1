package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import android.view.Menu;
import android.view.MenuInflater;

/**
 * Forwards the hosting fragment's onCreateOptionsMenu, so an owner can add its menu items.
 */
public class OnCreateOptionsMenuEvent {
    private final MenuInflater inflater;
    private final Menu menu;

    public OnCreateOptionsMenuEvent(MenuInflater inflater, Menu menu) {
        this.inflater = inflater;
        this.menu = menu;
    }

    public MenuInflater getInflater() {
        return inflater;
    }

    public Menu getMenu() {
        return menu;
    }
}
