/*
 * Checks which phone-number forms PhoneNumberValidator accepts and what processPhoneNumber makes
 * of them.
 */
package com.lantalio.connectedcar.data.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneNumberValidatorTest {
   private final PhoneNumberValidator validator = new PhoneNumberValidator();

   @Test
   public void acceptsMobileNumbersInTheFormsItNormalises() {
      assertTrue(validator.isValid("07911 123456"));
      assertTrue(validator.isValid("+44 (7911) 123-456"));
      assertTrue(validator.isValid("0044 7911 123456"));
      // The +44 prefix becomes a leading 0 and the space and dot are dropped, leaving eleven
      // digits.
      assertEquals("07911123456", PhoneNumberValidator.processPhoneNumber("+44 7911.123456"));
   }

   @Test
   public void refusesShortOrForeignNumbers() {
      // Ten digits, a +31 prefix and an empty string are all refused.
      assertFalse(validator.isValid("0791112345"));
      assertFalse(validator.isValid("+31612345678"));
      assertFalse(validator.isValid(""));
   }
}
