// A small replacement for the unserved ActiveAndroid library, written for this app: the base of
// every stored class; saves, loads and deletes its row in the table its TableInfo describes.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

public abstract class Model {
    /**
     * Null until the row is inserted.
     */
    private Long rowId;

    public final Long getId() {
        return rowId;
    }

    /**
     * Inserts the row the first time and updates it afterwards. Model fields store the Id of the
     * referenced row, so those rows must be saved first. Returns the row Id, or -1 when the insert
     * fails.
     */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        for (Map.Entry<Field, Column> column : info.getColumns().entrySet()) {
            put(values, column.getValue().name(), column.getKey());
        }
        if (rowId == null) {
            long inserted = ActiveAndroid.getDatabase().insert(info.getTableName(), null, values);
            // When the insert fails, this stub returns -1 and leaves the Id null, so a later save
            // tries the insert again; ActiveAndroid's own Model stores the -1 as its Id.
            if (inserted == -1) {
                return -1L;
            }
            rowId = inserted;
        } else {
            ActiveAndroid.getDatabase().update(info.getTableName(), values,
                    TableInfo.ID_COLUMN + " = ?", new String[]{rowId.toString()});
        }
        // ActiveAndroid's own save and delete notify the content resolver of the changed row; this
        // stub sends no change notification.
        return rowId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(Cache.getTableInfo(getClass()).getTableName(),
                TableInfo.ID_COLUMN + " = ?", new String[]{String.valueOf(rowId)});
        Cache.removeEntity(this);
    }

    /**
     * Fills this model from the current row. Columns missing from the cursor leave their field
     * as it is; a referenced model is loaded by its Id.
     */
    public final void loadFromCursor(Cursor cursor) {
        rowId = cursor.getLong(cursor.getColumnIndexOrThrow(TableInfo.ID_COLUMN));
        for (Map.Entry<Field, Column> column : Cache.getTableInfo(getClass()).getColumns().entrySet()) {
            int index = cursor.getColumnIndex(column.getValue().name());
            if (index < 0) {
                continue;
            }
            Field field = column.getKey();
            Class<?> type = field.getType();
            TypeSerializer serializer = Cache.getTypeSerializer(type);
            Object value = read(cursor, index, serializer != null ? serializer.getSerializedType() : type);
            if (serializer != null) {
                value = serializer.deserialize(value);
            }
            if (value == null && type.isPrimitive()) {
                continue;
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Cache.addEntity(this);
    }

    private void put(ContentValues values, String name, Field field) {
        Object value;
        try {
            value = field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        TypeSerializer serializer = Cache.getTypeSerializer(field.getType());
        if (serializer != null) {
            value = serializer.serialize(value);
        }
        if (value instanceof Model) {
            value = ((Model) value).getId();
        } else if (value instanceof Date) {
            value = ((Date) value).getTime();
        } else if (value instanceof Enum) {
            value = ((Enum<?>) value).name();
        }

        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            values.put(name, value.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        } else if (type == Long.class || type == long.class) {
            return cursor.getLong(index);
        } else if (type == Short.class || type == short.class) {
            return cursor.getShort(index);
        } else if (type == Byte.class || type == byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == Double.class || type == double.class) {
            return cursor.getDouble(index);
        } else if (type == Float.class || type == float.class) {
            return cursor.getFloat(index);
        } else if (type == Boolean.class || type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
        } else if (Model.class.isAssignableFrom(type)) {
            return new Select().from((Class<? extends Model>) type)
                    .where(TableInfo.ID_COLUMN + " = ?", cursor.getLong(index))
                    .executeSingle();
        }
        throw new IllegalArgumentException("No column type for " + type + "; register a TypeSerializer");
    }

    /**
     * Two models are equal when they are rows with the same Id in the same table.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Model) || rowId == null) {
            return false;
        }
        Model other = (Model) obj;
        return rowId.equals(other.rowId)
                && Cache.getTableInfo(getClass()).getTableName().equals(Cache.getTableInfo(other.getClass()).getTableName());
    }

    @Override
    public int hashCode() {
        return rowId == null ? System.identityHashCode(this)
                : 31 * Cache.getTableInfo(getClass()).getTableName().hashCode() + rowId.hashCode();
    }
}
