// A small replacement for the unserved ActiveAndroid library, written for this app: starts a query
// that loads whole rows of one Model class.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
