/*
 * Describes trip categories, each with a localised label resource, an English display name and a
 * parsed colour. A table keyed by display name serves fromName and fromCommaSeparated, and
 * getLabel resolves the label through the application context.
 */
package com.lantalio.connectedcar.data.types;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.ConnectedCarApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

public enum TripCategory {
   ALL(R.string.trip_label_none, "All", "#000000", 0, 0),
   BUSINESS(R.string.trip_label_business, "Business", "#5A97C0", R.drawable.ic_triplist_business, R.drawable.ic_triplist_swipe_business),
   LEISURE(R.string.trip_label_personal, "Leisure", "#60B23F", R.drawable.ic_triplist_leisure, R.drawable.ic_triplist_swipe_leisure),
   SPORT(R.string.trip_label_sport, "Sport", "#F28200", 0, 0),
   SHOPPING(R.string.trip_label_shopping, "Shopping", "#003D86", 0, 0),
   HOLIDAYS(R.string.trip_label_holiday, "Holiday", "#FFCD00", 0, 0),
   SCHOOL(R.string.trip_label_school, "School", "#8B572A", 0, 0),
   TRIPS(R.string.trip_label_outings, "Outings", "#4A4A4A", 0, 0);

   /**
    * Keyed by toString, which is the display name. fromName("Holiday") finds HOLIDAYS, while
    * "HOLIDAYS" or "holiday" finds nothing.
    */
   private static final Map<String, TripCategory> categoriesByName = new HashMap<>();

   static {
      TripCategory[] categories = TripCategory.values();

      for (TripCategory category : categories) {
         categoriesByName.put(category.toString(), category);
      }
   }

   private final int color;
   private final int labelResId;
   private final String displayName;

   TripCategory(int labelResourceId, String displayName, String hexColor, int resId, int swipeResId) {
      this.labelResId = labelResourceId;
      this.displayName = displayName;
      // Color.parseColor turns "#5A97C0" into the opaque ARGB int 0xFF5A97C0. It runs while the
      // class loads, so a malformed hex string would fail enum initialisation.
      color = Color.parseColor(hexColor);
   }

   /**
    * Splits on commas without trimming and adds fromName's result for each piece.
    * "Business,Leisure" gives [BUSINESS, LEISURE], "Business, Leisure" gives [BUSINESS, null], and
    * an empty string gives a one-element list holding null.
    */
   public static List<TripCategory> fromCommaSeparated(String commaSeparatecCategories) {
      String[] categories = commaSeparatecCategories.split(",");
      List<TripCategory> tripCategories = new ArrayList<>();

      for (String category : categories) {
         tripCategories.add(fromName(category));
      }

      return tripCategories;
   }

   public static @Nullable TripCategory fromName(String category) {
      return categoriesByName.get(category);
   }

   public static TripCategory getDefault() {
      return LEISURE;
   }

   public int getColor() {
      return color;
   }

   public int getLabelResId() {
      return labelResId;
   }

   public String getLabel() {
      // The application context must be set up before this is called, and the returned string
      // follows the device's current language.
      Context ctx = ConnectedCarApplication.getAppContext();
      return ctx.getResources().getString(getLabelResId());
   }

   @Override
   public String toString() {
      return displayName;
   }
}
