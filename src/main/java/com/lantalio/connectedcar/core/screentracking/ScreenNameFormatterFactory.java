/*
 * Dagger factory for ScreenNameFormatter: one shared factory instance, but each get() call returns
 * a new formatter.
 */
package com.lantalio.connectedcar.core.screentracking;

public final class ScreenNameFormatterFactory implements dagger.internal.Factory<ScreenNameFormatter> {

    private static final ScreenNameFormatterFactory instance = new ScreenNameFormatterFactory();

    public static ScreenNameFormatterFactory getInstance() {
        return instance;
    }

    @Override
    public ScreenNameFormatter get() {
        return new ScreenNameFormatter();
    }

}
