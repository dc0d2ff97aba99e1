// A small replacement for the unserved ActiveAndroid library, written for this app: starts a
// statement that deletes rows of one Model class.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
