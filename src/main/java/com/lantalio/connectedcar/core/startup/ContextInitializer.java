/*
 * Contract for a component that initialises itself from an Android Context.
 */
package com.lantalio.connectedcar.core.startup;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
