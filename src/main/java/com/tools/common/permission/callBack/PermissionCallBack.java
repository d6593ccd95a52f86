package com.tools.common.permission.callBack;

/**
 * Result of a permission request.
 */
public interface PermissionCallBack {

    /**
     * @param isAll whether every asked permission is granted
     */
    void hasAllPermission(boolean isAll);
}
