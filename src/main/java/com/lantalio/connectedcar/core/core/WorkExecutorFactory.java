/*
 * Dagger factory that builds a new WorkExecutor on every get call, reached through one shared
 * factory instance.
 */
package com.lantalio.connectedcar.core.core;

import dagger.internal.Factory;

public final class WorkExecutorFactory implements Factory<WorkExecutor> {
    private static final WorkExecutorFactory instance = new WorkExecutorFactory();

    public static WorkExecutorFactory getInstance() {
        return instance;
    }

    @Override
    public WorkExecutor get() {
        return new WorkExecutor();
    }
}
