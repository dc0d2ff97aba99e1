/*
 * The outcome of a field check: absent or empty, present but rejected, or accepted.
 */
package com.lantalio.connectedcar.data.validators;

public enum ValidationResult {
   MISSING,
   INVALID,
   VALID;
}
