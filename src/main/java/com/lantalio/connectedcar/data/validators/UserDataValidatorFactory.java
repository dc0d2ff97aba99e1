/*
 * Returns a new validator whose two dependencies are still unset.
 */
package com.lantalio.connectedcar.data.validators;

public final class UserDataValidatorFactory {
   public static UserDataValidator create() {
      return new UserDataValidator();
   }
}
