/*
 * Callback pair: the implementer supplies the schedule upload request and then receives notice of
 * the result.
 */
package com.lanvedor.business.reschedule;

public interface IBuinessAddSchedule {

    AddScheduleResquestParam getAddScheduleRequestParam();

    void addScheduleNotifyResult();
}
