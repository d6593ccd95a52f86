/*
 * Holds one traveller's over-standard check result: level and type, prices, booking reason, text
 * details, application IDs and the violation detail list. Equality and hash use only staffId, so
 * list lookups and removals match entries by staff member regardless of the other fields.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;
import com.tools.common.util.Objects;

import java.util.ArrayList;

/**
 * 差标审核信息
 * <p/>
 *
 */
public class TSViolationModel extends BaseStandardModel {
    public String sandardId;
    public String staffId;
    public String staffName;
    public String PositionID;
    public int isOverStandard;     //0正常, 1超标提醒, 2可预订审核, 3不可预订
    public int overStandardType;
    public String DeptNO;
    public double personRoomFee;
    public Double actualPrice;

    public String overBookingReason;     //预定超标原因

    public String overStandardDetail = "";
    public String overStandardListDetail = "";
    public String overStandardDetailDetail = "";
    public boolean detailDetailIncludeUser = false;
    public String overStandardActualDetail = "";
    public String applyID;
    public String mainApplyId;

    public String thirdAppId;
    public int isRelaApply = -1;        //0默认, 1预定时需要关联申请单, 2预定时需显示紧急审批

    public ArrayList<TSViolationDetail> mViolationList;

    //根据staffId比对
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass rather than instanceof, so a subclass instance never equals a TSViolationModel.
        if (o == null || getClass() != o.getClass())
            return false;
        TSViolationModel that = (TSViolationModel) o;
        return Objects.equals(staffId, that.staffId);
    }

    @Override
    public int hashCode() {
        // Hashed from staffId alone to stay consistent with equals.
        return Objects.hash(staffId);
    }
}
