// Stand-in for the LitePal ORM (org.litepal.android:core), which the build does not carry. A small working
// ORM over android.database.sqlite for the calls the app makes.
// The context comes from LitePal.initialize or, when nobody called it, from the running application.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

public class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
        Orm.initialize(context);
    }

    /**
     * Opens a database always named litepal.db at version 1, whatever litepal.xml says, unlike
     * LitePal, which takes the database name and version from that file.
     */
    public static SQLiteDatabase getDatabase() {
        return Orm.database();
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static FluentQuery offset(int value) {
        return new FluentQuery().offset(value);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = new FluentQuery().where("id = ?", String.valueOf(id)).find(modelClass);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new FluentQuery().findLast(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return new FluentQuery().order("id").find(modelClass);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        where.append(")");
        conditions[0] = where.toString();
        return new FluentQuery().where(conditions).order("id").find(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Orm.delete(modelClass, id);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Orm.deleteAll(Orm.tableName(modelClass), modelClass, conditions);
    }

    public static int deleteAll(String tableName, String... conditions) {
        return Orm.deleteAll(tableName, null, conditions);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Orm.update(modelClass, values, id);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Orm.updateAll(Orm.tableName(modelClass), modelClass, values, conditions);
    }

    public static int updateAll(String tableName, ContentValues values, String... conditions) {
        return Orm.updateAll(tableName, null, values, conditions);
    }

    /** Saves every object in one transaction; false (and nothing written) when one fails. */
    public static <T> boolean saveAll(Collection<T> collection) {
        return Orm.saveAll(collection);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return new FluentQuery().where(conditions).count(modelClass) > 0;
    }
}
