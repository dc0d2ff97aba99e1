/*
 * Stores a VerificationUriParser in a RegistrationCompletionActivity's uriParser field; the
 * activity holds the caller's reference itself.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.maps.VerificationUriParser;

public final class RegistrationCompletionActivityMembersInjector {

    public static void injectUriParser(final RegistrationCompletionActivity instance,
            final VerificationUriParser uriParser) {
        instance.uriParser = uriParser;
    }

}
