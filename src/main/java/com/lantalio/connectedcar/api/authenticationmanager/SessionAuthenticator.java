/*
 * Two-step contract: attachServices runs when the owning callback is built, then authenticate
 * takes a session and returns whether it succeeded. An implementation may also report its own
 * error through the result callback.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Session;

public interface SessionAuthenticator
{
    void attachServices(ApiServiceFactory serviceLocator);

    boolean authenticate(
            Session session,
            ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> resultCallback
    );
}
