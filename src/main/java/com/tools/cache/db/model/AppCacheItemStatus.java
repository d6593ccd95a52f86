package com.tools.cache.db.model;

import com.tools.cache.db.crud.CacheDataSupport;

/**
 * Validity of one cached item: the rows of table TableName under CacheKey / CacheSubKey.
 */
public class AppCacheItemStatus extends CacheDataSupport {

    public String CacheKey;

    public String CacheSubKey;

    public String TableName;

    public boolean IsValid;

    public int IsConfigValid;
}
