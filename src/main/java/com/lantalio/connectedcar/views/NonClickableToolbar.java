/*
 * Supplies a toolbar that lets touches on its own area pass on rather than taking them.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * A {@link Toolbar} that never handles touch events itself.
 */

public class NonClickableToolbar extends Toolbar {

    public NonClickableToolbar(Context context) {
        this(context, null);
    }

    public NonClickableToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back to the parent view, while
        // the toolbar's children still get it first.
        return false;
    }
}
