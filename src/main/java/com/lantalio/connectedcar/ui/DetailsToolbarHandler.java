/*
 * Holds a toolbar and its title and subtitle text views, filled in by a generated binding that may
 * leave any of them null.
 */
package com.lantalio.connectedcar.ui;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import nl.anwb.android.connectedcar.R;

public class DetailsToolbarHandler {

    @BindView(re.notifica.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    protected TextView titleText;

    @BindView(R.id.toolbar_subtitle)
    protected TextView subtitleText;
}
