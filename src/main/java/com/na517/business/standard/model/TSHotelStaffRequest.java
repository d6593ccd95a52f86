/*
 * One traveller entry in a hotel rule request, tying staff and department to a room index and
 * application IDs.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

public class TSHotelStaffRequest extends BaseStandardModel {
    public String staffId;

    public String deptNO;

    public int roomIndex;

    /**
     * Fields marked serialize = false are left out of the JSON fastjson produces.
     */
    @JSONField(serialize = false)
    public String positionId;

    @JSONField(serialize = false)
    public String thirdApplyId;

    public String mApplyId;
    @JSONField(serialize = false)
    public String staffName;

    public String applyId;
}
