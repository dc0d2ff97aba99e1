/*
 * Checks whether text normalises to "07" followed by nine digits, either on demand or live through
 * a TextWatcher as the user types.
 */
package com.lantalio.connectedcar.data.validators;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

public class PhoneNumberValidator implements Validator<String> {

   /**
    * Only onTextChanged acts: on every change it validates the whole current text and reports the
    * result.
    */
   private final TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
         boolean isValid = isValid(text.toString());
         onValidationStateChanged(isValid);
      }
   };

   /**
    * Empty here; a subclass that overrides it receives each validation result from the watcher.
    */
   public void onValidationStateChanged(boolean valid) {
   }

   /**
    * Normalises a number before matching. It strips separators, rewrites "+44" and a leading
    * "0044" as "0", then removes another leading "+" or "00" prefix together with its first digit.
    */
   public static String processPhoneNumber(@NonNull String phone) {
      if (phone == null) {
         return "";
      }

      // Removes square brackets, backslash, slash, parentheses, hyphen, dot and whitespace, then
      // rewrites every "+44", wherever it occurs, as "0".
      String processedPhone = phone.replaceAll("[\\[\\]\\\\/()\\-.\\s]", "")
            .replace("+44", "0");

      if (processedPhone.length() > 0) {
         if (processedPhone.charAt(0) == '+') {
            // For example, "+33612345678" loses "+3", leaving "3612345678", which then fails the
            // match.
            processedPhone = processedPhone.replaceFirst("^\\+\\d", "");
         } else if (processedPhone.startsWith("0044")) {
            processedPhone = processedPhone.replaceFirst("^0044", "0");
         } else if (processedPhone.startsWith("00")) {
            processedPhone = processedPhone.replaceFirst("^00\\d", "");
         }
      }

      return processedPhone;
   }

   public TextWatcher getTextWatcher() {
      return textWatcher;
   }

   public boolean isValid(@NonNull Object data) {
      // A non-String argument throws ClassCastException.
      return isValid((String) data);
   }

   public boolean isValid(@NonNull String phone) {
      String processed = processPhoneNumber(phone);
      // For example, "0044 7700 900123" normalises to "07700900123", which matches; exactly eleven
      // digits are required.
      return processed.matches("07\\d{9}");
   }
}
