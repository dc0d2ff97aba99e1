/*
 * Gives each OAuth2 HTTP request a custom User-Agent shaped as appName/appVersion
 * Notificare/sdkVersion Android/release, built from the shared Notificare instance and the
 * device's Android release.
 */
package re.notifica.oauth2;

import android.os.Build;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

import re.notifica.Notificare;

public class OAuth2RequestInitializer implements HttpRequestInitializer {
	@Override
	public void initialize(HttpRequest request) throws IOException {
		// Without this, the client library appends its own identifier to the agent string.
		request.setSuppressUserAgentSuffix(true);
		
		HttpHeaders headers = new HttpHeaders();
		Notificare notificare = Notificare.shared();
		String userAgent = notificare.getApplicationName() + "/" + notificare.getAppVersionName() + " Notificare/" + notificare.getSDKVersionName() + " Android/" + Build.VERSION.RELEASE;
		headers.setUserAgent(userAgent);
		
		// Replaces the request's headers with a new set that holds only this User-Agent.
		request.setHeaders(headers);
	}
}
