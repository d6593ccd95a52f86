/*
 * Builds the order-management screen: entries for flight, railway, hotel, car and internal flight
 * orders, plus a row of agent-booking entries. Each entry is routed through onClick to a native
 * screen, a component call, or a web page given a "Url" bundle extra. initView makes this fragment
 * the click listener for every entry, then hides entries by the running app's package name and by
 * ParamConfig.isZjsl. onResume shows or hides the agent row from the account's isAttnRole flag on
 * every return, so it relies on initView having assigned anttnRole first.
 */
package com.lanvedor.fragment.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.AgentCanManageFlightAndRailwayOrdersActivity;
import com.lanvedor.activity.AgentCanManageHotelOrdersActivity;
import com.lanvedor.activity.flight.FlightOrderListActivity;
import com.lanvedor.activity.flight.InternalFlightOrderListActivity;
import com.lanvedor.activity.railway.RailwayActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单管理列表
 */
@Instrumented
public class OrderListFragment extends AbstractBaseFragment implements View.OnClickListener {
    /**
     * Container of the agent-booking entries; assigned in initView and toggled again on every
     * onResume.
     */
    private LinearLayout anttnRole;

    @Override
    public int getContentView() {
        return R.layout.fragment_order_manage;
    }

    @Override
    public void initView() {

        // Every entry shares this fragment as its listener, and onClick tells them apart by view
        // id.
        $(com.na517.flight.R.id.tv_car_order).setOnClickListener(this);
        TextView textView = (TextView) $(com.na517.flight.R.id.tv_fly_order_text);
        // Builds whose package name contains "donghange" relabel the flight entry as domestic
        // flight orders.
        if (PackageUtils.getPackageName(mContext).contains("donghange") && "release".equals("release")) {
            textView.setText("国内机票订单");
        }
        $(com.na517.flight.R.id.tv_fly_order).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_railway_order).setOnClickListener(this);
        $(com.na517.R.id.tv_hotel_order).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_attnrole_fly_order).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_attnrole_railway_order).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_attnrole_hotel_order).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_internal_fly_order).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_internal_question).setOnClickListener(this);

        // Matching uses contains, so any package name holding one of these strings as a substring
        // is treated the same way.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zjsl")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.slelf")) {
            // 隐藏火车票、酒店、客服预订、内部机票和用车入口
            $(com.na517.flight.R.id.tv_railway_order).setVisibility(View.GONE);
            $(com.na517.R.id.tv_hotel_order).setVisibility(View.GONE);
            $(com.na517.flight.R.id.tv_attnrole_railway_order).setVisibility(View.GONE);
            $(com.na517.flight.R.id.tv_attnrole_hotel_order).setVisibility(View.GONE);
            $(com.na517.flight.R.id.tv_internal_fly_order).setVisibility(View.GONE);
            $(com.na517.flight.R.id.tv_car_order).setVisibility(View.GONE);
        }
        // This group only removes the internal flight entry. The checks are independent, so a
        // package matched here and above loses the union of both sets.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.fnk")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dongqi")||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dunan")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ycx")||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinli")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinhh")||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.yihang")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.mxsl")||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ktyxing")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zhtgfu")||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.lvcheng")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.heyi")||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ssxcl")) {
            $(com.na517.flight.R.id.tv_internal_fly_order).setVisibility(View.GONE);
        }
        anttnRole = (LinearLayout) $(com.na517.flight.R.id.ll_attnrole);
        // onResume applies the same isZjsl rule to the agent row on every resume, so this branch
        // and the one there must agree.
        if (ParamConfig.isZjsl(mContext)) {
            $(com.na517.flight.R.id.tv_internal_question).setVisibility(View.GONE);
            anttnRole.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, OrderListFragment.class);
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case com.na517.flight.R.id.tv_fly_order:// 机票订单

                MobclickAgent.onEvent(mContext, "DDLB-DD-JPDD");
                // The "flightType" preference defaults to false when absent, so an unset value
                // goes through the flight component; only a stored true opens
                // FlightOrderListActivity directly.
                boolean isForbidden = new SPUtils(mContext).getValue("flightType", false);
                if (!isForbidden) {
                    ComponentUtil.callFlightOrderList(mContext);
                } else {
                    IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
                }
                break;

            case com.na517.flight.R.id.tv_attnrole_fly_order:// 机票客服预定
                // Each agent-booking case passes an entry URL under "Url", built by
                // BuinessUrlConfig from a business tag. Flight and train share one activity; hotel
                // has its own.
                Bundle mbundle = new Bundle();
                mbundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("flight"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, mbundle);
                break;
            case com.na517.flight.R.id.tv_attnrole_hotel_order:// 酒店客服预定
                Bundle mHotelbundle = new Bundle();
                mHotelbundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("hotel"));
                IntentUtils.startActivity(mContext, AgentCanManageHotelOrdersActivity.class, mHotelbundle);
                break;
            case com.na517.flight.R.id.tv_attnrole_railway_order:// 火车客服预定
                Bundle mRbundle = new Bundle();
                mRbundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("train"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, mRbundle);
                break;
            // The internal order entry and the internal question entry open the same activity and
            // differ only in the URL passed.
            case com.na517.flight.R.id.tv_internal_fly_order:
                Bundle bundle = new Bundle();
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderList());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;
            case com.na517.flight.R.id.tv_internal_question:
                Bundle question = new Bundle();
                question.putString("Url", BuinessUrlConfig.getInternalOrderStr());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, question);
                break;
            case com.na517.R.id.tv_hotel_order:// 我的酒店
                ComponentUtil.callHotel(mContext, true);
                break;
            case com.na517.flight.R.id.tv_car_order:
                MobclickAgent.onEvent(mContext, "DDGL_YCDD");
                // Enters the car component with the account info copied by ComponentUtil and
                // serialized to a JSON string by fastjson.
                RoterUtils.entryCarComponent(mContext,
                        6,
                        null, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                break;
            case com.na517.flight.R.id.tv_railway_order:// 火车订单
                // 指定包名打开网页版火车订单列表
                if (PackageUtils.getPackageName(mContext).equalsIgnoreCase("com.na517.lanvedor.donghange")) {
                    StringBuilder railtemp = new StringBuilder();
                    // Session, company, TMC number and user number are read from the current
                    // AccountInfo; a null account or a null getmInfoTo() result ends in a
                    // NullPointerException here.
                    railtemp.append("https://www.travel-portal.example/appLogin/appCommonLogin?")
                            .append("sessionID=")
                            .append(Na517Application.getInstance().getAccountInfo().getSessionID()).append("&entNo=")
                            .append(Na517Application.getInstance().getAccountInfo().getCompanyID()).append("&tmcNo=")
                            .append(Na517Application.getInstance().getAccountInfo().getmTMCNo()).append("&userNo=")
                            .append(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO()).append(
                                    "&")
                            .append("url=/trainTicket/orderList/orderList");
                    // mbundle is the variable declared in the agent flight case; all cases share
                    // the switch's scope, so it is reassigned here rather than redeclared.
                    mbundle = new Bundle();
                    mbundle.putString("Url", railtemp.toString());
                    IntentUtils.startActivity(mContext, RailwayActivity.class, mbundle);
                } else {
                    ComponentUtil.callRailwayOrderList(mContext);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the agent row follows the current account rather
        // than the state at creation.
        if (ParamConfig.isZjsl(BaseApplication.getContext())) {
            anttnRole.setVisibility(View.GONE);
        } else if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null&&anttnRole!=null) {
            // An isAttnRole of 1 shows the row and any other value hides it; a null short info
            // leaves whatever visibility was set before.
            anttnRole.setVisibility(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1 ? View.VISIBLE : View.GONE);
        }
    }

}
