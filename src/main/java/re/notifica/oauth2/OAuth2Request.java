/*
 * Fetches an OAuth2 access token with the resource-owner password grant from the push API's
 * /oauth/token endpoint, then stores the resulting credential on the shared Notificare instance.
 * call() hands this request to an OAuth2RequestAsyncTask and reports to the callback: onStart
 * before the work and onCompleted with the OAuth2Response after it. execute() builds and sends the
 * token request and returns the same kind of response. Both the token request and the stored
 * credential get their client authentication from buildClientAuthentication and their headers from
 * OAuth2RequestInitializer.
 */
package re.notifica.oauth2;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.PasswordTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.BasicAuthentication;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Properties;

import re.notifica.Notificare;
import re.notifica.NotificareError;

public class OAuth2Request {
	private String userName;
	private String password;
	
	private OAuth2Callback callback;
	
	private OAuth2RequestAsyncTask requestAsyncTask;
	
	public OAuth2Request(String userName, String password, OAuth2Callback callback) {
		this.userName = userName;
		this.password = password;
		
		this.callback = callback;
	}
	
	/**
	 * Uses the key and secret set on Notificare only when both are non-null. Otherwise it reads
	 * properties and picks the production pair only when the production property is exactly the
	 * string true; any other value, or no value, picks the development pair.
	 */
	protected HttpExecuteInterceptor buildClientAuthentication() {
		if (Notificare.shared().getApplicationKey() != null && Notificare.shared().getApplicationSecret() != null) {
			return new BasicAuthentication(Notificare.shared().getApplicationKey(), Notificare.shared().getApplicationSecret());
		}
		Properties props = Notificare.shared().getProperties();

		if ("true".equals(props.getProperty("production"))) {
			return new BasicAuthentication(props.getProperty("productionApplicationKey"), props.getProperty("productionApplicationSecret"));
		} else {
			return new BasicAuthentication(props.getProperty("developmentApplicationKey"), props.getProperty("developmentApplicationSecret"));
		}
	}
	
	public void call() {
		requestAsyncTask = new OAuth2RequestAsyncTask() {
			@Override
			public void onPostExecute(OAuth2Response result) {
				if (callback != null) {
					callback.onCompleted(result);
				}
				
				// Clearing the field after delivery drops the finished task. A later call() always
				// builds a fresh task, since a task object is not reused.
				requestAsyncTask = null;
			}

			@Override
			public void onPreExecute() {
				if (callback != null) {
					callback.onStart();
				}
			}
		};
		requestAsyncTask.execute(this);
	}

	public OAuth2Response execute() {
		OAuth2Response response = new OAuth2Response();

		try {
			NetHttpTransport httpTransport = new NetHttpTransport();
			GsonFactory jsonFactory = new GsonFactory();

			String url = Notificare.shared().getPushApiBaseUrl() + "/oauth/token";
			GenericUrl tokenServerUrl = new GenericUrl(url);

			PasswordTokenRequest fetchTokenRequest = new PasswordTokenRequest(httpTransport, jsonFactory, tokenServerUrl, userName, password)
				.setRequestInitializer(new OAuth2RequestInitializer())
				.setClientAuthentication(buildClientAuthentication());

			// An error reply from the token server throws TokenResponseException, which is caught
			// below. Only a successful reply reaches the lines that set 200 and store the
			// credential.
			TokenResponse tokenResponse = fetchTokenRequest.execute();

			response.setResponseCode(HttpURLConnection.HTTP_OK);

			// The credential gets the same transport, URL, client authentication and initializer
			// as the token request, so a token refresh made through it uses the same endpoint and
			// headers.
			Credential.Builder builder = new Credential.Builder(com.google.api.client.auth.oauth2.BearerToken.authorizationHeaderAccessMethod())
					.setTransport(httpTransport)
					.setJsonFactory(jsonFactory)
					.setTokenServerUrl(tokenServerUrl)
					.setClientAuthentication(buildClientAuthentication())
					.setRequestInitializer(new OAuth2RequestInitializer());

			Credential credential = builder.build();
			credential.setFromTokenResponse(tokenResponse);
				
			Notificare.shared().storeCredential(credential);
			
		} catch (TokenResponseException e) {
			// A server-side failure keeps its HTTP status. It prefers the OAuth error code from
			// the parsed details and falls back to the exception message when there are no
			// details.
			response.setResponseCode(e.getStatusCode());

			if (e.getDetails() != null) {
				response.setError(new NotificareError(e.getDetails().getError()));
			} else {
				response.setError(new NotificareError(e.getMessage()));
			}
		}
		catch (IOException e) {
			// Other I/O failures, such as a network error, set no response code here and report
			// only this fixed message.
			response.setError(new NotificareError("Error creating credentials store"));
		}

		return response;
	}
	

}
