package com.lanvedor.fragment.schedule;

/**
 * The schedule tab's handling of the back key.
 */
public interface IBuinessScheduleBack {
    void ScheduleBack();
}
