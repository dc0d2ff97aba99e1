/*
 * Sets the protected credentialValidator field, which same-package access allows.
 */
package com.lantalio.connectedcar.data.validators;

public final class TokenRequestValidatorInjector {
  public static void injectCredentialValidator(
      TokenRequestValidator instance, CredentialValidator credentialValidator) {
    instance.credentialValidator = credentialValidator;
  }
}
