/*
 * A background job that reports its outcome through the given token.
 */
package com.lantalio.connectedcar.core.core;

public interface WorkTask<E> {
    void run(WorkToken<E> workToken);
}
