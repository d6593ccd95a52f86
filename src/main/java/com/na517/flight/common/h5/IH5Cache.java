package com.na517.flight.common.h5;

/**
 * Calls an H5 page makes on the local cache tables. Each table is named by the page together
 * with a cache key (and for reads a sub key).
 */
public interface IH5Cache {

    String h5AddSingleDataByColumnsToTableOfCacheKey(String rowValue, String column, String table, String cacheKey);

    String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String keyid, String table, String cacheKey);

    String h5RemoveDataByKeyIDsFromTableOfCacheKey(String keyidList, String table, String cacheKey);

    String h5ModifySingleDataByColumnsToTableOfCacheKey(String rowValue, String column, String table, String cacheKey);

    String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String table, String cacheKey, String subKey);

    /**
     * Runs the named query off the main thread and hands the rows to the page's notifyData.
     */
    void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(String table, String cacheKey, String subKey, String sqlid, String sqlargs);
}
