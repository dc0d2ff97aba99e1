// A plain stand-in for the unserved Notificare push SDK: the base of its push API requests, with
// the retry rules and headers they share. Subclasses do the sending (first commit: UserRequest).
package re.notifica.api;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import re.notifica.Notificare;
import re.notifica.NotificareError;

public abstract class Request {
    protected URL url;
    protected String method;
    protected Boolean background;
    protected Object content;
    protected Callback callback;
    protected int attempt = 0;
    protected int maxRetries = 3;
    protected int connectTimeout = 30000;
    protected int readTimeout = 30000;

    public Request(URL url, String method, Boolean background, Object content, Callback callback) {
        this.url = url;
        this.method = method;
        this.background = background;
        this.content = content;
        this.callback = callback;
    }

    public abstract Response execute();

    /**
     * Gateway errors and an unavailable service are worth another attempt.
     */
    protected boolean isRetryableResponse(int responseCode) {
        return responseCode == 502 || responseCode == 503 || responseCode == 504;
    }

    /**
     * A timeout or a host that could not be resolved may pass; other I/O errors will not.
     */
    protected boolean isRecoverableException(IOException exception) {
        return exception instanceof SocketTimeoutException || exception instanceof UnknownHostException;
    }

    /**
     * Waits one second more for each attempt made.
     */
    protected void waitForRetry() {
        try {
            Thread.sleep(1000L * attempt);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected String buildContentTypeHeader() {
        return "application/json; charset=utf-8";
    }

    protected String getUserAgent() {
        Notificare notificare = Notificare.shared();
        return notificare.getApplicationName() + "/" + notificare.getAppVersionName() + " Notificare/" + notificare.getSDKVersionName() + " Android/" + Build.VERSION.RELEASE;
    }

    /**
     * Told when a request in the background is done; nothing here sends requests that way.
     */
    public interface Callback {
    }

    public static class Response {
        private int responseCode;
        private JSONObject responseData;
        private NotificareError error;

        public int getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public JSONObject getResponseData() {
            return responseData;
        }

        public void setError(NotificareError error) {
            this.error = error;
        }

        /**
         * Reads the whole body as a JSON object.
         */
        public void parseInputStream(InputStream stream) throws IOException, JSONException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            responseData = new JSONObject(bytes.toString("UTF-8"));
        }
    }
}
