/*
 * Validates a password reset request by checking its email address through an injected
 * CredentialValidator.
 */
package com.lantalio.connectedcar.data.validators;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;

public class PasswordResetRequestValidator implements Validator<ApiPasswordResetRequest> {
   /**
    * This field is null until PasswordResetRequestValidatorInjector sets it, and both checkEmail
    * and isValid dereference it.
    */
   protected CredentialValidator credentialValidator;

   public PasswordResetRequestValidator() {
   }

   public boolean isValid(@NonNull ApiPasswordResetRequest credentials) {
      // MISSING and INVALID both yield false.
      return checkEmail(credentials) == ValidationResult.VALID;
   }

   // <editor-fold desc="Credentials">
   public ValidationResult checkEmail(@NonNull ApiPasswordResetRequest credentials) {
      return credentialValidator.validateEmail(credentials.emailAddress);
   }
   // </editor-fold>
}
