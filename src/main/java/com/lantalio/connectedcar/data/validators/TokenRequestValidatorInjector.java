package com.lantalio.connectedcar.data.validators;

public final class TokenRequestValidatorInjector implements d.b_2<TokenRequestValidator> {
  /**
   * Assigns the protected field directly from the same package.
   */
  public static void injectCredentialValidator(
      TokenRequestValidator instance, CredentialValidator credentialValidator) {
    instance.credentialValidator = credentialValidator;
  }
}
