// A small replacement for the unserved ActiveAndroid library, written for this app: the table of a
// Model class, read from its @Table and @Column annotations.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    /**
     * Every table gets this auto-increment key, so the newest row has the highest Id.
     */
    public static final String ID_COLUMN = "Id";

    private final String tableName;
    private final Map<Field, Column> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.tableName = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(field, column);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    Map<Field, Column> getColumns() {
        return columns;
    }

    /**
     * Model fields become INTEGER references to the Id of their table, with the column's
     * foreign-key actions. Fields with a registered serializer take the column type of the
     * serialized type.
     */
    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, Column> entry : columns.entrySet()) {
            Class<?> type = entry.getKey().getType();
            Column column = entry.getValue();
            TypeSerializer serializer = Cache.getTypeSerializer(type);
            sql.append(", ").append(column.name()).append(' ')
                    .append(sqlType(serializer != null ? serializer.getSerializedType() : type));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (Model.class.isAssignableFrom(type)) {
                @SuppressWarnings("unchecked")
                String referenced = Cache.getTableInfo((Class<? extends Model>) type).getTableName();
                sql.append(" REFERENCES ").append(referenced).append('(').append(ID_COLUMN).append(')')
                        .append(" ON DELETE ").append(column.onDelete().name().replace('_', ' '))
                        .append(" ON UPDATE ").append(column.onUpdate().name().replace('_', ' '));
            }
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        // Whole numbers, booleans (0 or 1), dates (milliseconds) and model references
        return "INTEGER";
    }
}
