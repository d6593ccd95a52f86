/*
 * Collects the options for the passenger-picker screen in a fluent Builder and, on start(), packs
 * them into a Bundle and launches SelectPassengerActivity for a result. Callers chain setters on
 * Builder, then call build(), which rejects a missing Activity or request code, then call start().
 * The result comes back to that Activity under the request code it supplied. The String constants
 * are the Bundle keys, so the receiving screen must read its extras under these same names.
 */
package com.na517.selectpassenger;

import android.app.Activity;
import android.os.Bundle;

import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 选择乘车人检索
 */


public class SelectPersonComponent {

    /**
     * 总限制人数
     */
    public static final String TOTAL_LIMIT                      = "total_limit";
    /**
     * 是否搜索框
     */
    public static final String IS_SHOW_SEARCH_BAR               = "is_show_search_bar";
    /**
     * 是否显示常用联系人
     */
    public static final String IS_SHOW_FREQUENT                 = "is_show_frequent";
    /**
     * 是否显示外部联系人
     */
    public static final String IS_SHOW_OUT_CONTACTS             = "is_show_out_contacts";
    /**
     * 是否显示申请单
     */
    public static final String IS_SHOW_APPLICATION_FORMS        = "is_show_application_forms";
    /**
     * 是否自动检查预定权限
     */
    public static final String IS_AUTO_CHECK_BOOK_PERMISSION    = "is_auto_check_book_permission";
    /**
     * 业务类型
     */
    public static final String BIZ_TYPE                         = "biz_type";
    /**
     * 公司编号
     */
    public static final String COMPANY_NO                       = "company_no";
    /**
     * 差旅类型
     */
    public static final String TRIP_TYPE                        = "trip_type";
    /**
     * TMC编号
     */
    public static final String TMC_NO                           = "tmc_no";
    /**
     * 已选择的联系人
     */
    public static final String SELECTED_CONTACTS                = "selected_contacts";
    /**
     * 是否限制预定人
     */
    public static final String IS_BOOK_PERSON_LIMIT             = "is_book_person_limited";
    /**
     * 选择人中可用功能：常用联系人、企业通讯录、本地通讯录、邀请成员
     */
    public static final String FUNCTION                         = "function";
    public static final int PERSONAL                            = 1;
    public static final int BUSINESS                            = 0;
    /**
     * 标题
     */
    public static final String TITLE                            = "title";

    /**
     * 选择乘车人中使用到的功能类型
     */
    public enum FunctionType {
        /**
         * Values a caller lists in setFunctionList; the whole list travels under FUNCTION as one
         * serialized extra, so its order and any duplicates are passed on as given.
         */
        FREQUENT_CONTACTS,
        ENTERPRISE_CONTACT,
        LOCAL_ADDRESS,
        INVITE_PERSON
    }

    /**
     * Held by reference, not copied: setter calls made on the same Builder after build() but
     * before start() change what start() sends.
     */
    private Builder builder;

    /**
     * Private, so instances come only from Builder.build(), which ensures a non-null Activity and
     * a request code other than -1.
     */
    private SelectPersonComponent(Builder builder) {
        this.builder = builder;
    }

    /**
     * Reads every builder field at call time, and unset fields go out as their defaults:
     * totalLimit 9, title "选择乘车人", tripType 0, the booleans false, and null for the lists, strings
     * and bizType.
     */
    public void start() {
        Bundle extras = new Bundle();
        extras.putInt(TRIP_TYPE, builder.tripType);
        extras.putSerializable(BIZ_TYPE, builder.bizType);
        extras.putInt(TOTAL_LIMIT, builder.totalLimit);
        extras.putBoolean(IS_SHOW_SEARCH_BAR, builder.isShowSearchBar);
        extras.putBoolean(IS_SHOW_FREQUENT, builder.isShowFrequent);
        extras.putBoolean(IS_SHOW_OUT_CONTACTS, builder.isShowOutContacts);
        extras.putBoolean(IS_SHOW_APPLICATION_FORMS, builder.isShowApplicationForms);
        extras.putBoolean(IS_BOOK_PERSON_LIMIT, builder.isBookPersonLimit);
        extras.putBoolean(IS_AUTO_CHECK_BOOK_PERMISSION, builder.isAutoCheckBookPermission);
        // The cast compiles for any List but throws ClassCastException at run time if the list's
        // class is not Serializable; a null list passes through as a null extra. The same holds
        // for functionList on the next line.
        extras.putSerializable(SELECTED_CONTACTS, (Serializable) builder.selectedContacts);
        extras.putSerializable(FUNCTION, (Serializable) builder.functionList);
        extras.putString(TITLE, builder.title);
        extras.putString(TMC_NO, builder.tmcNo);
        extras.putString(COMPANY_NO, builder.companyNo);

        // Launches with the request code exactly as given, so the caller's onActivityResult must
        // match on that same value.
        IntentUtils.startActivityForResult(builder.context, SelectPassengerActivity.class, extras, builder.requestCode);
    }

    public static class Builder {

        private boolean isAutoCheckBookPermission;
        /**
         * Default cap on how many people may be chosen when setTotalLimit is never called.
         */
        private int totalLimit = 9;
        private int tripType;
        private boolean isShowSearchBar;
        private boolean isShowFrequent;
        private boolean isShowOutContacts;
        private boolean isShowApplicationForms;
        private boolean isBookPersonLimit;
        /**
         * -1 marks "not set" and build() refuses it, so every caller must call setRequestCode with
         * some other value; -1 itself can never be used as a code.
         */
        private int requestCode = -1;
        private List<CommonPassenger> selectedContacts;
        private BizType bizType;
        private List<FunctionType> functionList;
        private String companyNo;
        private String tmcNo;
        private Activity context;
        /**
         * Default screen title, replaced by setTitle; passing null replaces it with null.
         */
        private String title = "选择乘车人";

        public Builder setFunctionList(List<FunctionType> functionList) {
            this.functionList = functionList;
            return this;
        }

        public Builder setSelectedContacts(List<CommonPassenger> selectedContacts) {
            this.selectedContacts = selectedContacts;
            return this;
        }

        public Builder setTotalLimit(int totalLimit) {
            this.totalLimit = totalLimit;
            return this;
        }

        public Builder setShowSearchBar(boolean isShowSearchBar) {
            this.isShowSearchBar = isShowSearchBar;
            return this;
        }

        public Builder setShowFrequent(boolean isShowFrequent) {
            this.isShowFrequent = isShowFrequent;
            return this;
        }

        public Builder setShowOutContacts(boolean isShowOutContacts) {
            this.isShowOutContacts = isShowOutContacts;
            return this;
        }

        public Builder setShowApplicationForms(boolean isShowApplicationForms) {
            this.isShowApplicationForms = isShowApplicationForms;
            return this;
        }

        public Builder setAutoCheckBookPermission(boolean isAutoCheckBookPermission) {
            this.isAutoCheckBookPermission = isAutoCheckBookPermission;
            return this;
        }

        public Builder setBookPersonLimit(boolean isBookPersonLimit) {
            this.isBookPersonLimit = isBookPersonLimit;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setTripType(int tripType) {
            this.tripType = tripType;
            return this;
        }

        public Builder setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
            return this;
        }

        public Builder setTmcNo(String tmcNo) {
            this.tmcNo = tmcNo;
            return this;
        }

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SelectPersonComponent build() {
            // Checked before the request code, so new Builder().setRequestCode(100).build() fails
            // here when no Activity was set.
            if (this.context == null) {
                throw new IllegalArgumentException("Context is null");
            }
            // Reached both when setRequestCode was never called and when it was called with -1.
            if (-1 == this.requestCode) {
                throw new IllegalArgumentException("requestCode is null");
            }

            return new SelectPersonComponent(this);
        }
    }
}
