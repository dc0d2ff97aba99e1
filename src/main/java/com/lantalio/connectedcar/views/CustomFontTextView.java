/*
 * A text view whose typeface comes from an asset path in a custom attribute, or from a default
 * font file when none is given. Typefaces are shared through TypefaceCache, so each path is loaded
 * once.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import nl.anwb.android.connectedcar.R;
import com.lantalio.connectedcar.ui.TypefaceCache;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With null attributes this still returns an array, whose font entry is then empty and
        // leads to the default path.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        applyCustomFont(context, a);

    }

    private void applyCustomFont(Context context, @Nullable TypedArray a) {
        // Index 0 is the first attribute of the styleable, the font path.
        String fontPath = a == null ? null : a.getString(0);

        // If there is no custom font use the vendor title as the default
        if (fontPath == null) {
            fontPath = "fonts/VendorTitleFont.ttf";
        }

        Typeface tf = TypefaceCache.loadTypeface(fontPath, context);
        // A null typeface from a failed load falls back to the system default font.
        setTypeface(tf);

        if (a != null) {
            // Recycling hands the array back to the framework; it must not be read after this.
            a.recycle();
        }
    }
}
