package com.tools.cache;

public class CacheCompont {
}
