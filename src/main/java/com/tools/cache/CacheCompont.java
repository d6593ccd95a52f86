package com.tools.cache;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;

import java.util.List;

/**
 * 本地缓存入口: opens the signed-in user's cache and tells which cached items may be used.
 */
public class CacheCompont {

    /**
     * Opens the cache of this user (config: the user's companies and staff numbers, JSON; the
     * cache holds what the app saves, so it is not read here).
     */
    public static void initCache(String userNo, String config) {
        DBConnector.setCurrentUser(userNo);
    }

    public static void closeCache() {
        DBConnector.closeAll();
        DBConnector.setCurrentUser("");
    }

    /**
     * Whether the rows cached under this key and sub key are marked valid.
     */
    public static boolean isSubCacheItemValid(String cacheKey, String subKey) {
        List<AppCacheItemStatus> list = CacheDataSupport.find(AppCacheItemStatus.class,
                "CacheKey = ? and CacheSubKey = ?", cacheKey, subKey);
        if (list.isEmpty()) {
            return false;
        }
        for (AppCacheItemStatus status : list) {
            if (!status.IsValid || status.IsConfigValid != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the whole cached item (all its sub keys) of this table is marked valid.
     */
    public static boolean checkDataIntegrity(String cacheKey, String tableName) {
        List<AppCacheItemStatus> list = CacheDataSupport.find(AppCacheItemStatus.class,
                "CacheKey = ? and TableName = ?", cacheKey, tableName);
        if (list.isEmpty()) {
            return false;
        }
        for (AppCacheItemStatus status : list) {
            if (!status.IsValid || status.IsConfigValid != 1) {
                return false;
            }
        }
        return true;
    }
}
