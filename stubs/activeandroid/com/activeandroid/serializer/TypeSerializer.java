// A small replacement for the unserved ActiveAndroid library, written for this app: converts a
// field type that SQLite cannot hold into one it can (registered through Configuration).
package com.activeandroid.serializer;

public abstract class TypeSerializer {

    /**
     * The field type this serializer is used for.
     */
    public abstract Class<?> getDeserializedType();

    /**
     * The type stored in the column: String, a number type, Boolean or byte[].
     */
    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
