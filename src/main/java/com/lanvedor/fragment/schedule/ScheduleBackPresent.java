package com.lanvedor.fragment.schedule;

/**
 * Hands the main screen's back key to the schedule tab.
 */
public class ScheduleBackPresent {

    private IBuinessScheduleBack mScheduleBack;

    public ScheduleBackPresent(IBuinessScheduleBack scheduleBack) {
        this.mScheduleBack = scheduleBack;
    }

    public void scheduleGoBack() {
        if (mScheduleBack != null) {
            mScheduleBack.ScheduleBack();
        }
    }
}
