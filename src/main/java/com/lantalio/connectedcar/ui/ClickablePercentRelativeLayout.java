package com.lantalio.connectedcar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import androidx.percentlayout.widget.PercentRelativeLayout;

/**
 * Percent relative layout that acts like a button for feedback purposes.
 */
public class ClickablePercentRelativeLayout extends PercentRelativeLayout {

    /**
     * Assigned only after the super constructor returns, hence the null check in onTouchEvent.
     */
    private GestureDetector gestureDetector;

    /* Constructors */

    public ClickablePercentRelativeLayout(Context context) {
        super(context);
        setUpGestureDetector(context);
    }

    public ClickablePercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpGestureDetector(context);
    }

    public ClickablePercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpGestureDetector(context);
    }

    /**
     * Sets up the gesture detector to provide the feedback
     *
     * @param context the context which is used for instantiation
     */
    private void setUpGestureDetector(Context context) {
        // Without this the layout declines ACTION_DOWN and onSingleTapUp never fires.
        setClickable(true);

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ClickablePercentRelativeLayout.this.playSoundEffect(SoundEffectConstants.CLICK);
                ClickablePercentRelativeLayout.this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Feedback fires when the finger lifts from a single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Let the parent handle the event first
        boolean result = super.onTouchEvent(event);

        if (null != this.gestureDetector) {
            // Only observes; its return value is dropped so normal click handling is unchanged.
            this.gestureDetector.onTouchEvent(event);
        }

        return result;
    }
}
