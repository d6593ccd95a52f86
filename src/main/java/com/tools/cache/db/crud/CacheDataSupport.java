/*
 * Maps subclasses to SQLite tables by reflection in the current user's cache database. Each call
 * first runs ensureTable, which creates the table with an autoincrement id and adds a column for
 * each field not yet present, once per database file and class. columns lists the fields, toValues
 * turns them into column values, and setField reads them back by field type. The hidden row id
 * links an object to its row: find and save set it, update and delete use it, and delete and
 * clearSavedState reset it.
 */
package com.tools.cache.db.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.tools.cache.db.connect.DBConnector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存表基类: a class extending this is a table named as the class, with a column per public
 * field (text, number or boolean; other values are kept as JSON). save() writes a new row or
 * updates the row this object was read from or saved to; delete() removes it; find() reads rows
 * with an SQL condition.
 */
public class CacheDataSupport {

    /**
     * Key column made with every table and read back by find into mCacheRowId.
     */
    private static final String ID_COLUMN = "cache_row_id";

    /**
     * Keys are database path plus table name, so each user's file is checked once per class in
     * this process; closeAll does not clear it.
     */
    private static final Set<String> CHECKED_TABLES = new HashSet<>();

    /**
     * transient keeps it out of columns(), so it is never written as a field column; 0 or less
     * means not tied to a row.
     */
    private transient long mCacheRowId;

    /**
     * Result of a query run in the background.
     */
    public abstract static class QueryCallback<T> {

        public abstract void onSuccess(List<T> result);

        public void onError(Exception e) {
        }
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks up from the class to, but not into, CacheDataSupport or Object, so fields
        // inherited from intermediate model classes become columns too.
        for (Class<?> c = clazz; c != null && c != CacheDataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static, transient and synthetic fields are skipped; private fields are included.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                // Lets get and set work on non-public fields.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        // Booleans are stored as INTEGER 1 or 0, matching toValues and setField.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        // Anything else, including String and the JSON-encoded objects, is TEXT.
        return "TEXT";
    }

    private static SQLiteDatabase db() {
        // Opens the writable database of whichever user is current at call time.
        return DBConnector.current().getDatabase(true);
    }

    /**
     * Synchronized so CHECKED_TABLES is used by one thread at a time. Columns are only ever added,
     * so a removed or renamed field leaves its old column in place.
     */
    private static synchronized void ensureTable(SQLiteDatabase db, Class<?> clazz) {
        String table = clazz.getSimpleName();
        String key = db.getPath() + "/" + table;
        if (CHECKED_TABLES.contains(key)) {
            return;
        }
        // The table is named by the simple class name, so two classes with the same simple name
        // share one table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        for (Field field : columns(clazz)) {
            if (!existing.contains(field.getName())) {
                // New columns have no default, so older rows read that field as NULL and find
                // leaves it at its Java default.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
            }
        }
        // Marked only after every step succeeded; if one throws, the check runs again on the next
        // call.
        CHECKED_TABLES.add(key);
    }

    private ContentValues toValues() throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            Object value = field.get(this);
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                // Booleans become 1 or 0, whole numbers long and floating numbers double; any
                // other non-null value, such as a list, is stored as fastjson text.
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else {
                values.put(name, JSON.toJSONString(value));
            }
        }
        return values;
    }

    /**
     * Writes this object as a row (a new one, or the one it came from).
     */
    public boolean save() {
        try {
            SQLiteDatabase db = db();
            ensureTable(db, getClass());
            ContentValues values = toValues();
            String table = getClass().getSimpleName();
            // An update that matches no row falls through to insert, which ties the object to a
            // new id.
            if (mCacheRowId > 0 && db.update(table, values, ID_COLUMN + " = ?", new String[]{String.valueOf(mCacheRowId)}) > 0) {
                return true;
            }
            // insert returns -1 on failure, which makes save return false and leaves the id
            // treated as unsaved.
            mCacheRowId = db.insert(table, null, values);
            return mCacheRowId > 0;
        } catch (Exception e) {
            // Any failure, including SQL errors, is reported as false rather than thrown.
            return false;
        }
    }

    /**
     * Makes the next save() write a new row.
     */
    public void clearSavedState() {
        mCacheRowId = 0;
    }

    /**
     * Writes this object's fields over the row it was read from or saved to; the rows changed.
     */
    public int update() {
        if (mCacheRowId <= 0) {
            return 0;
        }
        try {
            SQLiteDatabase db = db();
            ensureTable(db, getClass());
            // Unlike save, SQL errors here are not caught. The id is the primary key, so at most
            // one row changes.
            return db.update(getClass().getSimpleName(), toValues(), ID_COLUMN + " = ?", new String[]{String.valueOf(mCacheRowId)});
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    /**
     * Removes the row this object was read from or saved to.
     */
    public int delete() {
        if (mCacheRowId <= 0) {
            return 0;
        }
        SQLiteDatabase db = db();
        ensureTable(db, getClass());
        int count = db.delete(getClass().getSimpleName(), ID_COLUMN + " = ?", new String[]{String.valueOf(mCacheRowId)});
        // Reset even when no row was deleted, so a later save inserts a new row.
        mCacheRowId = 0;
        return count;
    }

    /**
     * The rows matching the condition ("column = ? and ..."; null for all) with its arguments.
     */
    public static <T> List<T> find(Class<T> clazz, String where, String... args) {
        // No grouping, order or limit, so rows come in whatever order SQLite returns.
        return find(clazz, where, args, null, null, null, null);
    }

    public static <T> List<T> find(Class<T> clazz, String where, String[] args, String groupBy, String having, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        SQLiteDatabase db = db();
        ensureTable(db, clazz);
        List<Field> fields = columns(clazz);
        // A null column list selects every column, including the id.
        Cursor cursor = db.query(clazz.getSimpleName(), null, where, args, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; reflection failures are rethrown as
                // IllegalStateException.
                T item = clazz.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // Missing or NULL columns leave the field at the value the constructor gave
                    // it.
                    if (index >= 0 && !cursor.isNull(index)) {
                        setField(item, field, cursor, index);
                    }
                }
                // Only subclasses keep the row id; other classes can still be read, but never get
                // a row id.
                if (item instanceof CacheDataSupport) {
                    ((CacheDataSupport) item).mCacheRowId = cursor.getLong(cursor.getColumnIndex(ID_COLUMN));
                }
                result.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void setField(Object item, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(item, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(item, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(item, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(item, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(item, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(item, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else {
            // Other types are parsed from JSON with the field's generic type, so a List of a model
            // class comes back with typed elements.
            field.set(item, JSON.parseObject(cursor.getString(index), field.getGenericType()));
        }
    }
}
