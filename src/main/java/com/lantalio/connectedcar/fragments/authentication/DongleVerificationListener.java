/*
 * Callback that both dongle verification fragments fire when the user taps proceed.
 */
package com.lantalio.connectedcar.fragments.authentication;

public interface DongleVerificationListener {
    void dongleVerificationPassed();
}
