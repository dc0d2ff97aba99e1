/*
 * Holds one custom permission name as a string constant for code.
 */
package com.lantalio.connectedcar;

public final class Manifest$permission {
    public static final String C2D_MESSAGE = "nl.anwb.android.connectedcar.permission.C2D_MESSAGE";
}
