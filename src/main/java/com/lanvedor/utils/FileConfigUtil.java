package com.lanvedor.utils;

/**
 * Common file configuration of the main screen. The tree holds no source for this
 * configuration, so the call has nothing to load.
 */
public class FileConfigUtil {

    public static void getFileCommonConfig() {
    }
}
