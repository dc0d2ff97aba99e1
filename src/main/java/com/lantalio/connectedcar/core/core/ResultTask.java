/*
 * A background job that reports its outcome through the given token.
 */
package com.lantalio.connectedcar.core.core;

public interface ResultTask<S, E> {
    void execute(ResultToken<S, E> resultToken);
}
