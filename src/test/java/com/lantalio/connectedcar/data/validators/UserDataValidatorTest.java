/*
 * Checks UserDataValidator on a registration form with email, membership number, postcode and
 * password filled in and no phone number. The constructor injects both validators and fills data;
 * JUnit builds a new instance for each test, so every test starts from these values.
 */
package com.lantalio.connectedcar.data.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantalio.connectedcar.api.models.ApiUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric: the rules' patterns sit beside Joda formats that need the app's time zones. */
@RunWith(RobolectricTestRunner.class)
public class UserDataValidatorTest {
   private final UserDataValidator validator = new UserDataValidator();
   private final ApiUserData data = new ApiUserData();

   public UserDataValidatorTest() {
      UserDataValidatorInjector.injectCredentialValidator(validator, new CredentialValidator());
      UserDataValidatorInjector.injectPhoneNumberValidator(validator, new PhoneNumberValidator());
      data.emailAddress = "new.driver@example.org";
      data.membershipNumber = "300100200";
      data.postcode = "1012CD";
      data.password = "Secret99";
   }

   @Test
   public void theFormsFieldsSufficeWithoutAPhoneNumber() {
      assertTrue(validator.isValid(data));
      assertEquals(ValidationResult.VALID, validator.checkEmailMatches(data, "new.driver@example.org"));
      assertEquals(ValidationResult.VALID, validator.checkPasswordMatches(data, "Secret99"));
   }

   @Test
   public void mismatchedConfirmationsAWeakPasswordAndAMissingMembershipFail() {
      // The confirmation differs only in its first letter's case, and still fails.
      assertEquals(ValidationResult.INVALID, validator.checkEmailMatches(data, "New.driver@example.org"));
      assertEquals(ValidationResult.INVALID, validator.checkPasswordMatches(data, "Secret98"));

      data.password = "secret99";
      // Without a capital the password is INVALID, which makes the whole form fail.
      assertEquals(ValidationResult.INVALID, validator.checkPassword(data));
      assertFalse(validator.isValid(data));

      // Restores the password, leaving the empty membership number as the only fault.
      data.password = "Secret99";
      data.membershipNumber = "";
      assertEquals(ValidationResult.MISSING, validator.checkMembershipNumber(data));
      assertFalse(validator.isValid(data));
   }
}
