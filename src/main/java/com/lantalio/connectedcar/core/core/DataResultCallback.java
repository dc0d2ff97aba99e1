/*
 * Receives a data task's outcome: a success value, or a failure value alone or with a success-type
 * value.
 */
package com.lantalio.connectedcar.core.core;

public interface DataResultCallback<S, E> {
    void handleFailure(E e, DataResultToken dataResultToken);

    void handleFailure(E e, S s, DataResultToken dataResultToken);

    void handleSuccess(S s, DataResultToken dataResultToken);
}
