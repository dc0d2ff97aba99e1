package com.lantalio.connectedcar.adapters;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.HashMap;

/**
 * One warning light: its title and description string resources, its icon, and the link texts
 * of the description mapped to the addresses they open.
 */
public class WarningLight {
    @StringRes public final int title;
    @StringRes public final int description;
    @DrawableRes public final int iconResId;
    public final HashMap<String, String> links;

    public WarningLight(@StringRes int title, @StringRes int description, @DrawableRes int iconResId, HashMap<String, String> links) {
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
        this.links = links;
    }
}
