// Stand-in for the LitePal ORM (org.litepal.android:core), which the build does not carry. A small working
// ORM over android.database.sqlite for the calls the app makes.
// Part of the stand-in, not a LitePal class: table mapping and SQL. A model class maps to a table
// named after its simple class name, with an "id" integer key and one column per stored field
// (String, numbers, boolean, char, Date, byte[]). A field named "id" or "_id" of type int/long
// carries the row id. Other field types (models, lists, BigDecimal) are not stored. Tables are
// created, and missing columns added, on first use.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Orm {

    static final String DATABASE_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> READY_TABLES = new HashSet<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private Orm() {
    }

    static synchronized void initialize(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            if (sContext == null) {
                // When initialize was never called, the running application is used here, unlike
                // LitePal, which throws an exception when it has no context.
                sContext = currentApplication();
            }
            if (sContext == null) {
                throw new IllegalStateException("LitePal has no context: call LitePal.initialize(context) first.");
            }
            // The name and version are fixed, and both callbacks are empty, so no table is made
            // when the file is created. LitePal instead reads the name, version and mapped classes
            // from litepal.xml and creates the tables of the mapped classes when the database is
            // created.
            sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    // ----- mapping -----

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static boolean isIdField(Field field) {
        String name = field.getName();
        Class<?> type = field.getType();
        return ("id".equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name))
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type == byte[].class) {
            return "blob";
        }
        return null;
    }

    /** Stored fields, without the id field. */
    static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> fields = FIELDS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != Object.class && c != LitePalSupport.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null || isIdField(field)) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    if (column != null && column.ignore()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(modelClass, fields);
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != Object.class && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static synchronized void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        if (READY_TABLES.contains(table.toLowerCase())) {
            return;
        }
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(columnDefinition(field));
        }
        sql.append(")");
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // Columns are only ever added here, and only once per table name per process. LitePal
        // instead changes tables when the version in litepal.xml rises, and it also drops the
        // columns of fields that were removed from the model.
        for (Field field : fields(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                Column column = field.getAnnotation(Column.class);
                // sqlite cannot add a unique column to an existing table
                String definition = field.getName() + " " + sqlType(field.getType());
                if (column != null && !column.defaultValue().isEmpty()) {
                    definition += " default '" + column.defaultValue().replace("'", "''") + "'";
                }
                db.execSQL("alter table " + table + " add column " + definition);
            }
        }
        READY_TABLES.add(table.toLowerCase());
    }

    private static String columnDefinition(Field field) {
        StringBuilder definition = new StringBuilder(field.getName()).append(' ').append(sqlType(field.getType()));
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (column.unique()) {
                definition.append(" unique");
            }
            if (!column.nullable()) {
                definition.append(" not null");
            }
            if (!column.defaultValue().isEmpty()) {
                definition.append(" default '").append(column.defaultValue().replace("'", "''")).append("'");
            }
        }
        return definition.toString();
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ? collate nocase",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    // ----- values -----

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Character) {
            values.put(key, String.valueOf(value));
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        }
    }

    private static ContentValues valuesOf(Object object) {
        ContentValues values = new ContentValues();
        for (Field field : fields(object.getClass())) {
            put(values, field.getName(), read(field, object));
        }
        return values;
    }

    private static void assign(Object object, long id) {
        if (object instanceof LitePalSupport) {
            try {
                Field base = LitePalSupport.class.getDeclaredField("baseObjId");
                base.setAccessible(true);
                base.setLong(object, id);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Field idField = idField(object.getClass());
        if (idField != null) {
            try {
                Class<?> type = idField.getType();
                if (type == int.class || type == Integer.class) {
                    idField.set(object, (int) id);
                } else {
                    idField.set(object, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static long savedId(Object object) {
        if (object instanceof LitePalSupport) {
            return ((LitePalSupport) object).getBaseObjId();
        }
        return 0;
    }

    private static void fill(Cursor cursor, Field field, Object object, int index) throws IllegalAccessException {
        if (cursor.isNull(index)) {
            if (!field.getType().isPrimitive()) {
                field.set(object, null);
            }
            return;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(object, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(object, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(object, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(object, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(object, (byte) cursor.getInt(index));
        } else if (type == float.class || type == Float.class) {
            field.set(object, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(object, cursor.getDouble(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, cursor.getInt(index) != 0);
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (text != null && !text.isEmpty()) {
                field.set(object, text.charAt(0));
            }
        } else if (type == Date.class) {
            field.set(object, new Date(cursor.getLong(index)));
        } else if (type == byte[].class) {
            field.set(object, cursor.getBlob(index));
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments.", e);
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // ----- operations -----

    public static synchronized void save(Object object) {
        SQLiteDatabase db = database();
        ensureTable(db, object.getClass());
        ContentValues values = valuesOf(object);
        long id = savedId(object);
        if (id > 0) {
            int rows = db.update(tableName(object.getClass()), values, "id = ?", new String[]{String.valueOf(id)});
            if (rows > 0) {
                return;
            }
        }
        long newId = db.insertOrThrow(tableName(object.getClass()), null, values);
        assign(object, newId);
    }

    static synchronized <T> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (T object : collection) {
                save(object);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        String[] selection = null;
        if (columns != null && columns.length > 0 && !(columns.length == 1 && "*".equals(columns[0]))) {
            Set<String> wanted = new HashSet<>();
            for (String column : columns) {
                wanted.add(column);
            }
            wanted.add("id");
            selection = wanted.toArray(new String[0]);
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), selection, whereClause(conditions), whereArgs(conditions),
                null, null, orderBy, limit);
        try {
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T object = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0) {
                        index = findColumn(cursor, field.getName());
                    }
                    if (index >= 0) {
                        fill(cursor, field, object, index);
                    }
                }
                int idIndex = cursor.getColumnIndex("id");
                if (idIndex >= 0) {
                    assign(object, cursor.getLong(idIndex));
                }
                rows.add(object);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static int findColumn(Cursor cursor, String name) {
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    static synchronized int count(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        String where = whereClause(conditions);
        Cursor cursor = db.rawQuery("select count(*) from " + tableName(modelClass) + (where == null ? "" : " where " + where),
                whereArgs(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static synchronized long firstIdWhere(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        Cursor cursor = db.query(tableName(modelClass), new String[]{"id"}, whereClause(conditions), whereArgs(conditions),
                null, null, "id", "1");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        return db.delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    static synchronized int deleteAll(String table, Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = database();
        if (modelClass != null) {
            ensureTable(db, modelClass);
        } else if (!tableExists(db, table)) {
            return 0;
        }
        return db.delete(table, whereClause(conditions), whereArgs(conditions));
    }

    static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        return db.update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    static synchronized int updateAll(String table, Class<?> modelClass, ContentValues values, String[] conditions) {
        SQLiteDatabase db = database();
        if (modelClass != null) {
            ensureTable(db, modelClass);
        } else if (!tableExists(db, table)) {
            return 0;
        }
        return db.update(table, values, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int updateFromObject(Object object, long id) {
        SQLiteDatabase db = database();
        ensureTable(db, object.getClass());
        // The update writes every stored field, so fields left at 0, false or null overwrite the
        // row. LitePal's update skips fields holding default values unless setToDefault names
        // them.
        return db.update(tableName(object.getClass()), valuesOf(object), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int updateAllFromObject(Object object, String[] conditions) {
        SQLiteDatabase db = database();
        ensureTable(db, object.getClass());
        // As with updateFromObject, default values such as 0, false and null are written to every
        // matching row, unlike LitePal's updateAll, which leaves those columns alone unless
        // setToDefault names them.
        return db.update(tableName(object.getClass()), valuesOf(object), whereClause(conditions), whereArgs(conditions));
    }
}
