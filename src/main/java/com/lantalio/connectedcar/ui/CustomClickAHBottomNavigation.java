package com.lantalio.connectedcar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

/**
 * Bottom navigation whose tabs take taps only while it is clickable. setClickable(false) blocks
 * them: the bar then keeps every touch from its tabs.
 */
public class CustomClickAHBottomNavigation extends AHBottomNavigation {

    /* Constructors */

    public CustomClickAHBottomNavigation(Context context) {
        super(context);
    }

    public CustomClickAHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClickAHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isClickBlocked() {
        return !isClickable();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isClickBlocked() || super.onInterceptTouchEvent(ev);
    }
}
