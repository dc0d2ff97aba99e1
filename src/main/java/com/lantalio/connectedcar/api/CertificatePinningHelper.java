package com.lantalio.connectedcar.api;

import okhttp3.CertificatePinner;

/**
 * TokenAuthenticator asks this for each base URL and skips pinning when it returns null.
 */
public class CertificatePinningHelper {
    // No pinner is configured for any base URL.
    public static CertificatePinner pinnerFor(String baseUrl) {
        return null;
    }
}
