package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.maps.VerificationUriParser;

import d.b_2;

public final class RegistrationCompletionActivityMembersInjector implements
        b_2<RegistrationCompletionActivity> {

    /**
     * The parser is stored in a field named uriMaps, as the activity declares it.
     */
    public static void injectUriMaps(final RegistrationCompletionActivity instance,
            final VerificationUriParser uriMaps) {
        instance.uriMaps = uriMaps;
    }

}
