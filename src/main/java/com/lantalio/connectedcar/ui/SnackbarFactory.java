package com.lantalio.connectedcar.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds Material snackbars on a given parent view with the long display length; it holds no
 * state.
 */
public class SnackbarFactory {
    public Snackbar makeSnackbar(View parentView, String text) {
        return Snackbar.make(parentView, text, Snackbar.LENGTH_LONG);
    }
}
