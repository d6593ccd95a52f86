package com.na517.publiccomponent.applicationForm.callback;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.util.List;

/**
 * How the application picker answers hotel and car bookings, which start it without a result.
 */
public interface ISelectApplyCallback {
    void selectApply(List<ApplyInfoVo> list);

    void cancelSelect();
}
