/*
 * Serializable list of schedule entries; AddScheduleBuiness fills it with one entry per calendar
 * event it reads.
 */
package com.lanvedor.business.reschedule;

import java.io.Serializable;
import java.util.ArrayList;

public class AddScheduleResquestParam implements Serializable {
    public ArrayList<InScheduleInfoVo> scheduleinfos;
}
