/*
 * Checks TokenRequestValidator for two grant types: reset_password, whose new password is checked
 * for its form, and password, a login whose fields only need to be present.
 */
package com.lantalio.connectedcar.data.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantalio.connectedcar.api.models.ApiTokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRequestValidatorTest {

   @Test
   public void aNewPasswordNeedsACapitalADigitAndEightCharacters() {
      TokenRequestValidator validator = new TokenRequestValidator();
      TokenRequestValidatorInjector.injectCredentialValidator(validator, new CredentialValidator());
      ApiTokenRequest request = new ApiTokenRequest();
      request.grantType = ApiTokenRequest.GrantTypeEnum.reset_password.toString();
      request.resetToken = "token";

      // Each fails one rule: the first has no capital, the second no digit, the third only seven
      // characters; the password is the assertion message.
      for (String weak : new String[]{"drive2025", "Drivesafe", "Drive25"}) {
         request.password = weak;
         assertEquals(weak, ValidationResult.INVALID, validator.checkPassword(request));
      }
      // An empty password is MISSING rather than INVALID.
      request.password = "";
      assertEquals(ValidationResult.MISSING, validator.checkPassword(request));
      request.password = "Drive2025";
      assertTrue(validator.isValid(request));
   }

   @Test
   public void aLoginNeedsBothFieldsButLeavesTheirFormToTheServer() {
      // No CredentialValidator is injected, and the test expects a login to validate without one.
      TokenRequestValidator validator = new TokenRequestValidator();
      ApiTokenRequest request = new ApiTokenRequest();
      request.grantType = ApiTokenRequest.GrantTypeEnum.password.toString();
      request.username = "member";
      // A one-character password passes, as its form is not checked for a login.
      request.password = "x";
      assertTrue(validator.isValid(request));
      request.username = "";
      assertFalse(validator.isValid(request));
      request.username = "member@example.com";
      request.password = null;
      assertFalse(validator.isValid(request));
   }
}
