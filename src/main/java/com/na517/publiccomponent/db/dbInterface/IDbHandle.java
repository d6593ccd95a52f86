package com.na517.publiccomponent.db.dbInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.realm.RealmModel;

/**
 * Reads and writes the local tables. Every query hands back unmanaged copies, so the rows can be
 * used on any thread after the call. isDistinct keeps one row per value of distinctField.
 */
public interface IDbHandle<T extends RealmModel> {

    /**
     * Inserts the rows, or replaces the stored row of the same primary key.
     */
    <E extends RealmModel> void insertData(List<E> data);

    <E extends RealmModel> void insertObjectData(E data);

    <E extends RealmModel> void deleteData(Class<E> clazz);

    <E extends RealmModel> void deleteDataWithCondition(Class<E> clazz, String key, String value);

    <E extends RealmModel> E findFirst(Class<E> clazz);

    <E extends RealmModel> ArrayList<E> queryData(Class<E> clazz, boolean isDistinct, String distinctField);

    /**
     * key equals value, or, when isLike is set, key contains value.
     */
    <E extends RealmModel> ArrayList<E> queryDataWithCondition(Class<E> clazz, String key, String value, boolean isLike,
                                                               boolean isDistinct, String distinctField);

    /**
     * Every key of conditions equals its value.
     */
    <E extends RealmModel> ArrayList<E> queryDataWithMultiCondition(Class<E> clazz, HashMap<String, String> conditions,
                                                                    boolean isDistinct, String distinctField);

    /**
     * Any of keys contains the pattern, ignoring case. A pattern in the form "*TEXT*" is searched
     * for TEXT.
     */
    <E extends RealmModel> ArrayList<E> allLikeWithAll(Class<E> clazz, List<String> keys, String pattern,
                                                       boolean isDistinct, String distinctField);

    void closeDb();
}
