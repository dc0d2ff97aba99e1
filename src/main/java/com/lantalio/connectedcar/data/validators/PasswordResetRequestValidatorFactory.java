/*
 * Returns a new validator whose CredentialValidator stays unset until it is injected.
 */
package com.lantalio.connectedcar.data.validators;

public final class PasswordResetRequestValidatorFactory {
   public static PasswordResetRequestValidator create() {
      return new PasswordResetRequestValidator();
   }
}
