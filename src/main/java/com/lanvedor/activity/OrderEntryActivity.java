/*
 * Shows an order-management menu in which each entry opens a different order list: car, flight,
 * railway, hotel, agent-booked orders and internal tickets. onCreate wires every entry to onClick,
 * then hides some entries based on the installed package name, the zjsl check and the logged-in
 * account's attn-role flag. onClick routes by view id, either to a component call or to a screen
 * started with a "Url" extra in a Bundle. The "isNormal" launch extra decides whether back and the
 * left title button close this screen or go home.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.flight.FlightOrderListActivity;
import com.lanvedor.activity.flight.InternalFlightOrderListActivity;
import com.lanvedor.activity.railway.RailwayActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.BuildConfig;
import com.na517.lanvedor.R;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public class OrderEntryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate from the "isNormal" intent extra; it is false when the extra is
     * absent, and then back navigation calls homeIvClick instead of finish.
     */
    private boolean isNormalIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startTraceActivity and endTraceActivity bracket the whole setup, so the trace covers
        // super.onCreate, inflating the layout and every visibility decision below.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        setTitle("订单管理");
        isNormalIntent = getIntent().getBooleanExtra("isNormal", false);
        findViewById(R.id.tv_car_order).setOnClickListener(this);
        TextView domesticAirTicket = findViewById(R.id.tv_fly_order_text);
        // Only release builds whose package name contains "donghange" relabel the flight entry;
        // other builds keep the layout's own text.
        if (PackageUtils.getPackageName(mContext).contains("donghange") && BuildConfig.BUILD_TYPE.equals("release")) {
            domesticAirTicket.setText("国内机票订单");
        }
        findViewById(R.id.tv_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_railway_order).setOnClickListener(this);
        findViewById(R.id.tv_hotel_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_railway_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_hotel_order).setOnClickListener(this);
        findViewById(R.id.tv_internal_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_internal_question).setOnClickListener(this);
        // Packages matching either name hide six entries, leaving only the flight, agent-flight
        // and internal-question entries.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zjsl") ||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.slelf")) {
            findViewById(R.id.tv_railway_order).setVisibility(View.GONE);
            findViewById(R.id.tv_hotel_order).setVisibility(View.GONE);
            findViewById(R.id.tv_attnrole_railway_order).setVisibility(View.GONE);
            findViewById(R.id.tv_attnrole_hotel_order).setVisibility(View.GONE);
            findViewById(R.id.tv_internal_fly_order).setVisibility(View.GONE);
            findViewById(R.id.tv_car_order).setVisibility(View.GONE);
        }
        // contains() matches anywhere in the package name, so any package whose name includes one
        // of these substrings loses the internal-ticket entry.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.fnk") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dongqi")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dunan")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ycx")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinli")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinhh")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.yihang")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.mxsl")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ktyxing")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zhtgfu")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.lvcheng")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.heyi")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ssxcl"))
            findViewById(R.id.tv_internal_fly_order).setVisibility(View.GONE);
        // For zjsl the internal-question entry is hidden here, and the attn-role block is hidden
        // further down whatever the account flag says.
        if (ParamConfig.isZjsl(mContext)) {
            findViewById(R.id.tv_internal_question).setVisibility(View.GONE);
        }
        LinearLayout anttnRole = findViewById(R.id.ll_attnrole);
        // With no short enterprise info, the block keeps the visibility set in the layout;
        // otherwise it shows only when isAttnRole equals 1, so 0 or 2 both hide it.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            anttnRole.setVisibility(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1 ? View.VISIBLE : View.GONE);
        }
        // Checked after the account flag so that it overrides a visible result; it uses the
        // application context rather than mContext.
        if (ParamConfig.isZjsl(BaseApplication.getContext())) {
            anttnRole.setVisibility(View.GONE);
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void leftBtnClick() {
        backTo();
    }

    @Override
    public void onBackPressed() {
        backTo();
    }

    /**
     * Shared by the title bar's left button and the system back key, so both behave the same way.
     */
    private void backTo() {
        if (isNormalIntent) {
            finish();
        } else {
            homeIvClick();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before any routing, including for ids that fall
        // through to default.
        CrashTrail.getInstance().onClickEventEnter(v, OrderEntryActivity.this);
        // A fresh Bundle for each click; only the branches that open a URL-driven screen fill its
        // "Url" key.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_car_order://用车
                MobclickAgent.onEvent(mContext, "DDGL_YCDD");
                RoterUtils.entryCarComponent(mContext, 6, null, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                break;
            case R.id.tv_fly_order://机票
                MobclickAgent.onEvent(mContext, "DDLB-DD-JPDD");
                // A stored "flightType" of true sends the user to the local
                // FlightOrderListActivity and returns early, skipping the component call; if the
                // value was never saved, it defaults to false.
                boolean isForbidden = new SPUtils(this).getValue("flightType", false);
                if (isForbidden) {
                    IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
                    return;
                }

                ComponentUtil.callFlightOrderList(mContext);
                break;
            case R.id.tv_railway_order://火车
                // This is an exact, case-insensitive match, unlike the contains() checks in
                // onCreate. That one package gets a web order page whose login URL carries the
                // current session, enterprise, TMC and user numbers; every other package uses the
                // railway component.
                if (PackageUtils.getPackageName(mContext).equalsIgnoreCase("com.na517.lanvedor.donghange")) {
                    StringBuilder builderRailway = new StringBuilder();
                    builderRailway.append("https://www.travel-login.example/appLogin/appCommonLogin?")
                            .append("sessionID=").append(Na517Application.getInstance().getAccountInfo().getSessionID())
                            .append("&entNo=").append(Na517Application.getInstance().getAccountInfo().getCompanyID())
                            .append("&tmcNo=").append(Na517Application.getInstance().getAccountInfo().getmTMCNo())
                            .append("&userNo=").append(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO)
                            .append("&url=/trainTicket/orderList/orderList");
                    bundle.putString("Url", builderRailway.toString());
                    IntentUtils.startActivity(this, RailwayActivity.class, bundle);
                } else
                    ComponentUtil.callRailwayOrderList(mContext);
                break;
            case R.id.tv_hotel_order://酒店
                ComponentUtil.callHotel(mContext, true);
                break;
            // The three agent entries differ only in the type passed to getEnterAgentCanManageUrl
            // ("flight", "train" or "hotel") and in the target: flight and train share one screen,
            // while hotel has its own.
            case R.id.tv_attnrole_fly_order:
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("flight"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, bundle);
                break;
            case R.id.tv_attnrole_railway_order:
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("train"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, bundle);
                break;
            case R.id.tv_attnrole_hotel_order://代订酒店
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("hotel"));
                IntentUtils.startActivity(mContext, AgentCanManageHotelOrdersActivity.class, bundle);
                break;
            // Both internal entries open InternalFlightOrderListActivity; only the URL differs,
            // getInternalOrderList here and getInternalOrderStr below.
            case R.id.tv_internal_fly_order://内部票
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderList());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;
            case R.id.tv_internal_question:
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderStr());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Finish is reported to ActivityInfo after the superclass call. onPause reports before it,
        // onResume and onStart bracket it, and onStop reports after it.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // onStart traces with the simple class name, while the other hooks pass the fully
        // qualified name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
