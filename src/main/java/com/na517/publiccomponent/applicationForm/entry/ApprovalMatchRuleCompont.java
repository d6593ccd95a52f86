/*
 * Collects the parameters for choosing an application form through a Builder, then launches
 * ChooseApplyActivity with them packed into a Bundle. build() must succeed before start() can run,
 * because the Builder enforces a context and a request code. start() first copies the caller's
 * callback into the static mCallback, where it outlives this object. It then branches on the
 * business type: hotel and car start the screen from the application context with no result
 * expected. Every other type starts it from the caller's Activity for a result under the given
 * request code.
 */
package com.na517.publiccomponent.applicationForm.entry;

import android.app.Activity;
import android.os.Bundle;

import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalMatchRuleCompont {

    private Builder builder;

    public static final String TRIP_TYPE = "trip_type";
    public static final String arriveCity = "arriveCity";
    public static final String departCity = "departCity";
    public static final String arriveCityList = "arriveCityList";
    public static final String departCityList = "departCityList";
    public static final String roundFlight = "roundFlight";
    public static final String firstCheck = "firstCheck";
    public static final String BIZ_TYPE = "biz_type";
    public static final int APPLICATIONFORM_RESULT_CODE = 0xFF;
    public static final String SELECTED_CONTACTS = "selected_contacts";
    /**
     * Static and shared by every instance; each start() overwrites it with the latest builder's
     * callback, which may be null.
     */
    public static ISelectApplyCallback mCallback;
    /**
     * 通过本类构造函数构造本类时，必须设置参数<br> <br>
     */
    public static class Builder {
        private Activity context;
        /**
         * -1 marks "not set"; build() rejects it, so -1 can never be used as a real request code.
         */
        private int requestCode = -1;
        private BizType bizType;
        private ISelectApplyCallback callback;

        private String arriveCity;
        private String departCity;
        private ArrayList<String> arriveCityList;
        private ArrayList<String> departCityList;
        private boolean roundFlight;
        private boolean firstCheck = true;//true是检查是否有匹配的审批单，false是选择审批单
        private List<ApplicationFormRes> selectedContacts;

        public Builder() {

        }

        public Builder setSelectedContacts(List<ApplicationFormRes> responseVo) {
            this.selectedContacts = responseVo;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setRoundFlight(boolean isRoundFlight) {
            this.roundFlight = isRoundFlight;
            return this;
        }

        public Builder setFirstCheck(boolean firstCheck) {
            this.firstCheck = firstCheck;
            return this;
        }

        public Builder setCallback(ISelectApplyCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * These city setters return void, unlike the others, so they cannot sit inside a chained
         * builder call.
         */
        public void setArriveCity(String arriveCity) {
            this.arriveCity = arriveCity;
        }

        public void setDepartCity(String departCity) {
            this.departCity = departCity;
        }

        public void setDepartCityLists(ArrayList<String> startStationList) {
            this.departCityList = startStationList;
        }

        public void setArriveCityLists(ArrayList<String> stopStationList) {
            this.arriveCityList = stopStationList;
        }

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Context and request code are required even for hotel and car, although start() ignores
         * both for those types.
         */
        public ApprovalMatchRuleCompont build() {
            if (context == null) {
                throw new IllegalArgumentException("Context is null");
            }
            if (-1 == requestCode) {
                throw new IllegalArgumentException("requestCode is null");
            }
            return new ApprovalMatchRuleCompont(this);
        }
    }

    public ApprovalMatchRuleCompont(Builder builder) {
        this.builder = builder;
    }
    public void start(){
        mCallback = builder.callback;
        Bundle bundle = new Bundle();
        // Each Bundle key is one of the string constants above, whose value matches its name; for
        // example, the arrive city goes under "arriveCity".
        bundle.putSerializable(BIZ_TYPE,builder.bizType);
        bundle.putString(arriveCity,builder.arriveCity);
        bundle.putString(departCity,builder.departCity);
        bundle.putSerializable(departCityList,builder.departCityList);
        bundle.putSerializable(arriveCityList,builder.arriveCityList);
        bundle.putBoolean(roundFlight,builder.roundFlight);
        bundle.putBoolean(firstCheck,builder.firstCheck);
        // The cast needs a Serializable list implementation such as ArrayList, or a
        // ClassCastException is thrown; a null list passes through unchanged.
        bundle.putSerializable(SELECTED_CONTACTS, (Serializable) builder.selectedContacts);
        // Hotel and car use the application instance rather than builder.context, so no result
        // comes back to the caller for these types.
        if (builder.bizType == BizType.HOTEL || builder.bizType == BizType.CAR) {
            IntentUtils.startActivity(BaseApplication.getInstance(), ChooseApplyActivity.class, bundle);
        } else {
            IntentUtils.startActivityForResult(builder.context, ChooseApplyActivity.class, bundle, builder.requestCode);
        }
    }
}
