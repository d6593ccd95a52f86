package com.tools.cache.db.connect;

public class DBConnector {
}
