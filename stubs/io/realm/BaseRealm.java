// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// Common base of Realm instances, with the per-thread context the mediator fills while a proxy is
// being constructed.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    static final ThreadLocalRealmObjectContext objectContext = new ThreadLocalRealmObjectContext();

    private boolean mClosed;

    public boolean isClosed() {
        return mClosed;
    }

    @Override
    public void close() {
        mClosed = true;
    }

    void checkIfValid() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public abstract boolean isInTransaction();

    public static final class RealmObjectContext {
        private BaseRealm mRealm;
        private Row mRow;
        private ColumnInfo mColumnInfo;
        private boolean mAcceptDefaultValue;
        private List<String> mExcludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            mRealm = realm;
            mRow = row;
            mColumnInfo = columnInfo;
            mAcceptDefaultValue = acceptDefaultValue;
            mExcludeFields = excludeFields;
        }

        public BaseRealm getRealm() {
            return mRealm;
        }

        public Row getRow() {
            return mRow;
        }

        public ColumnInfo getColumnInfo() {
            return mColumnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return mAcceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return mExcludeFields == null ? Collections.<String>emptyList() : mExcludeFields;
        }

        public void clear() {
            mRealm = null;
            mRow = null;
            mColumnInfo = null;
            mAcceptDefaultValue = false;
            mExcludeFields = null;
        }
    }

    static final class ThreadLocalRealmObjectContext extends ThreadLocal<RealmObjectContext> {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    }
}
