/*
 * Assigns the credential validator to the protected field, which is reachable because both classes
 * share a package.
 */
package com.lantalio.connectedcar.data.validators;

public final class PasswordResetRequestValidatorInjector {
  public static void injectCredentialValidator(
      PasswordResetRequestValidator instance, CredentialValidator credentialValidator) {
    instance.credentialValidator = credentialValidator;
  }
}
