// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// The rows a query found, in query order.
package io.realm;

import io.realm.internal.RealmObjectProxy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mRows;

    RealmResults(Realm realm, List<E> rows) {
        mRealm = realm;
        // The rows are copied once, so these results never change after later writes, unlike
        // Realm's live results, which update themselves.
        mRows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    public E first() {
        if (mRows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return mRows.get(0);
    }

    public E first(E defaultValue) {
        return mRows.isEmpty() ? defaultValue : mRows.get(0);
    }

    public E last() {
        if (mRows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return mRows.get(mRows.size() - 1);
    }

    public E last(E defaultValue) {
        return mRows.isEmpty() ? defaultValue : mRows.get(mRows.size() - 1);
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return !mRealm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        mRealm.checkWritable();
        if (mRows.isEmpty()) {
            return false;
        }
        for (E row : mRows) {
            RealmStore.remove((RealmObjectProxy) row);
        }
        mRows.clear();
        return true;
    }

    public boolean deleteFirstFromRealm() {
        mRealm.checkWritable();
        if (mRows.isEmpty()) {
            return false;
        }
        RealmStore.remove((RealmObjectProxy) mRows.remove(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        mRealm.checkWritable();
        if (mRows.isEmpty()) {
            return false;
        }
        RealmStore.remove((RealmObjectProxy) mRows.remove(mRows.size() - 1));
        return true;
    }
}
