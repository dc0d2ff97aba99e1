/*
 * A background job that reports its outcome through the given token.
 */
package com.lantalio.connectedcar.core.core;

public interface DataResultTask<S, E> {
    void execute(DataResultToken<S, E> dataResultToken);
}
