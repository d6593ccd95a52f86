package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Query of the travel standards of one or more staff members, per travel scene.
 */
public class StandardInfoRequest implements Serializable {
    public String CompanyID;
    public int StandardType;
    public ArrayList<StaffInfo> employInfos;

    public static class StaffInfo implements Serializable {
        public String StaffID;
        public String PositionID;
        public String DeptNO;
        /** 1 机票 */
        public int TravelScene;
    }
}
