// A small replacement for the unserved ActiveAndroid library, written for this app: builds and runs
// a SELECT or DELETE on one Model class. Clauses are used as given; arguments and limits are bound
// as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final String tableName;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private Integer limit;
    private Integer offset;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.tableName = Cache.getTableInfo(type).getTableName();
        this.delete = delete;
    }

    From join(String join) {
        joins.append(' ').append(join);
        return this;
    }

    public Join leftJoin(Class<? extends Model> table) {
        return new Join(this, Cache.getTableInfo(table).getTableName());
    }

    /**
     * A second where is joined to the first with AND. Booleans are bound as 1 or 0, the way Model
     * stores them.
     */
    public From where(String clause, Object... args) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        for (Object arg : args) {
            arguments.add(arg instanceof Boolean ? ((Boolean) arg ? 1 : 0) : arg);
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Returns the matching rows as models, or runs the delete and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        List<T> result = new ArrayList<>();
        if (delete) {
            ActiveAndroid.getDatabase().execSQL("DELETE FROM " + tableName + where, arguments.toArray());
            return result;
        }
        final List<Object> args = new ArrayList<>(arguments);
        StringBuilder sql = new StringBuilder("SELECT ").append(tableName).append(".* FROM ")
                .append(tableName).append(joins).append(where);
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ?");
            args.add(limit != null ? limit : -1);
            if (offset != null) {
                sql.append(" OFFSET ?");
                args.add(offset);
            }
        }
        // The rows are read and loaded in one transaction, so a change that another thread sets
        // and saves in its own transaction is not overwritten with the row from before it.
        ActiveAndroid.beginTransaction();
        // The factory binds the arguments with their own types before the cursor runs the query.
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql.toString(), null, null)) {
            while (cursor.moveToNext()) {
                // A row loaded before is refreshed in the same instance.
                Model cached = Cache.getEntity(type, cursor.getLong(cursor.getColumnIndexOrThrow(TableInfo.ID_COLUMN)));
                @SuppressWarnings("unchecked")
                T model = (T) (cached != null ? cached : type.getDeclaredConstructor().newInstance());
                model.loadFromCursor(cursor);
                result.add(model);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type, e);
        } finally {
            ActiveAndroid.endTransaction();
        }
        return result;
    }

    /**
     * The first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        limit = 1;
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        try (SQLiteStatement statement = ActiveAndroid.getDatabase()
                .compileStatement("SELECT COUNT(*) FROM " + tableName + joins + where)) {
            bind(statement, arguments);
            return (int) statement.simpleQueryForLong();
        }
    }

    private static void bind(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            DatabaseUtils.bindObjectToProgram(program, i + 1, args.get(i));
        }
    }
}
