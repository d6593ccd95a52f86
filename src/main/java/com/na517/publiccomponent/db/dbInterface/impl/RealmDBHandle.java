/*
 * Each method opens the default Realm, does its work, and closes the Realm in finally. Writes run
 * in a transaction; if the commit is never reached, finally cancels the transaction, so a failed
 * write saves nothing and leaves no transaction open. Every read goes through findAll, which
 * applies the optional distinct and copies the results out of Realm. The returned objects
 * therefore stay usable after the instance is closed.
 */
package com.na517.publiccomponent.db.dbInterface.impl;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;

/**
 * IDbHandle over the default Realm. Each call opens its own instance on the calling thread and
 * closes it before returning, so a handle may be used from any thread.
 */
public class RealmDBHandle<T extends RealmModel> implements IDbHandle<T> {

    public RealmDBHandle() {
    }

    @Override
    public <E extends RealmModel> void insertData(List<E> data) {
        // A null or empty list returns without opening Realm.
        if (data == null || data.isEmpty()) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(data);
            realm.commitTransaction();
        } finally {
            // A successful commit ends the transaction, so this is true only when an exception
            // came before or during the commit.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> void insertObjectData(E data) {
        if (data == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(data);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> void deleteData(Class<E> clazz) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // Removes every row of the class in one transaction.
            realm.delete(clazz);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> void deleteDataWithCondition(Class<E> clazz, String key, String value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // Deletes every row whose key equals value, not just the first match.
            realm.where(clazz).equalTo(key, value).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> E findFirst(Class<E> clazz) {
        Realm realm = Realm.getDefaultInstance();
        try {
            E first = realm.where(clazz).findFirst();
            // The managed object becomes invalid once the Realm closes, so a detached copy is
            // returned instead.
            return first == null ? null : realm.copyFromRealm(first);
        } finally {
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> ArrayList<E> queryData(Class<E> clazz, boolean isDistinct, String distinctField) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return findAll(realm, realm.where(clazz), isDistinct, distinctField);
        } finally {
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> ArrayList<E> queryDataWithCondition(Class<E> clazz, String key, String value, boolean isLike,
                                                                      boolean isDistinct, String distinctField) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<E> query = realm.where(clazz);
            if (isLike) {
                // Case-insensitive substring match; for example, "bei" matches "Beijing".
                query.contains(key, value, Case.INSENSITIVE);
            } else {
                query.equalTo(key, value);
            }
            return findAll(realm, query, isDistinct, distinctField);
        } finally {
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> ArrayList<E> queryDataWithMultiCondition(Class<E> clazz, HashMap<String, String> conditions,
                                                                           boolean isDistinct, String distinctField) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<E> query = realm.where(clazz);
            if (conditions != null) {
                for (Map.Entry<String, String> condition : conditions.entrySet()) {
                    query.equalTo(condition.getKey(), condition.getValue());
                }
            }
            return findAll(realm, query, isDistinct, distinctField);
        } finally {
            realm.close();
        }
    }

    @Override
    public <E extends RealmModel> ArrayList<E> allLikeWithAll(Class<E> clazz, List<String> keys, String pattern,
                                                              boolean isDistinct, String distinctField) {
        // Every asterisk is removed, not only the outer ones, so "*a*b*" becomes "ab". A null
        // pattern becomes "".
        String text = pattern == null ? "" : pattern.replace("*", "");
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<E> query = realm.where(clazz);
            if (keys != null && !keys.isEmpty()) {
                // For keys [name, pinyin], the query is (name contains text OR pinyin contains
                // text). Null or empty keys add no condition, so every row is returned.
                query.beginGroup();
                for (int i = 0; i < keys.size(); i++) {
                    if (i > 0) {
                        query.or();
                    }
                    query.contains(keys.get(i), text, Case.INSENSITIVE);
                }
                query.endGroup();
            }
            return findAll(realm, query, isDistinct, distinctField);
        } finally {
            realm.close();
        }
    }

    /**
     * Nothing stays open between calls, see the class comment.
     */
    @Override
    public void closeDb() {
    }

    private <E extends RealmModel> ArrayList<E> findAll(Realm realm, RealmQuery<E> query, boolean isDistinct, String distinctField) {
        // Distinct is applied only when the flag is set and the field name is not empty.
        if (isDistinct && !StringUtils.isEmpty(distinctField)) {
            query.distinct(distinctField);
        }
        // The results are copied here, before the caller's finally closes the Realm.
        return new ArrayList<E>(realm.copyFromRealm(query.findAll()));
    }
}
