package com.lantalio.connectedcar.data.validators;

/**
 * Builds the validator without its credentialValidator. The injector must set that field
 * afterwards.
 */
public final class PasswordResetRequestValidatorFactory implements dagger.internal.Factory<PasswordResetRequestValidator> {
   public static PasswordResetRequestValidator create() {
      return new PasswordResetRequestValidator();
   }
}
