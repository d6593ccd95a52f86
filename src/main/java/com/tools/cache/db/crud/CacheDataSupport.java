package com.tools.cache.db.crud;

public class CacheDataSupport {
}
