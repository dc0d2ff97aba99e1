package com.lantalio.connectedcar.data.validators;

/**
 * Builds the validator without its credentialValidator. The injector must set that field
 * afterwards.
 */
public final class PasswordResetRequestValidatorFactory implements d.c.b_2<PasswordResetRequestValidator> {
   public static PasswordResetRequestValidator create() {
      return new PasswordResetRequestValidator();
   }
}
