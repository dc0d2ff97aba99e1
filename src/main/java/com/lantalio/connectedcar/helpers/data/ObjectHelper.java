/*
 * Null-tolerant helpers for hashing several values and comparing two values.
 */
package com.lantalio.connectedcar.helpers.data;

import java.util.Arrays;

public class ObjectHelper {
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean equal(Object one, Object two) {
        // Two nulls are equal, and null never equals a non-null value.
        return (one == null)? (two == null) : one.equals(two);
    }
}
