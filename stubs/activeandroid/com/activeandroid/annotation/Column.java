// A small replacement for the unserved ActiveAndroid library, written for this app: marks a Model
// field as a column of its table.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * What SQLite does when a row repeats the value of a unique column.
     */
    enum ConflictAction {
        FAIL, REPLACE
    }

    /**
     * What SQLite does to this row when the row it references is deleted or its Id changes.
     */
    enum ForeignKeyAction {
        NO_ACTION, CASCADE
    }

    String name();

    boolean unique() default false;

    /**
     * Only applies when unique is true.
     */
    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
