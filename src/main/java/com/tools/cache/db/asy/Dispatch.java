package com.tools.cache.db.asy;

public class Dispatch {
}
