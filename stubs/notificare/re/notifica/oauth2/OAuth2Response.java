// A plain stand-in for the unserved Notificare push SDK: the outcome of a token request.
package re.notifica.oauth2;

import re.notifica.NotificareError;

public class OAuth2Response {
    private int responseCode;
    private NotificareError error;

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setError(NotificareError error) {
        this.error = error;
    }
}
