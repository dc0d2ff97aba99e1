package re.notifica.oauth2;

import android.os.Build;

import c.d.a.a.b.i_2;
import c.d.a.a.b.l;
import c.d.a.a.b.n;

import java.io.IOException;

import re.notifica.Notificare;

/**
 * Every token request gets an identifier like "MyApp/1.0 Notificare/2.0 Android/9", built from the
 * app, SDK and OS versions.
 */
public class OAuth2RequestInitializer implements n {
	@Override
	public void initialize(l request) throws IOException {
		request.a(true);
		
		i_2 headers = new i_2();
		Notificare notificare = Notificare.shared();
		String userAgent = notificare.getApplicationName() + "/" + notificare.getAppVersionName() + " Notificare/" + notificare.getSDKVersionName() + " Android/" + Build.VERSION.RELEASE;
		headers.h(userAgent);
		
		request.a(headers);
	}
}
