/*
 * Checks when the infinite-scroll listener asks for another page. A RecyclerView with 40 rows,
 * each 100 px high, is laid out by hand in a 1000 px frame, and onScrolled is called directly.
 * loadNextPage only records each handler. A request is expected once the last row comes into view,
 * and not again while that request is pending. Another request follows after loadFinished on a
 * full page, but none after the short page loadFinished(7, 20).
 */
package com.lantalio.connectedcar.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfiniteScrollRecyclerOnScrollListenerTest {
   private final List<InfiniteScrollRecyclerOnScrollListener.InfiniteScrollPageLoadHandler> pageRequests = new ArrayList<>();
   /**
    * Records each request instead of loading anything, so the tests can count requests and finish
    * them with loadFinished.
    */
   private final InfiniteScrollRecyclerOnScrollListener listener = new InfiniteScrollRecyclerOnScrollListener() {
      @Override
      protected void loadNextPage(InfiniteScrollPageLoadHandler handler) {
         pageRequests.add(handler);
      }
   };
   private RecyclerView list;

   @Before
   public void showFortyRowsTenAtATime() {
      list = new RecyclerView(RuntimeEnvironment.getApplication());
      list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
      list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
         @NonNull @Override
         public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
         }

         @Override
         public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         }

         @Override
         public int getItemCount() {
            return 40;
         }
      });
      layOut();
   }

   private void layOut() {
      // Rows are placed only by measure and layout, so every scroll is followed by a pass at 100
      // by 1000 px; that shows 1000 / 100 = 10 rows, rows 0 to 9 at the start.
      list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 100, 1000);
   }

   private void scrollDownTo(int position) {
      list.scrollToPosition(position);
      layOut();
      // The listener is never added to the list, so the test calls onScrolled itself with a
      // downward dy of 100.
      listener.onScrolled(list, 0, 100);
   }

   @Test
   public void asksForOnePageAtATimeWhenTheEndOfTheListComesIntoView() {
      scrollDownTo(0);
      assertEquals(0, pageRequests.size());

      scrollDownTo(39);
      // The first request is still unanswered, so scrolling to the end again must not ask a second
      // time.
      scrollDownTo(39);
      assertEquals(1, pageRequests.size());

      pageRequests.get(0).loadFinished(20, 20);
      // An upward scroll (dy -100) asks for nothing, even with the last row still in view.
      listener.onScrolled(list, 0, -100);
      assertEquals(1, pageRequests.size());
      // After a full page has finished, the next downward scroll at the end asks again.
      scrollDownTo(39);
      assertEquals(2, pageRequests.size());
   }

   @Test
   public void asksNoMoreAfterAShortPage() {
      scrollDownTo(39);
      // Only 7 rows came back out of 20 asked for, so the listener treats the list as complete.
      pageRequests.get(0).loadFinished(7, 20);

      scrollDownTo(39);
      assertEquals(1, pageRequests.size());
   }
}
