/*
 * A button whose typeface is loaded from an asset path given by a custom attribute, falling back
 * to a default font file. Loaded typefaces are reused through TypefaceCache. Text transformation
 * is switched off, so the text appears exactly as set.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import nl.anwb.android.connectedcar.R;
import com.lantalio.connectedcar.ui.TypefaceCache;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        this(context, null);
        applyCustomFont(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the same styleable as the font text view, so both widgets take the font path from
        // the same attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        applyCustomFont(context, a);
    }

    private void applyCustomFont(Context context, @Nullable TypedArray a) {
        // A null method removes any transformation such as all-caps.
        setTransformationMethod(null);

        String fontPath = null;
        if (a != null) {
            // Index 0 is the first attribute of the styleable and holds the font path string.
            fontPath = a.getString(0);
        }

        // If there is no custom font use the vendor title as the default
        if (fontPath == null) {
            fontPath = "fonts/VendorTitleFont.ttf";
        }

        Typeface tf = TypefaceCache.loadTypeface(fontPath, context);
        // If the font cannot load, the cache returns null, and a null typeface makes the button
        // use the system default.
        setTypeface(tf);

        if (a != null) {
            // A TypedArray must be recycled after use.
            a.recycle();
        }
    }
}
