/*
 * Gives ArrayList<String> a type of its own; create returns a new empty list.
 */
package com.lantalio.connectedcar.data.types;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
   public static StringList create() {
      return new StringList();
   }
}
