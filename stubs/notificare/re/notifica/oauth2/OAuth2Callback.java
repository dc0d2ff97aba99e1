// A plain stand-in for the unserved Notificare push SDK: told when a token request starts and ends.
package re.notifica.oauth2;

public interface OAuth2Callback {
    void onStart();

    void onCompleted(OAuth2Response response);
}
