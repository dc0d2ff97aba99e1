/*
 * Forces a relative layout's height to half the display height minus the theme's action bar
 * height. Each constructor caches the window manager and resolves the action bar size once.
 * onMeasure then reads the current display size on every pass and replaces the incoming height
 * spec with an exact value, while the width spec passes through unchanged.
 */
package com.lantalio.connectedcar.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import re.notifica.R;

/**
 * Relative layout whose height is half the screen height minus the action bar height.
 */
public class HalfScreenHeightRelativeLayout extends RelativeLayout {

    /**
     * Stays 0 when the theme does not resolve the action bar size attribute, which makes the
     * layout exactly half the display height.
     */
    private int actionBarHeight;
    private final WindowManager windowManager;
    private final Point displaySize = new Point();

    /* Constructors */

    public HalfScreenHeightRelativeLayout(Context context) {
        super(context);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        readActionBarHeight(context);
    }

    public HalfScreenHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        readActionBarHeight(context);
    }

    public HalfScreenHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        readActionBarHeight(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HalfScreenHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        readActionBarHeight(context);
    }

    private void readActionBarHeight(Context context) {
        final TypedValue typedValue = new TypedValue();

        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            // Converts the resolved dimension to pixels for this display; for example, 56dp at
            // density 3 gives 168 pixels.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a new layout and redraw right after attachment, so onMeasure runs again and
        // recomputes the height from the display size at that moment.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Figure out the size of the screen.
        final Display display = this.windowManager.getDefaultDisplay();
        // The size is read on every measure rather than cached. For example, a 1920-pixel-tall
        // display with a 168-pixel action bar gives 1920 / 2 - 168 = 792 pixels, and integer
        // division drops the half pixel of an odd height.
        display.getSize(this.displaySize);

        // Use that to figure out half the screen height minus the action bar. Then, make the layout that height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.displaySize.y / 2 - actionBarHeight, MeasureSpec.EXACTLY);

        // And set the rest as normal.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
