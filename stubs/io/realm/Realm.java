// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// All Realm instances share one process-wide store (nothing is written to disk). Writes need a
// write transaction; one transaction runs at a time.
package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static volatile Context sApplicationContext;
    private static RealmProxyMediator sMediator;
    private static Map<Class<? extends RealmModel>, ColumnInfo> sColumnInfos;

    private boolean mInTransaction;
    private Map<Class<?>, List<RealmObjectProxy>> mRollback;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (sApplicationContext == null) {
            sApplicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static Realm getDefaultInstance() {
        if (sApplicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call returns a fresh instance, unlike Realm, which hands back a reference-counted
        // instance cached per thread, so opens and closes are not counted here.
        return new Realm();
    }

    static synchronized RealmProxyMediator mediatorInstance() {
        if (sMediator == null) {
            sMediator = new AllRealmModuleMediator();
            Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infos = sMediator.getExpectedObjectSchemaInfoMap();
            OsSchemaInfo schemaInfo = new OsSchemaInfo(infos.values());
            sColumnInfos = new HashMap<>();
            for (Class<? extends RealmModel> clazz : infos.keySet()) {
                sColumnInfos.put(clazz, sMediator.createColumnInfo(clazz, schemaInfo));
            }
        }
        return sMediator;
    }

    RealmProxyMediator mediator() {
        return mediatorInstance();
    }

    ColumnInfo columnInfo(Class<? extends RealmModel> clazz) {
        mediatorInstance();
        ColumnInfo info = sColumnInfos.get(clazz);
        if (info == null) {
            throw new io.realm.exceptions.RealmException(clazz + " is not part of the schema for this Realm.");
        }
        return info;
    }

    // ----- transactions -----

    public void beginTransaction() {
        checkIfValid();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // The lock is static and reentrant, so a second instance on the same thread can open its
        // own transaction while another is still open, instead of hitting Realm's "already in a
        // write transaction" error on its one per-thread instance.
        WRITE_LOCK.lock();
        mInTransaction = true;
        mRollback = RealmStore.copyOfTables();
    }

    public void commitTransaction() {
        checkIfValid();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        mInTransaction = false;
        mRollback = null;
        WRITE_LOCK.unlock();
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        RealmStore.restoreTables(mRollback);
        mInTransaction = false;
        mRollback = null;
        WRITE_LOCK.unlock();
    }

    @Override
    public boolean isInTransaction() {
        return mInTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new io.realm.exceptions.RealmException("Error during transaction.", e);
        }
    }

    void checkWritable() {
        checkIfValid();
        if (!mInTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @Override
    public void close() {
        if (mInTransaction) {
            cancelTransaction();
        }
        super.close();
    }

    // ----- writes -----

    public <E extends RealmModel> E copyToRealm(E object) {
        checkNotNull(object);
        return mediator().copyOrUpdate(this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        if (objects != null) {
            Map<RealmModel, RealmObjectProxy> cache = new HashMap<>();
            for (E object : objects) {
                checkNotNull(object);
                managed.add(mediator().copyOrUpdate(this, object, false, cache));
            }
        }
        return managed;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkNotNull(object);
        return mediator().copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        if (objects != null) {
            Map<RealmModel, RealmObjectProxy> cache = new HashMap<>();
            for (E object : objects) {
                checkNotNull(object);
                managed.add(mediator().copyOrUpdate(this, object, true, cache));
            }
        }
        return managed;
    }

    public void insert(RealmModel object) {
        checkNotNull(object);
        mediator().insert(this, object, new HashMap<RealmModel, Long>());
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkWritable();
        mediator().insert(this, objects);
    }

    public void insertOrUpdate(RealmModel object) {
        checkNotNull(object);
        mediator().insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWritable();
        mediator().insertOrUpdate(this, objects);
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return mediator().createOrUpdateUsingJsonObject(clazz, this, json, true);
        } catch (JSONException e) {
            throw new io.realm.exceptions.RealmException("Could not map JSON", e);
        }
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return mediator().createOrUpdateUsingJsonObject(clazz, this, json, false);
        } catch (JSONException e) {
            throw new io.realm.exceptions.RealmException("Could not map JSON", e);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWritable();
        RealmStore.clear(RealmProxyMediator.getOriginalModelClass(clazz));
    }

    public void deleteAll() {
        checkWritable();
        RealmStore.clearAll();
    }

    // ----- reads -----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E managed) {
        return copyFromRealm(managed, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E managed, int maxDepth) {
        checkIfValid();
        if (maxDepth < 0) {
            throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        }
        if (!(managed instanceof RealmObjectProxy) || !RealmObject.isValid(managed)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return mediator().createDetachedCopy(managed, maxDepth, new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> managed) {
        return copyFromRealm(managed, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> managed, int maxDepth) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        if (managed == null) {
            return copies;
        }
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        for (E object : managed) {
            if (!(object instanceof RealmObjectProxy) || !RealmObject.isValid(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(mediator().createDetachedCopy(object, maxDepth, cache));
        }
        return copies;
    }

    private void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
