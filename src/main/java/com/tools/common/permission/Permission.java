/*
 * Named arrays of Android permissions, passed as groups to permission requests.
 */
package com.tools.common.permission;

import android.Manifest;

/**
 * 权限分组.
 */
public final class Permission {

    public static final class Group {

        public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    }
}
