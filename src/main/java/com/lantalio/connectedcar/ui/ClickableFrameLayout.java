/*
 * Gives a frame layout button-like tap feedback: every constructor marks it clickable and builds a
 * gesture detector whose single-tap callback plays the click sound and a haptic pulse.
 * onTouchEvent passes each event to the normal FrameLayout handling first and then to the
 * detector. The layout's own click and touch behaviour is left as is, and the feedback is added on
 * top.
 */
package com.lantalio.connectedcar.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.FrameLayout;

/**
 * Frame layout that acts like a button for feedback purposes.
 */
public class ClickableFrameLayout extends FrameLayout {

    /**
     * Created in each constructor; it turns the raw stream of touch events into a single-tap
     * callback.
     */
    private GestureDetector gestureDetector;

    /* Constructors */

    public ClickableFrameLayout(Context context) {
        super(context);
        setUpGestureDetector(context);
    }

    public ClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpGestureDetector(context);
    }

    public ClickableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpGestureDetector(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClickableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUpGestureDetector(context);
    }

    /**
     * Sets up the gesture detector to provide the feedback
     *
     * @param context the context which is used for instantiation
     */
    private void setUpGestureDetector(Context context) {
        // Being clickable makes the inherited onTouchEvent consume ACTION_DOWN. The view then
        // keeps receiving the rest of the gesture, including the ACTION_UP the detector needs to
        // report a tap.
        setClickable(true);

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ClickableFrameLayout.this.playSoundEffect(SoundEffectConstants.CLICK);
                ClickableFrameLayout.this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Let the parent handle the event first
        boolean result = super.onTouchEvent(event);

        if (null != this.gestureDetector) {
            this.gestureDetector.onTouchEvent(event);
        }

        return result;
    }
}
