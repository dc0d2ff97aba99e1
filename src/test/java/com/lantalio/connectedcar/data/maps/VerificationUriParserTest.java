/*
 * Checks that VerificationUriParser turns a link's verification_token query parameter into an
 * ApiTokenRequest of that grant type, and returns null otherwise. Runs under Robolectric so that
 * android.net.Uri can really parse the links.
 */
package com.lantalio.connectedcar.data.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.lantalio.connectedcar.api.models.ApiTokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerificationUriParserTest {
    private final VerificationUriParser parser = new VerificationUriParser();

    @Test
    public void theLinksVerificationTokenBecomesAVerificationGrant() {
        // Other query parameters are ignored, and the hyphen, capital and underscore in the token
        // come through unchanged.
        ApiTokenRequest request = parser.toTokenRequest(Uri.parse("https://app.roadside.example/verify?lang=en&verification_token=a-B_9"));
        assertEquals("verification_token", request.grantType);
        assertEquals("a-B_9", request.verificationToken);
    }

    @Test
    public void aLinkWithoutATokenYieldsNoRequest() {
        // An empty value, only a different parameter, or a null Uri each give null.
        assertNull(parser.toTokenRequest(Uri.parse("https://app.roadside.example/verify?verification_token=")));
        assertNull(parser.toTokenRequest(Uri.parse("https://app.roadside.example/verify?reset_token=abc")));
        assertNull(parser.toTokenRequest(null));
    }
}
