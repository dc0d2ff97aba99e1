/*
 * Dagger factory that creates a new PaginationHelper on every get call, while sharing one factory
 * instance.
 */
package com.lantalio.connectedcar.helpers.data;

public final class PaginationHelperFactory implements dagger.internal.Factory<PaginationHelper> {
    private static final PaginationHelperFactory INSTANCE = new PaginationHelperFactory();

    public static PaginationHelperFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public PaginationHelper get() {
        return new PaginationHelper();
    }
}
