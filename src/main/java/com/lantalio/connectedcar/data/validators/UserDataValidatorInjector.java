/*
 * Sets each dependency of UserDataValidator through its protected field. isValid needs the
 * credential validator, and checkPhoneNumber needs the phone validator.
 */
package com.lantalio.connectedcar.data.validators;

public final class UserDataValidatorInjector {
  public static void injectPhoneNumberValidator(
      UserDataValidator instance, PhoneNumberValidator phoneNumberValidator) {
    instance.phoneNumberValidator = phoneNumberValidator;
  }

  public static void injectCredentialValidator(
      UserDataValidator instance, CredentialValidator credentialValidator) {
    instance.credentialValidator = credentialValidator;
  }
}
