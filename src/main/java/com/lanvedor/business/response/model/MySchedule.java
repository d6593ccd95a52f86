/*
 * Pairs a date string with a Schedule and a UserTripInfo entry.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.model.Schedule;

import java.io.Serializable;

public class MySchedule implements Serializable {
    public String Date;
    public Schedule schedule;
    public UserTripInfo userTripInfo;
}
