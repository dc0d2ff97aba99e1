/*
 * Turns a free-text battery health label into a constant and falls back to UNKNOWN for null or
 * unrecognised input; toString gives the label back.
 */
package com.lantalio.connectedcar.data.types;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum BatteryHealth {
   GOOD("good"),
   BATTERY_NEEDS_CHARGING("battery needs charging"),
   LOW("low"),
   POSSIBLY_FAULTY("possibly faulty"),
   BAD("bad"),
   UNKNOWN("unknown");

   private static final Map<String, BatteryHealth> valuesByName = new HashMap<>();

   static {
      BatteryHealth[] values = BatteryHealth.values();
      for (BatteryHealth value : values) {
         // Keys are the lowercase labels, which fromLabel relies on after it lowercases its input.
         valuesByName.put(value.label, value);
      }
   }

   private final String label;

   BatteryHealth(String label) {
      this.label = label;
   }

   public static BatteryHealth fromLabel(String label) {
      if (label == null) {
         return UNKNOWN;
      }

      // Locale.ROOT makes the lowercasing independent of the device locale; "Battery Needs
      // Charging" becomes "battery needs charging" and matches BATTERY_NEEDS_CHARGING.
      BatteryHealth value = valuesByName.get(label.toLowerCase(Locale.ROOT));
      return value == null ? UNKNOWN : value;
   }

   @Override
   public String toString() {
      return label;
   }
}
