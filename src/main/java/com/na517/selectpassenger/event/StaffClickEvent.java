package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.CoWorkerVo;

/**
 * A colleague in a staff list was checked (select true) or unchecked.
 */
public class StaffClickEvent {

    private boolean select;
    private CoWorkerVo staff;

    public StaffClickEvent(boolean select, CoWorkerVo staff) {
        this.select = select;
        this.staff = staff;
    }

    public boolean isSelect() {
        return select;
    }

    public CoWorkerVo getStaff() {
        return staff;
    }
}
