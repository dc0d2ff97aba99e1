/*
 * Receives a task's outcome: a success value or a failure value.
 */
package com.lantalio.connectedcar.core.core;

public interface ResultCallback2<S, E> {
    void handleFailure(E e, ResultToken resultToken);

    void handleSuccess(S s, ResultToken resultToken);
}
