/*
 * Turns the raw touch stream of a RecyclerView into row taps and sideways row swipes. The setters
 * only store ids and listeners, and touches are ignored until finishSetup has built the
 * GestureDetector. ACTION_DOWN records the start point, row, adapter position and swipeable
 * foreground in fields that the later move, release and tap handling read. Once a horizontal drag
 * is recognised, onInterceptTouchEvent returns true, so the RecyclerView routes the rest of the
 * gesture to onTouchEvent, which drags the foreground and decides the swipe on release.
 */
package com.lantalio.connectedcar.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Taps and sideways swipes on the rows of a list. A tap inside one of the independent views
 * reports that view, any other tap the row. A swipe moves the row's foreground view with the
 * finger over its background view; let go past a third of the row's width, it reports the swipe,
 * and the foreground slides back either way. Rows without the swipe content view (section headers)
 * are not swiped. Touches are handled once finishSetup has run.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Both callbacks receive the adapter position captured at ACTION_DOWN; it is not read again at
     * tap time.
     */
    public interface OnRowClickListener {
        void onRowClicked(int position);

        /**
         * independentViewID is the first id from setIndependentViews, in list order, whose
         * on-screen bounds contain the tap.
         */
        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeListener {
        /**
         * viewID is the background view the swipe revealed.
         */
        void onSwiped(int viewID, int position);
    }

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * At ACTION_DOWN, only rows containing a view with this id get a swipe foreground; the view is
     * only checked for presence.
     */
    private int swipeContentViewId;
    private int foregroundViewId;
    private int backgroundViewId;
    private OnRowClickListener rowClickListener;
    private OnSwipeListener swipeListener;
    /**
     * Empty until setIndependentViews is called, so every tap reports the row until then.
     */
    private List<Integer> independentViewIds = Collections.emptyList();

    private GestureDetector gestureDetector;
    /**
     * Pixels a finger must move sideways before a drag counts as a swipe; finishSetup reads it
     * from the display configuration.
     */
    private int touchSlop;

    private float downX;
    private float downY;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedRow;
    /**
     * Set at ACTION_DOWN only for swipeable rows, and cleared when a swipe ends; ACTION_MOVE needs
     * it before it starts a swipe.
     */
    private View touchedForeground;
    /**
     * Returned from onInterceptTouchEvent; it decides whether the RecyclerView hands the gesture
     * to onTouchEvent.
     */
    private boolean swiping;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSwipeContentViewId(int swipeContentViewId) {
        this.swipeContentViewId = swipeContentViewId;
    }

    public void setRowClickListener(OnRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public void setSwipeable(int foregroundViewId, int backgroundViewId, OnSwipeListener swipeListener) {
        this.foregroundViewId = foregroundViewId;
        this.backgroundViewId = backgroundViewId;
        this.swipeListener = swipeListener;
    }

    public void setIndependentViews(Integer... viewIds) {
        this.independentViewIds = Arrays.asList(viewIds);
    }

    /**
     * Needs the activity for the touch slop and the detector; a second call replaces the detector.
     */
    public void finishSetup() {
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires when a finger lifts after a press that stayed within the detector's own
                // slop.
                onTap(e);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector == null) {
            return false;
        }
        // Every event is fed to the detector, even while this method returns false, so the
        // detector sees whole gestures and can recognise taps.
        gestureDetector.onTouchEvent(e);

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates, the same space as the raw positions of later events and the
                // getGlobalVisibleRect bounds used in onTap.
                downX = e.getRawX();
                downY = e.getRawY();
                // Each gesture starts out not intercepted.
                swiping = false;
                touchedRow = rv.findChildViewUnder(e.getX(), e.getY());
                touchedPosition = touchedRow == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(touchedRow);
                // Without the swipe content view, without a swipe listener, or without the
                // foreground view, this stays null, and no swipe can start on that row.
                touchedForeground = touchedRow == null || swipeListener == null || touchedRow.findViewById(swipeContentViewId) == null
                        ? null : touchedRow.findViewById(foregroundViewId);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - downX;
                // The move must be longer than the slop and more sideways than vertical; with a
                // slop of 16, dx 20 and dy 5 start a swipe, while dx 20 and dy 25 leave the scroll
                // to the RecyclerView.
                if (touchedForeground != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getRawY() - downY)) {
                    swiping = true;
                    // Keeps pull-to-refresh from taking over the gesture.
                    swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                    View background = touchedRow.findViewById(backgroundViewId);
                    if (background != null) {
                        background.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // True takes over the gesture from the RecyclerView and its children for the rest of the
        // touch.
        return swiping;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Reached only after onInterceptTouchEvent has returned true, which it does only with
        // touchedForeground set.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The translation equals the drag distance, so the foreground follows the finger
                // in either direction.
                touchedForeground.setTranslationX(e.getRawX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On a row 900 px wide the limit is 300: a release at -350 counts and one at 250
                // does not; a cancel never counts, nor does a row without a valid position at
                // ACTION_DOWN.
                boolean swiped = e.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(touchedForeground.getTranslationX()) > touchedForeground.getWidth() / 3f
                        && touchedPosition != RecyclerView.NO_POSITION;
                // The decision above has already read the translation; the foreground slides back
                // whether or not the swipe counted.
                touchedForeground.animate().translationX(0);
                swiping = false;
                touchedForeground = null;
                if (swiped) {
                    // Called after the gesture state is cleared; it reports the background id, the
                    // view onSwiped's doc calls the revealed one.
                    swipeListener.onSwiped(backgroundViewId, touchedPosition);
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        // Drops taps made before a row listener is set and taps that began outside any row with a
        // position.
        if (rowClickListener == null || touchedPosition == RecyclerView.NO_POSITION) {
            return;
        }

        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return;
        }
        // A hidden or fully clipped view fails isShown or getGlobalVisibleRect and is skipped, so
        // the tap falls through to later ids or to the row.
        for (Integer viewId : independentViewIds) {
            View view = row.findViewById(viewId);
            Rect bounds = new Rect();
            if (view != null && view.isShown() && view.getGlobalVisibleRect(bounds)
                    && bounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                rowClickListener.onIndependentViewClicked(viewId, touchedPosition);
                return;
            }
        }
        rowClickListener.onRowClicked(touchedPosition);
    }
}
