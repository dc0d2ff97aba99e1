/*
 * A marker interface with no methods; implementing classes declare their own isValid.
 */
package com.lantalio.connectedcar.data.validators;

public interface Validator<T> {}
