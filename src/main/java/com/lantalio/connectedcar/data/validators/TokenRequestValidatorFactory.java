/*
 * Returns a new validator that still needs its CredentialValidator injected.
 */
package com.lantalio.connectedcar.data.validators;

public final class TokenRequestValidatorFactory {
   public static TokenRequestValidator create() {
      return new TokenRequestValidator();
   }
}
