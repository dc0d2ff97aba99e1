package com.lantalio.connectedcar.core.core;

import d.c.b_2;

/**
 * get() builds a new WorkExecutor on every call, not a shared one.
 */
public final class WorkExecutorFactory implements b_2<WorkExecutor> {
    private static final WorkExecutorFactory instance = new WorkExecutorFactory();

    public static WorkExecutorFactory getInstance() {
        return instance;
    }

    @Override
    public WorkExecutor get() {
        return new WorkExecutor();
    }
}
