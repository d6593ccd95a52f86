/*
 * Models a travel-standard reply as three nested levels: the reply lists standards, each standard
 * lists sub-standards, and each sub-standard lists its conditions. No field carries an annotation,
 * so fastjson binds each one by its own name. Time fields are longs here, while the staff record
 * uses strings.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

public class TrainStandShowInfoResponse implements Serializable {

    public String bookPersonStaffNum;
    public String companyID;
    public String deptName;
    public String deptno;
    public String relaID;
    public int standardType;
    public String standardTypeName;
    /**
     * Has no initializer, so it is null, not empty, when the reply omits the key.
     */
    public List<StandardInfosBean> standardInfos;

    public static class StandardInfosBean implements Serializable {

        public long addTime;
        public String companyID;
        public long endTime;
        /**
         * The numeric flag and its display text in isDefaultName arrive separately, and nothing
         * here checks that they agree.
         */
        public int isDefault;
        public String isDefaultName;
        public int isDelete;
        public int isOpen;
        public String keyID;
        public String modifyStaff;
        public long modifyTime;
        public int standardEffectType;
        public String standardEffectTypeName;
        public String standardTitle;
        public long startTime;
        public int travelScene;
        public String travelSceneName;
        public List<SubStandardInfoListBean> subStandardInfoList;

        public static class SubStandardInfoListBean implements Serializable {

            public long addTime;
            public String companyID;
            public int isDelete;
            public int isLimit;
            public int isMapPlan;
            public String keyID;
            public int mapPlanDay;
            public String modifyStaff;
            public long modifyTime;
            /**
             * Named after a standard's keyID, but nothing here checks that it matches the
             * enclosing StandardInfosBean.
             */
            public String standardInfoKeyID;
            public int standardType;
            public String standardTypeName;
            /**
             * The List<?> fields here have no element type, so fastjson fills them with generic
             * JSON values rather than beans, and callers must convert them.
             */
            public List<?> overStandardApplyList;
            public List<?> urgentApplyList;
            public List<SubStandardConditionListBean> subStandardConditionList;
            public List<?> applyInfoVos;
            public List<?> applyInfoAffterNow;

            /**
             * Holds one condition of a sub-standard, with its value and overStandConditionValue
             * kept as strings.
             */
            public static class SubStandardConditionListBean implements Serializable {

                public long addTime;
                public String companyID;
                public String conditionName;
                public int conditionType;
                public String conditionTypeName;
                public String conditionValue;
                public int controlType;
                public String controlTypeName;
                public int isDelete;
                public String keyID;
                public String modifyStaff;
                public long modifyTime;
                public String overStandConditionValue;
                /**
                 * Named after a sub-standard's keyID, and likewise never checked against the
                 * enclosing SubStandardInfoListBean.
                 */
                public String subStandardKeyID;
                public int trideTypeID;
                public String trideTypeName;

            }

        }
    }
}
