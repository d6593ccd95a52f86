package com.lanvedor.business.reschedule;

import java.io.Serializable;

public class InScheduleInfoVo implements Serializable {
    public ScheduleBaseInfo schedulebaseinfo;

    public static class ScheduleBaseInfo implements Serializable {
        public String eventid;
    }
}
