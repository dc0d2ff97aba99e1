/*
 * Classifies an email address or password as MISSING, VALID or INVALID. It checks for emptiness
 * first and then for a full match against a pattern from AppConstants.
 */
package com.lantalio.connectedcar.data.validators;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.AppConstants;

public class CredentialValidator {

   public ValidationResult validateEmail(@Nullable String emailAddress) {
      ValidationResult result;

      // Null and empty both count as MISSING, so the pattern is only applied to non-empty text.
      if (emailAddress == null || emailAddress.length() == 0) {
         result = ValidationResult.MISSING;
      } else if (AppConstants.emailPattern.matcher(emailAddress).matches()) {
         result = ValidationResult.VALID;
      } else {
         result = ValidationResult.INVALID;
      }

      return result;
   }

   public ValidationResult validatePassword(@Nullable String password) {
      ValidationResult result;

      if (password == null || password.length() == 0) {
         result = ValidationResult.MISSING;
      } else if (AppConstants.passwordPattern.matcher(password).matches()) {
         result = ValidationResult.VALID;
      } else {
         result = ValidationResult.INVALID;
      }

      return result;
   }
}
