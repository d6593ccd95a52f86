package com.tools.share.platform;

public class Na517SharePlatformConfig {
}
