/*
 * Drives RecyclerTouchListener with hand-made touch events on a three-row list inside a
 * SwipeRefreshLayout in a running activity, and records what its callbacks report. A tap must
 * report the label when it lands on the label and the row otherwise. A horizontal drag must report
 * a swipe only when it goes far enough across the row.
 */
package com.lantalio.connectedcar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerTouchListenerTest {
   /**
    * Each callback adds "kind position" in call order, so one equality check covers which
    * callbacks ran, for which rows, and in what order.
    */
   private final List<String> reports = new ArrayList<>();
   private RecyclerView list;

   /**
    * Rows 300 wide and 100 high: a swipe background, and over it a foreground holding a label at
    * x 200 to 300.
    */
   @Before
   public void showRowsWithALabel() {
      // A running activity gives the views a window to be laid out in, so rows get real positions.
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      list = new RecyclerView(activity);
      list.setLayoutManager(new LinearLayoutManager(activity));
      list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
         @NonNull @Override
         public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            // In the 300 px high list, the rows lie at y 0 to 100, 100 to 200 and 200 to 300.
            row.setLayoutParams(new RecyclerView.LayoutParams(300, 100));
            View background = new View(parent.getContext());
            background.setId(R.id.swipe_content);
            row.addView(background, new FrameLayout.LayoutParams(300, 100));
            FrameLayout foreground = new FrameLayout(parent.getContext());
            foreground.setId(R.id.foreground);
            View label = new View(parent.getContext());
            label.setId(R.id.trip_label);
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(100, 100);
            // The margin places the 100 px label at x 200 to 300 inside the foreground.
            labelParams.leftMargin = 200;
            foreground.addView(label, labelParams);
            row.addView(foreground, new FrameLayout.LayoutParams(300, 100));
            return new RecyclerView.ViewHolder(row) { };
         }

         @Override
         public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         }

         @Override
         public int getItemCount() {
            return 3;
         }
      });
      SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(activity);
      refreshLayout.addView(list, new ViewGroup.LayoutParams(300, 300));
      activity.setContentView(refreshLayout, new ViewGroup.LayoutParams(300, 300));

      RecyclerTouchListener touchListener = new RecyclerTouchListener(activity, list, refreshLayout);
      touchListener.setSwipeContentViewId(R.id.swipe_content);
      touchListener.setRowClickListener(new RecyclerTouchListener.OnRowClickListener() {
         @Override
         public void onRowClicked(int position) {
            reports.add("row " + position);
         }

         @Override
         public void onIndependentViewClicked(int independentViewID, int position) {
            reports.add((independentViewID == R.id.trip_label ? "label " : "? ") + position);
         }
      });
      touchListener.setSwipeable(R.id.foreground, R.id.swipe_content, (viewID, position) -> reports.add("swipe " + position));
      // Taps inside the label go to onIndependentViewClicked instead of onRowClicked.
      touchListener.setIndependentViews(new Integer[] { R.id.trip_label });
      touchListener.finishSetup();
      list.addOnItemTouchListener(touchListener);
      // Runs the layout and other work queued on the main thread, so rows are in place before any
      // touch.
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void touch(int action, float x, float y) {
      long now = SystemClock.uptimeMillis();
      int[] origin = new int[2];
      // The list's position on the screen is the offset between raw coordinates and the list's own
      // coordinates.
      list.getLocationOnScreen(origin);
      // Raw coordinates are on the screen, the event's own ones in the list.
      MotionEvent event = MotionEvent.obtain(now, now, action, x + origin[0], y + origin[1], 0);
      // obtain sets raw and local coordinates to the same screen values, so the local ones are
      // moved back to list coordinates here.
      event.setLocation(x, y);
      list.dispatchTouchEvent(event);
      // Dispatch runs synchronously, so the event can be returned to the pool right away.
      event.recycle();
   }

   @Test
   public void aTapOnTheLabelReportsTheLabelAndAnyOtherTapTheRow() {
      // (250, 150) lies in row 1 (y 100 to 200) and inside the label (x 200 to 300), so this tap
      // reports "label 1".
      touch(MotionEvent.ACTION_DOWN, 250, 150);
      touch(MotionEvent.ACTION_UP, 250, 150);
      // (50, 250) lies in row 2 but left of the label, so this tap reports "row 2".
      touch(MotionEvent.ACTION_DOWN, 50, 250);
      touch(MotionEvent.ACTION_UP, 50, 250);

      assertEquals(List.of("label 1", "row 2"), reports);
   }

   @Test
   public void onlyASwipePastAThirdOfTheRowIsReported() {
      // Row 0 is dragged from x 20 to 80, which is 60 px and less than a third of the 300 px row
      // (100 px), so nothing is reported.
      touch(MotionEvent.ACTION_DOWN, 20, 50);
      touch(MotionEvent.ACTION_MOVE, 60, 50);
      touch(MotionEvent.ACTION_MOVE, 80, 50);
      touch(MotionEvent.ACTION_UP, 80, 50);
      // Row 1 is dragged from x 20 to 160, which is 140 px and past the 100 px third, so "swipe 1"
      // is reported.
      touch(MotionEvent.ACTION_DOWN, 20, 150);
      touch(MotionEvent.ACTION_MOVE, 60, 150);
      touch(MotionEvent.ACTION_MOVE, 160, 150);
      touch(MotionEvent.ACTION_UP, 160, 150);

      assertEquals(List.of("swipe 1"), reports);
   }
}
