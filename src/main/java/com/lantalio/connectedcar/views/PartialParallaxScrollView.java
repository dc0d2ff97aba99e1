/*
 * Provides a ScrollView that leaves touches above a chosen child's bottom edge to the children and
 * only considers scrolling for touches below it.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.IdRes;

/**
 * Scroll view that only intercepts touches starting below the bottom of the view
 * set via {@link #setViewToAvoidForScrollingStartGesture(int)}.
 */

public class PartialParallaxScrollView extends ScrollView {

    @IdRes int avoidViewId;
    View avoidView;
    /**
     * Holds the child's measured height, used as the y of its bottom edge within the content,
     * which holds only if the child starts at the top of the content.
     */
    float avoidViewBottom;

    public PartialParallaxScrollView(Context context) {
        this(context, null);
    }

    public PartialParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateAvoidViewBottom() {
        // The view is looked up only while none is cached, so a later id doesn't replace a view
        // already found.
        if (avoidView == null && avoidViewId != 0) {
            avoidView = findViewById(avoidViewId);
        }

        if (avoidView != null) {
            avoidViewBottom = avoidView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Converts the child's bottom to an on-screen y by subtracting the scroll. For example, a
        // bottom of 400 and scrollY 150 give 250, so a touch at y 300 may start a scroll and one
        // at y 200 stays with the children.
        float viewTop = avoidViewBottom - getScrollY();
        if (ev.getY() > viewTop) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Refreshing after each layout keeps the bottom in step with the child's current height;
        // before the first layout, or with no id set, it stays 0.
        updateAvoidViewBottom();
    }

    public void setViewToAvoidForScrollingStartGesture(@IdRes int viewToAvoid) {
        // Takes effect at the next layout pass, when the view is looked up.
        this.avoidViewId = viewToAvoid;
    }
}
