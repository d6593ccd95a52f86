// Stand-in for the LitePal ORM (org.litepal.android:core), which the build does not carry. A small working
// ORM over android.database.sqlite for the calls the app makes.
// select / where / order / limit / offset, then find. The where-clause keeps its values as
// parameters.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    String[] mColumns;
    String[] mConditions;
    String mOrderBy;
    String mLimit;
    String mOffset;

    public FluentQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    public FluentQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Orm.query(modelClass, mColumns, mConditions, mOrderBy, limitClause());
    }

    public <T> T findFirst(Class<T> modelClass) {
        String saved = mLimit;
        if (mOrderBy == null) {
            mOrderBy = "id";
        }
        mLimit = "1";
        List<T> rows = find(modelClass);
        mLimit = saved;
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> rows = find(modelClass);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    public int count(Class<?> modelClass) {
        return Orm.count(modelClass, mConditions);
    }

    private String limitClause() {
        if (mLimit == null) {
            return mOffset == null ? null : "-1 offset " + mOffset;
        }
        return mOffset == null ? mLimit : mLimit + " offset " + mOffset;
    }

    @Override
    public String toString() {
        return "FluentQuery" + Arrays.toString(mConditions);
    }
}
