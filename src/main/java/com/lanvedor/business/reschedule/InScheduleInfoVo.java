/*
 * Serializable schedule entry: a user number plus nested base info built from one calendar event
 * row.
 */
package com.lanvedor.business.reschedule;

import java.io.Serializable;

public class InScheduleInfoVo implements Serializable {
    public ScheduleBaseInfo schedulebaseinfo;
    public String userno;

    public static class ScheduleBaseInfo implements Serializable {
        public String description;
        /**
         * Filled as yyyy-MM-dd HH:mm:ss text; it stays null when the event has no end value.
         */
        public String endtime;
        public String eventid;
        public String location;
        public String starttime;
        public String title;
    }
}
