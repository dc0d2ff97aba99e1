/*
 * Receives a work task's outcome: plain success, or a failure value.
 */
package com.lantalio.connectedcar.core.core;

public interface WorkCallback<E> {
    void handleFailure(E e, WorkToken<E> workToken);

    void handleSuccess(WorkToken<E> workToken);
}
