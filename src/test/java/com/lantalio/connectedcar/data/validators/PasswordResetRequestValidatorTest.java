/*
 * Checks PasswordResetRequestValidator on the email address alone: empty gives MISSING, a string
 * without an @ gives INVALID and fails isValid, and a well-formed address passes.
 */
package com.lantalio.connectedcar.data.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetRequestValidatorTest {

   @Test
   public void onlyAWellFormedAddressPasses() {
      PasswordResetRequestValidator validator = new PasswordResetRequestValidator();
      // The validator is built directly, so its CredentialValidator must be injected by hand
      // before any check runs.
      PasswordResetRequestValidatorInjector.injectCredentialValidator(validator, new CredentialValidator());
      ApiPasswordResetRequest request = new ApiPasswordResetRequest();

      request.emailAddress = "";
      assertEquals(ValidationResult.MISSING, validator.checkEmail(request));
      request.emailAddress = "member.example.com";
      assertEquals(ValidationResult.INVALID, validator.checkEmail(request));
      assertFalse(validator.isValid(request));
      request.emailAddress = "member@example.com";
      assertTrue(validator.isValid(request));
   }
}
