package com.tools.cache.db.model;

public class AppCacheItemStatus {
}
