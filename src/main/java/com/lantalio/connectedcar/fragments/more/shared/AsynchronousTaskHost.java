package com.lantalio.connectedcar.fragments.more.shared;

/**
 * Implemented by activities that can show an AsynchronousTaskProgressFragment over their content.
 */
public interface AsynchronousTaskHost {

    void displayAsyncTaskFragment(AsynchronousTaskProgressFragment fragment);

    /**
     * While false, back presses are ignored, so a running task cannot be left halfway.
     */
    void setBackEnabled(boolean enabled);
}
