// A plain stand-in for the unserved Notificare push SDK: runs a token request off the main thread.
package re.notifica.oauth2;

import android.os.AsyncTask;

public abstract class OAuth2RequestAsyncTask extends AsyncTask<OAuth2Request, Void, OAuth2Response> {
    @Override
    protected OAuth2Response doInBackground(OAuth2Request... requests) {
        return requests[0].execute();
    }
}
