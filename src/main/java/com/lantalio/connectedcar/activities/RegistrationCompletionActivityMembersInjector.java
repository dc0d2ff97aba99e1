package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.maps.VerificationUriParser;

public final class RegistrationCompletionActivityMembersInjector {

    /**
     * The parser is stored in a field named uriMaps, as the activity declares it.
     */
    public static void injectUriMaps(final RegistrationCompletionActivity instance,
            final VerificationUriParser uriMaps) {
        instance.uriMaps = uriMaps;
    }

}
