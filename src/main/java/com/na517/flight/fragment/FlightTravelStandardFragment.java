/*
 * Builds its view in code as a padded vertical LinearLayout inside a ScrollView. Once the view
 * exists, it sends a travel-standard request filled from the current account and draws the answer.
 * The request goes through FlightDataManager with a FlightDataResponse callback. The success path
 * parses the JSON string with fastjson and hands the result to showStandards, which clears the
 * container and adds rows through addText. mContainer is shared by these steps, so onCreateView
 * must run before any response is drawn.
 */
package com.na517.flight.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 我的机票差旅标准：每条标准列出其条件（名称、取值和管控方式）。A company without standards gets a
 * short notice instead.
 */
public class FlightTravelStandardFragment extends Fragment {

    /** 机票场景 */
    private static final int FLIGHT_SCENE = 1;

    /**
     * Parent of every generated TextView. It is created in onCreateView and cleared at the start
     * of each showStandards call, so a repeated response replaces the content rather than stacking
     * it.
     */
    private LinearLayout mContainer;

    /**
     * Takes no arguments, so the arguments bundle carries nothing; everything shown comes from the
     * request.
     */
    public static FlightTravelStandardFragment newInstance() {
        return new FlightTravelStandardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout resource is inflated; the whole tree is built here, and the ScrollView lets
        // long lists scroll.
        ScrollView scrollView = new ScrollView(getContext());
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels with the display density; at density 2.0 this gives 32 px on
        // each side, and the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mContainer.setPadding(padding, padding, padding, padding);
        scrollView.addView(mContainer);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query starts only after the view exists, because the success path writes into
        // mContainer.
        queryStandards();
    }

    /**
     * Fills a StandardInfoRequest from the stored account. The company number goes at the top
     * level. Staff, position and department go into a single StaffInfo entry.
     */
    private void queryStandards() {
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        StandardInfoRequest request = new StandardInfoRequest();
        request.CompanyID = accountInfo.companyNo;
        request.StandardType = FLIGHT_SCENE;
        // employInfos is a new list that holds exactly one entry, the current user.
        request.employInfos = new ArrayList<>();
        StandardInfoRequest.StaffInfo staffInfo = new StandardInfoRequest.StaffInfo();
        staffInfo.StaffID = accountInfo.staffId;
        staffInfo.PositionID = accountInfo.positionId;
        staffInfo.DeptNO = accountInfo.deptNo;
        // The same scene value goes into StandardType on the request and into TravelScene on the
        // staff entry.
        staffInfo.TravelScene = FLIGHT_SCENE;
        request.employInfos.add(staffInfo);
        FlightDataManager.getInstance().queryTravelStandards(request, new FlightDataResponse<String>() {
            // Left empty, so no loading state is shown.
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // addText calls getResources, which throws once the fragment is detached, so a
                // response that arrives after leaving the screen is dropped here.
                if (!isAdded()) {
                    return;
                }
                // An empty or null body becomes a null response without calling the parser, and
                // showStandards turns that into the no-standard notice.
                showStandards(TextUtils.isEmpty(response) ? null : JSON.parseObject(response, StandardResponse.class));
            }

            @Override
            public void onError(String errorMsg) {
                // Falls back to a fixed message when the error text is empty or null; this path
                // does not check isAdded and touches no fragment views.
                ToastUtils.showMessage(TextUtils.isEmpty(errorMsg) ? "获取差旅标准失败" : errorMsg);
            }
        });
    }

    private void showStandards(StandardResponse response) {
        // Clearing first makes the method replace rather than append, so two calls still show one
        // copy.
        mContainer.removeAllViews();
        // Any of these yields the notice: no response, IsOpen null or 0, or no StandardInfos.
        // IsOpen is tested for null first, because comparing a null Integer with 0 unboxes it and
        // throws.
        if (response == null || response.IsOpen == null || response.IsOpen == 0
                || response.StandardInfos == null || response.StandardInfos.isEmpty()) {
            // Grey 15 sp notice; the method returns right after and adds nothing else.
            addText("贵公司暂未设置机票差旅标准", 15, Color.parseColor("#999999"));
            return;
        }
        // Output follows list order: each title, then the conditions of its sub-standards, all
        // flattened into one column.
        for (StandardInfo standardInfo : response.StandardInfos) {
            // A null entry is skipped rather than stopping the rest of the list.
            if (standardInfo == null) {
                continue;
            }
            addText(standardInfo.StandardTitle, 17, Color.parseColor("#333333"));
            // A standard with no sub-list still shows its title, with no condition rows below it.
            if (standardInfo.SubStandardInfoList == null) {
                continue;
            }
            for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
                // Sub-standards get no row of their own; only their conditions are drawn.
                if (subStandardInfo == null || subStandardInfo.ConditionList == null) {
                    continue;
                }
                // Each condition becomes one line of the form name：value（control name）; for
                // example, name A, value 3 and control name B give A：3（B）.
                for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                    StringBuilder text = new StringBuilder();
                    // A null name becomes an empty start, so a condition with only a value renders
                    // as ：3.
                    text.append(condition.ConditionName == null ? "" : condition.ConditionName);
                    // An empty or null value or control name is left out together with its
                    // full-width separators.
                    if (!TextUtils.isEmpty(condition.ConditionValue)) {
                        text.append("：").append(condition.ConditionValue);
                    }
                    if (!TextUtils.isEmpty(condition.ControlTypeName)) {
                        text.append("（").append(condition.ControlTypeName).append("）");
                    }
                    // Condition rows use 14 sp mid-grey, smaller than the 17 sp titles.
                    addText(text.toString(), 14, Color.parseColor("#666666"));
                }
            }
        }
    }

    /**
     * Appends one TextView to mContainer. setTextSize treats sizeSp as scaled pixels, and the
     * vertical padding spaces the rows apart.
     */
    private void addText(String text, int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        // Converts 6 dp with the density, for example 18 px at density 3.0, and applies it to the
        // top and bottom only.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        mContainer.addView(textView);
    }
}
