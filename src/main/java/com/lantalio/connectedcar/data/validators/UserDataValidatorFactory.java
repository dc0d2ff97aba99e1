package com.lantalio.connectedcar.data.validators;

/**
 * The returned validator has neither field set until the injector runs.
 */
public final class UserDataValidatorFactory implements d.c.b_2<UserDataValidator> {
   public static UserDataValidator create() {
      return new UserDataValidator();
   }
}
