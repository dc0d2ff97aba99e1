package re.notifica.oauth2;

import c.d.a.a.a.a.b_2;
import c.d.a.a.a.a.f_2;
import c.d.a.a.a.a.j_2;
import c.d.a.a.a.a.k;
import c.d.a.a.b.c_2;
import c.d.a.a.b.d_2;
import c.d.a.a.b.h_2;
import c.d.a.a.b.y.e_2;
import c.d.a.a.c.j.a;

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
	 * Key and secret set on Notificare take precedence; the properties are read only when either
	 * of them is null.
	 */
	protected h_2 buildClientAuthentication() {
		if (Notificare.shared().getApplicationKey() != null && Notificare.shared().getApplicationSecret() != null) {
			return new c_2(Notificare.shared().getApplicationKey(), Notificare.shared().getApplicationSecret());
		}
		Properties props = Notificare.shared().getProperties();

		// Only the exact string "true" selects the production key pair; any other value selects
		// the development pair.
		if (props.getProperty("production").equals("true")) {
			return new c_2(props.getProperty("productionApplicationKey"), props.getProperty("productionApplicationSecret"));
		} else {
			return new c_2(props.getProperty("developmentApplicationKey"), props.getProperty("developmentApplicationSecret"));
		}
	}
	
	/**
	 * Runs execute() through the async task. The callback is optional and receives onStart before
	 * the request and onCompleted with the result after it.
	 */
	public void call() {
		requestAsyncTask = new OAuth2RequestAsyncTask() {
			@Override
			public void onPostExecute(OAuth2Response result) {
				if (callback != null) {
					callback.onCompleted(result);
				}
				
				// Drops the task reference once it has finished, so a later call() starts from a
				// clean state.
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

	/**
	 * Blocking. Failures are returned as an error on the response instead of being thrown.
	 */
	public OAuth2Response execute() {
		OAuth2Response response = new OAuth2Response();

		try {
			e_2 httpTransport = new e_2();
			a jsonFactory = new a();

			String url = Notificare.shared().getPushApiBaseUrl() + "/oauth/token";
			d_2 tokenServerUrl = new d_2(url);

			f_2 fetchTokenRequest = new f_2(httpTransport, jsonFactory, tokenServerUrl, userName, password)
				.a_6(new OAuth2RequestInitializer())
				.a_5(buildClientAuthentication());

			j_2 tokenResponse = fetchTokenRequest.execute();

			// Reached only when the token fetch returned without throwing, so 200 is set without
			// reading the actual HTTP status.
			response.setResponseCode(HttpURLConnection.HTTP_OK);

			// Built with the same transport, JSON factory, URL and initializer that fetched the
			// token.
			b_2.b_3 builder = new b_2.b_3(c.d.a.a.a.a.a.a())
					.a(httpTransport)
					.a(jsonFactory)
					.a(tokenServerUrl)
					.a(buildClientAuthentication())
					.a(new OAuth2RequestInitializer());

			b_2 credential = builder.a();
			credential.a(tokenResponse);
				
			// Stored only on the success path; no credential is kept after either catch.
			Notificare.shared().storeCredential(credential);
			
		} catch (k e) {
			response.setResponseCode(e.a());

			if (e.b() != null) {
				response.setError(new NotificareError(e.b().c()));
			} else {
				response.setError(new NotificareError(e.getMessage()));
			}
		}
		catch (IOException e) {
			// No response code is set here, only the error.
			response.setError(new NotificareError("Error creating credentials store"));
		}

		return response;
	}
	

}
