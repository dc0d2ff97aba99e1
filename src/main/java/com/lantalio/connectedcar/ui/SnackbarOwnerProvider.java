/*
 * A Dagger factory held as one shared static instance, returning a new SnackbarOwner on every
 * get() call.
 */
package com.lantalio.connectedcar.ui;

import dagger.internal.Factory;

final public class SnackbarOwnerProvider implements Factory<SnackbarOwner> {

    private static final SnackbarOwnerProvider instance = new SnackbarOwnerProvider();

    public static SnackbarOwnerProvider getInstance() {
        return instance;
    }

    @Override
    public SnackbarOwner get() {
        return new SnackbarOwner();
    }
}
