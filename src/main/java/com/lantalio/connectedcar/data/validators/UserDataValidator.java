/*
 * Checks sign-up user data field by field. Each check returns MISSING, INVALID or VALID, and
 * isValid combines four of them. The email and password checks delegate to the injected
 * CredentialValidator, while the phone check uses the injected PhoneNumberValidator.
 */
package com.lantalio.connectedcar.data.validators;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.models.ApiUserData;

public class UserDataValidator implements Validator<ApiUserData> {
   /**
    * Both dependencies stay null until UserDataValidatorInjector sets them.
    */
   protected CredentialValidator credentialValidator;
   protected PhoneNumberValidator phoneNumberValidator;

   public boolean isValid(@NonNull ApiUserData data) {
      // All four checks must be VALID. Evaluation short-circuits, so later checks are skipped
      // after the first failure. The form hides its phone field and never reads it, so the phone
      // number is not one of them.
      return checkEmail(data) == ValidationResult.VALID &&
            checkMembershipNumber(data) == ValidationResult.VALID &&
            checkPostcode(data) == ValidationResult.VALID &&
            checkPassword(data) == ValidationResult.VALID;
   }

   public ValidationResult checkEmail(@NonNull ApiUserData data) {
      return credentialValidator.validateEmail(data.emailAddress);
   }

   public ValidationResult checkEmailMatches(@NonNull ApiUserData data, @NonNull String confirmEmail) {
      return data.emailAddress == null || data.emailAddress.length() <= 0 || data.emailAddress.equals(confirmEmail) ?
            ValidationResult.VALID : ValidationResult.INVALID;
   }

   public ValidationResult checkPasswordMatches(@NonNull ApiUserData data, @NonNull String confirmPassword) {
      // The same rule as the email comparison: an empty password passes, and otherwise the two
      // strings must be equal.
      return data.password == null || data.password.length() <= 0 || data.password.equals(confirmPassword) ?
            ValidationResult.VALID : ValidationResult.INVALID;
   }

   public ValidationResult checkPhoneNumber(@NonNull ApiUserData data) {
      // A null number normalises to an empty string and so yields INVALID, never MISSING.
      return phoneNumberValidator.isValid(data.phoneNumber) ? ValidationResult.VALID : ValidationResult.INVALID;
   }

   // <editor-fold desc="User Data">
   public ValidationResult checkMembershipNumber(@NonNull ApiUserData data) {
      // Only presence is checked, so this never returns INVALID.
      return data.membershipNumber == null || data.membershipNumber.length() == 0 ?
            ValidationResult.MISSING :
            ValidationResult.VALID;
   }

   public ValidationResult checkPassword(@NonNull ApiUserData data) {
      return credentialValidator.validatePassword(data.password);
   }

   public ValidationResult checkPostcode(@NonNull ApiUserData data) {
      return data.postcode == null || data.postcode.length() == 0 ? ValidationResult.MISSING : ValidationResult.VALID;
   }
   // </editor-fold>
}
