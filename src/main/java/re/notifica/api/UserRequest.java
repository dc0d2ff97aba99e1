package re.notifica.api;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.http.BasicAuthentication;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.json.JsonHttpContent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;

import re.notifica.Notificare;
import re.notifica.NotificareError;
import re.notifica.oauth2.OAuth2RequestInitializer;
import re.notifica.util.Log;

/**
 * Extension of the Request class with an OAuth 2 header
 */
public class UserRequest extends Request {

	// Tag for logging
	private static final String TAG = "NotificareApiRequest";

	// The JSON content of a request
	protected JsonHttpContent jsonContent;

	/**
	 * Construct a new UserRequest with the given settings
	 *
	 * @param url         The URL of the request
	 * @param method      the HTTP method of the request
	 * @param background  Run the request in the background or the foreground
	 * @param content     The content of the request
	 * @param callback    Callback to call when the request is done, or null
	 */
	public UserRequest(URL url, String method, Boolean background, Object content, Callback callback) {
		// Content is not handed to the superclass; it is kept in jsonContent instead, which stays
		// null when content is null.
		super(url, method, background, null, callback);

		if (content != null) {
			jsonContent = new JsonHttpContent(new com.google.api.client.json.gson.GsonFactory(), content);
		}
	}

	/**
	 * Construct a new basic authentication method
	 *
	 * @return  The authentication method
	 */
	protected HttpExecuteInterceptor buildClientAuthentication() {
		// keys stored? use those
		if (Notificare.shared().getApplicationKey() != null && Notificare.shared().getApplicationSecret() != null) {
			// Stored credentials win over the properties, but only when both key and secret are
			// non-null.
			return new BasicAuthentication(Notificare.shared().getApplicationKey(), Notificare.shared().getApplicationSecret());
		}

		// no stored keys, use the configured properties
		Properties properties = Notificare.shared().getProperties();

		// use the production keys?
		if ("true".equals(properties.getProperty("production")))
			return new BasicAuthentication(properties.getProperty("productionApplicationKey"), properties.getProperty("productionApplicationSecret"));

		// development otherwise
		return new BasicAuthentication(properties.getProperty("developmentApplicationKey"), properties.getProperty("developmentApplicationSecret"));
	}
	
	/**
	 * Do blocking execution of the request, enables retry automatically
	 * 
	 * @return the response returned by the request
	 */
	@Override
	public Response execute() {
		Response response = new Response();

		Credential.Builder requestFactory = new Credential.Builder(com.google.api.client.auth.oauth2.BearerToken.authorizationHeaderAccessMethod());
		requestFactory.setJsonFactory(new com.google.api.client.json.gson.GsonFactory());
		requestFactory.setClientAuthentication(buildClientAuthentication());
		requestFactory.setTransport(new NetHttpTransport());
		requestFactory.setTokenServerUrl(new GenericUrl(Notificare.shared().getPushApiBaseUrl() + "/oauth/token"));
		// The store key "Notificare" must match the one used to load the tokens at each attempt
		// below.
		requestFactory.addRefreshListener(new com.google.api.client.auth.oauth2.CredentialStoreRefreshListener("Notificare", Notificare.shared().getCredentialStore()));
		requestFactory.setRequestInitializer(new OAuth2RequestInitializer());

		Credential requestTokens = requestFactory.build();

		// While we want to send the request or have attempts left, try
		boolean retry = true;
		// The limit is checked before attempt is incremented, so if attempt starts at 0 and
		// maxRetries is 3, up to four attempts are made.
		while (retry && attempt <= maxRetries) {
			// Only retry again when explicitly asked for
			retry = false;
			try {
				// Update attempt
				attempt++;
				Log.d(TAG, "request " + method + " " + url.toString() + ": attempt " + attempt);

				// test token is present
				if (!Notificare.shared().getCredentialStore().load("Notificare", requestTokens)) {
					// A missing token ends the loop with a 401 error and is never retried.
					response.setError(new re.notifica.NotificareError("User not logged in", 401));
					retry = false;
					continue;
				}

				// Send request, get response
				HttpRequest req = new NetHttpTransport().createRequestFactory(requestTokens).buildRequest(method, new GenericUrl(url), jsonContent);

				// Set parameters
				req.setThrowExceptionOnExecuteError(false);
				req.setSuppressUserAgentSuffix(true);
				req.setConnectTimeout(connectTimeout);
				req.setReadTimeout(readTimeout);

				// Set headers
				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(buildContentTypeHeader());
				headers.setUserAgent(getUserAgent());
				// Only the language part of the default locale is sent, e.g. "en" for en_US.
				headers.set("Accept-Language", Locale.getDefault().getLanguage());
				req.setHeaders(headers);

				// Execute request
				HttpResponse resp = req.execute();

				// Failures while reading the response are handled here, apart from failures in
				// building or sending the request.
				try {
					// Get the response
					response.setResponseCode(resp.getStatusCode());

					// Should we retry?
					if (isRetryableResponse(response.getResponseCode())) {
						retry = true;
						Log.d(TAG, "Retrying request after " + response.getResponseCode());
						// Should we wait between retries?
						waitForRetry();
						// Skips body parsing. If the attempts run out here, the response carries
						// only the retryable code.
						continue;
					}

					// Get the response stream
					InputStream stream = resp.getContent();

					// Do we have a stream?
					if (stream != null) {
						// Parse the JSON response
						response.parseInputStream(stream);

						// Check response code
						if (!resp.isSuccessStatusCode()) {
							// A missing "error" field throws JSONException, which is reported
							// below as an invalid JSON response.
							response.setError(new NotificareError(response.getResponseData().getString("error"), resp.getStatusCode()));
							retry = false;
						}
					}
				}
				catch (IOException exception) {
					// Should we retry?
					if (isRecoverableException(exception)) {
						retry = true;
						// Wait between retries?
						waitForRetry();
					}
					else {
						Log.d(TAG, "Network error", exception);
						response.setError(new NotificareError("Network error: " + exception.getMessage()));
					}
				}
				catch (JSONException exception) {
					response.setError(new NotificareError("Invalid JSON response"));
				}
				finally {
					try {
						resp.disconnect();
					}
					catch (IOException exception) {
						Log.d(TAG, "Error closing response", exception);
					}
				}
			}
			catch (IOException exception) {
				// Should we retry?
				if (isRecoverableException(exception)) {
					retry = true;
					waitForRetry();
				}
				else {
					Log.d(TAG, "Network error", exception);
					response.setError(new re.notifica.NotificareError("Network error: " + exception.getMessage()));
				}
			}
			catch (RuntimeException exception) {
				// Runtime errors are not retried, because retry was already reset to false for
				// this attempt.
				response.setError(new re.notifica.NotificareError("Error doing network request: " + exception.getMessage()));
			}
		}

		// Return response
		return response;
	}
}
