/*
 * Holds the reply to a booking-range check: isOverRange, a message for the booker and the booker's
 * permission groups. Each field has a plain getter and setter.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reply of judgePassengersRange: whether the booker may book for the chosen passengers.
 */
public class BookPermissionResponse implements Serializable {


    /**
     * This is null until it is set, so readers must check it before use.
     */
    private BookUserAllPermissionGroups bookUserAllPermissionGroups;// 预订人的权限组
    /**
     * A value of 1 means the passengers are outside the booking range. When the field is never set
     * it stays at Java's default of 0.
     */
    private int isOverRange;// 1 超出预订范围
    /**
     * This is the text offered with the result.
     */
    private String dialogMsg;// 提示

    public BookUserAllPermissionGroups getBookUserAllPermissionGroups() {
        return bookUserAllPermissionGroups;
    }

    public void setBookUserAllPermissionGroups(BookUserAllPermissionGroups bookUserAllPermissionGroups) {
        this.bookUserAllPermissionGroups = bookUserAllPermissionGroups;
    }

    public int getIsOverRange() {
        return isOverRange;
    }

    public void setIsOverRange(int isOverRange) {
        this.isOverRange = isOverRange;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public void setDialogMsg(String dialogMsg) {
        this.dialogMsg = dialogMsg;
    }

    /**
     * The permission groups of the booker.
     */
    public static class BookUserAllPermissionGroups implements Serializable {

        /**
         * Maps a permission type to its value. It is null when unset, and the getter returns the
         * stored map itself.
         */
        private HashMap<String, Integer> staffPermMap;// 权限类型 -> 值
        /**
         * A value of 1 means shared rooms are not limited, and it is 0 by default.
         */
        private int isAssembleRoomNotLimit;// 1 合住不受限

        public HashMap<String, Integer> getStaffPermMap() {
            return staffPermMap;
        }

        public void setStaffPermMap(HashMap<String, Integer> staffPermMap) {
            this.staffPermMap = staffPermMap;
        }

        public int getIsAssembleRoomNotLimit() {
            return isAssembleRoomNotLimit;
        }

        public void setIsAssembleRoomNotLimit(int isAssembleRoomNotLimit) {
            this.isAssembleRoomNotLimit = isAssembleRoomNotLimit;
        }
    }
}
