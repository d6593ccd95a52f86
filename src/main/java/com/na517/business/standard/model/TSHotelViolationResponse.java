/*
 * Per-traveller result of a hotel standard check: over-standard level, prices, whether to show
 * application linking or urgent approval, and the violation entries.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSHotelViolationResponse  extends BaseStandardModel {
    public String applyId;
    public String mApplyId;
    public String thirdApplyID;
    public String staffId;
    public Double actualPrice;
    public int isOverStandard;     //0正常, 1超标提醒, 2可预订审核, 3不可预订
    public int overStandardType;
    public int isRelaApply;         //0不需显示, 1需显示关联申请单, 2需展示紧急审批
    public double personRoomFee;
    public ArrayList<TSViolationRes> violationList;
}
