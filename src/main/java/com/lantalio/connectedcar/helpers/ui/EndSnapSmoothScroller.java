/*
 * A LinearSmoothScroller that stops a scrolled-to item aligned with the start edge on the
 * horizontal axis.
 */
package com.lantalio.connectedcar.helpers.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class EndSnapSmoothScroller extends LinearSmoothScroller {
    public EndSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
