package com.lantalio.connectedcar.ui;

import android.content.Context;
import android.graphics.Typeface;

import timber.log.Timber;

import java.util.HashMap;

public class TypefaceCache {

    /**
     * Keyed by asset path. Only typefaces that were created successfully are stored.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Grab the typeface from the cache if it's there or create it otherwise
     *
     * @param fontPath font path
     * @param context context
     * @return the typeface, or null if it could not be created
     */
    public static Typeface loadTypeface(String fontPath, Context context) {
        Typeface typeface = typefaces.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                typefaces.put(fontPath, typeface);
            } catch (Exception e) {
                // A failed path is never cached, so every later call retries the asset load, logs
                // again and returns null.
                Timber.w("Exception creating typeface from fontname [%s]", fontPath);
                return null;
            }
        }

        return typeface;
    }
}
