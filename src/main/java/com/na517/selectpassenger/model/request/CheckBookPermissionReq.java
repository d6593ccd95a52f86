/*
 * Describes a booker and the passengers booked for, along with the TMC and the company, so that a
 * permission check can decide whether booking is allowed. No field has a JSONField annotation.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 检查差标对应权限  是否可以预定
 */

public class CheckBookPermissionReq implements Serializable {
    public BookingUserBean bookingUser;
    public int attnRole;
    public String tmcID;
    public String tmcName;
    public String companyID;
    public String companyName;
    public List<PassengersBean> passengers;

    /**
     * Booker and passenger beans have the same shape: a map of department numbers plus a staff
     * number and name.
     */
    public static class BookingUserBean {
        public Map<String, String> deptNOs;
        public String staffNO;
        public String staffName;
    }

    public static class PassengersBean {
        public Map<String, String> deptNOs;
        public String staffNO;
        public String staffName;
    }
}
