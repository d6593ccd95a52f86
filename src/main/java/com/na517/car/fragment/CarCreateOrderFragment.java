/*
 * Drives the order-entry panel for booking a car: a grid of platforms with prices, plus rows for
 * passenger, cost center, travel standard, approval form, departure time and pickup wait time.
 * User actions go to CreateOrderPresenter, and the presenter pushes results back through the
 * CreateOrderContract.IView methods and the other public show/set methods. mPlatformLists is the
 * shared list behind the grid adapter: it is replaced by showPlatforms, patched by
 * notifySignPlatformPrice and toggled by onItemClick. A one-shot global-layout listener reports
 * the panel's height to the presenter whenever the content may have changed. The host activity
 * must implement IFragmentViewListener, which this class uses to switch screens and set the title
 * bar.
 */
package com.na517.car.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.adapter.CarPlatFormAdapter;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.MessageVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.InCarNode;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.controller.CreateOrderPresenter;
import com.na517.car.utils.PopTypeHelper;
import com.na517.car.widgets.dialog.Na517AppointmentTimeDialog;
import com.na517.car.widgets.dialog.Na517CarRuleDialog;
import com.na517.car.widgets.dialog.Na517DriverWaitTimeDialog;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollGridView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.utils.SpringInterpolator;
import support.widget.custom.CustomFontButton;

/**
 * Acts as its own click, item-click, layout and price-refresh listener, so every callback below
 * shares the same fields and presenter.
 */
@Instrumented
public class CarCreateOrderFragment extends BaseMvpFragment<CreateOrderPresenter>
        implements View.OnClickListener, CreateOrderContract.IView, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, CarPlatFormAdapter.IRefreshPrice {
    private final static String TAG = CarCreateOrderFragment.class.getSimpleName();
    private CarPlatFormAdapter mPlatformAdapter;
    private InScrollGridView mLvPlatform;
    private TextView mTvMultiPlatformTip, mTvCostCenter, mTvBookTime, mTvWaitTime, mTvCarModel, mTvTravelStandard, mTvSelectPassenger;
    private CustomFontButton mTvStartTravel;
    private ArrayList<PlatformInfoModel> mPlatformLists;
    /**
     * Car-class labels shown in the type popup; the popup's selected index is used directly as an
     * index into this list, so its order defines which class each row picks.
     */
    private ArrayList<String> mPlatformTipLists;
    private LinearLayout mLlCreateOrderLayout;
    private LinearLayout mLlSelectCostcenter, mLlSelectTravelStandard, mLlSelectApproval;
    private LinearLayout mLlBookTimeLayout, mLlWaitTimeLayout;
    private TextView mTvApprovalMsg;
    private View view;
    /**
     * Cached instance handed out by newInstance; onDestroyView sets it back to null so the next
     * call builds a fresh fragment.
     */
    public static CarCreateOrderFragment mCarCreateOrderFragment;
    /**
     * Last non-empty button text from the presenter, kept so it can be restored when the button is
     * re-enabled after closePlatfromService replaced it with an error message.
     */
    private String mCreateOrdertext;
    private View mCarShadow;
    private View mFlOrderLayout;
    /**
     * Last panel height sent to the presenter; onGlobalLayout compares against it so the map is
     * only re-fitted when the height really changes.
     */
    private int createOrderLayoutHeight = 0;
    private View loadingCarTypePlatforms;

    public CarCreateOrderFragment() {
    }

    /**
     * Returns the cached fragment unless none exists or isNew is true, in which case a new one
     * replaces it; the second null check inside the lock stops two threads from both creating an
     * instance.
     */
    public static CarCreateOrderFragment newInstance(boolean isNew) {
        if (mCarCreateOrderFragment == null || isNew) {
            synchronized (CarCreateOrderFragment.class) {
                if (mCarCreateOrderFragment == null || isNew) {
                    mCarCreateOrderFragment = new CarCreateOrderFragment();
                }
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mCarCreateOrderFragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new CreateOrderPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG + " onCreate");
        // Posts an event with code 6 carrying a MapRequestEvent on the shared event bus as soon as
        // the fragment is created, before any view exists.
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initView, listener wiring and
        // initData (which calls presenter.start) run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car_create_order, container, false);
            initView(view);
            initEventListener();
            initData();
        } else {
            // A reused view may still be attached to the old container; removing it first avoids
            // the IllegalStateException Android throws when adding a child that already has a
            // parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }

    private void initData() {
        mPlatformTipLists = new ArrayList<String>() {{
            add("经济型");
            add("舒适型");
            add("商务型");
            add("豪华型");
        }};
        mPlatformLists = new ArrayList<PlatformInfoModel>();
        // The adapter is given this fragment as its price-refresh callback, which routes to
        // onRefreshPlatform.
        mPlatformAdapter = new CarPlatFormAdapter(mContext, this, mPlatformLists, R.layout.item_car_platform);
        mLvPlatform.setAdapter(mPlatformAdapter);
        // Started last, after the adapter exists, so any platform data the presenter delivers can
        // be shown immediately.
        presenter.start();
    }


    private void initEventListener() {
        view.findViewById(R.id.ll_select_platorm).setOnClickListener(this);
        view.findViewById(R.id.ll_select_passenger).setOnClickListener(this);
        view.findViewById(R.id.ll_select_cost_center).setOnClickListener(this);
        view.findViewById(R.id.ll_select_travel).setOnClickListener(this);
        mTvStartTravel.setOnClickListener(this);
        mLvPlatform.setOnItemClickListener(this);
        mLlBookTimeLayout.setOnClickListener(this);
        mLlWaitTimeLayout.setOnClickListener(this);
        mLlSelectApproval.setOnClickListener(this);
        // Registers the layout listener for the first layout pass; onGlobalLayout removes it after
        // one call, which is why showPlatforms and onTripTypeChanged register it again.
        mLlCreateOrderLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void initView(View view) {
        mLlCreateOrderLayout = (LinearLayout) view.findViewById(R.id.ll_create_order_layout);
        mTvSelectPassenger = (TextView) view.findViewById(R.id.tv_change_passenger);
        mCarShadow = view.findViewById(R.id.car_shadow);
        // Defaults the passenger row to the logged-in staff name; if no account info is available
        // the row keeps its layout text until refreshPassengerView is called.
        if (CarAccountInfo.getAccountInfo() != null) {
            mTvSelectPassenger.setText(CarAccountInfo.getAccountInfo().getStaffName());
        }
        mTvCarModel = (TextView) view.findViewById(R.id.tv_car_models);
        mTvTravelStandard = (TextView) view.findViewById(R.id.tv_travel_purpal);
        mTvStartTravel = (CustomFontButton) view.findViewById(R.id.tv_start_travel);
        mLvPlatform = (InScrollGridView) view.findViewById(R.id.lv_platform_list);
        mTvCostCenter = (TextView) view.findViewById(R.id.tv_cost_center);
        mLlBookTimeLayout = (LinearLayout) view.findViewById(R.id.layout_time_info);
        mTvBookTime = (TextView) view.findViewById(R.id.tv_select_order_time);
        mLlWaitTimeLayout = (LinearLayout) view.findViewById(R.id.ll_wait_time_info);
        mTvWaitTime = (TextView) view.findViewById(R.id.tv_wait_time);
        mTvMultiPlatformTip = (TextView) view.findViewById(R.id.tv_platform_info);
        mLlSelectCostcenter = (LinearLayout) view.findViewById(R.id.ll_select_cost_center);
        mLlSelectTravelStandard = (LinearLayout) view.findViewById(R.id.ll_select_travel);
        mLlSelectApproval = (LinearLayout) view.findViewById(R.id.ll_select_approval);
        mTvApprovalMsg = (TextView) view.findViewById(R.id.tv_approval_detail);
        mFlOrderLayout = view.findViewById(R.id.fl_order_layout);
        loadingCarTypePlatforms = view.findViewById(R.id.loadingCarTypePlatforms);
    }

    /**
     * Time of the last accepted start-travel click in milliseconds; -1 means no click yet, so the
     * first click always passes.
     */
    long lastClickTime = -1l;

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, CarCreateOrderFragment.class);
        // Each id check is a separate if rather than else-if; only one can match a given view, so
        // at most one branch runs.
        if (view.getId() == R.id.ll_select_approval) {// 选择审批单
            presenter.entryApprovalList();
        }
        if (view.getId() == R.id.ll_select_cost_center) {//选择成本中心
            presenter.selectCostcenter();
        }
        if (view.getId() == R.id.ll_select_travel) {// 选择差旅标准
            MobclickAgent.onEvent(mContext, "YC_CLBZ");
            // An empty label is sent as "" so the presenter never receives null.
            String standardName = "";
            if (!TextUtils.isEmpty(mTvTravelStandard.getText())) {
                standardName = mTvTravelStandard.getText().toString();
            }
            presenter.selectStandard(standardName);
        }

        if (view.getId() == R.id.ll_select_platorm) {//选择车型
            // The shadow is shown under the popup and hidden both on confirm and on dismiss, so it
            // clears however the popup closes.
            mCarShadow.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(mContext, "YC_CX");
            PopTypeHelper popTypeHelper = new PopTypeHelper(mContext);
            popTypeHelper.setListItem(mPlatformTipLists);
            popTypeHelper.setOnClickOkListener(new PopTypeHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String name, int id) {
                    presenter.setCarType(mPlatformTipLists.get(id));
                    mCarShadow.setVisibility(View.GONE);
                }
            });
            popTypeHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mCarShadow.setVisibility(View.GONE);
                }
            });
            popTypeHelper.show(view);
        }
        if (view.getId() == R.id.ll_select_passenger) {//选择乘车人
            MobclickAgent.onEvent(mContext, "YC_CCR");
            presenter.selectPassenger();
        }
        if (view.getId() == R.id.tv_start_travel) {
            // A disabled button (set by closePlatfromService) ignores taps here as well, so no
            // order can start while no platform is available.
            if (mTvStartTravel.isEnabled()) {
                // Allows at most one order attempt per 5000 ms; rejected taps show a toast and
                // never reach the presenter.
                if (!confirmReClick(5000)) {
                    showErrorMsg("您的操作太频繁，请稍后再试");
                    return;
                }
                MobclickAgent.onEvent(mContext, "YC_QRJC");
                presenter.startCreateOrder();
            }
        }
        //下单用车时间
        if (view.getId() == R.id.layout_time_info) {
            Na517AppointmentTimeDialog dialog = new Na517AppointmentTimeDialog(mContext);
            dialog.setOnIAppointmentTimeDialog(new Na517AppointmentTimeDialog.IAppointmentTimeDialog() {
                @Override
                public void onSelectTime(long time) {
                    // The label and the presenter are updated together from the same timestamp, so
                    // the shown time and the time used for the order match.
                    mTvBookTime.setText(DateUtil.getTimeStrByDateE(time));
                    presenter.setDepatureTime(time);
                }
            });
            dialog.show();
        }
        //下单接机时候的等待时间
        if (view.getId() == R.id.ll_wait_time_info) {
            Na517DriverWaitTimeDialog dialog = new Na517DriverWaitTimeDialog(mContext);
            dialog.setOnIDriverWaitTimeDialog(new Na517DriverWaitTimeDialog.IDriverWaitTimeDialog() {
                @Override
                public void onSelectTime(int time) {
                    // The wait-time dialog returns whole minutes, e.g. 15 is shown as "15分钟" and
                    // passed to the presenter as 15.
                    String timeStr = time + "分钟";
                    mTvWaitTime.setText(timeStr);
                    presenter.setFlightWaitTime(time);
                }
            });
            dialog.show();
        }
        //管理订车
        if (view.getId() == R.id.ll_manage_order_tip) {
            presenter.checkManageOrders();
        }
    }

    /**
     * Accepts a click only if more than delay ms have passed since the last accepted one. Example
     * with delay 5000: accepted at t=10000, then a tap at 13000 gives timeDes 3000, rejected, and
     * lastClickTime stays 10000; a tap at 15500 gives 5500 and is accepted. A zero or negative
     * difference, such as after the clock moves backward, is also accepted and resets the
     * timestamp.
     */
    private boolean confirmReClick(long delay) {
        boolean isClick = true;
        long time = System.currentTimeMillis();
        long timeDes = time - lastClickTime;
        if (0 < timeDes && timeDes < delay) {
            isClick = false;
        } else {
            lastClickTime = time;
        }
        return isClick;
    }

    /**
     * Keeps the separators and the travel-standard row's left margin consistent with which of the
     * two rows is visible; showTravelStandard applies the mirror rules, so both should be changed
     * together.
     */
    public void showCostCenter(boolean isShow) {
        if (isShow) {
            mLlSelectCostcenter.setVisibility(View.VISIBLE);
            if (mLlSelectTravelStandard.getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.view_space_line).setVisibility(View.VISIBLE);
            }
        } else {
            mLlSelectCostcenter.setVisibility(View.GONE);
            view.findViewById(R.id.view_space_line).setVisibility(View.GONE);
            if (mLlSelectTravelStandard.getVisibility() == View.GONE) {
                view.findViewById(R.id.view_standard_line).setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlSelectTravelStandard.getLayoutParams();//取控件当前的布局参数
                // With cost center hidden, the travel-standard row becomes the only row and loses
                // its 20dp left indent.
                layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                mLlSelectTravelStandard.setLayoutParams(layoutParams);
            }
        }
    }

    public void showTravelStandard(boolean isShow) {
        if (isShow) {
            mLlSelectTravelStandard.setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_standard_line).setVisibility(View.VISIBLE);
            if (mLlSelectCostcenter.getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.view_space_line).setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlSelectTravelStandard.getLayoutParams();//取控件当前的布局参数
                // Both rows visible: the travel-standard row is indented 20dp so it sits beside
                // the cost-center row's separator.
                layoutParams.setMargins(DisplayUtil.dp2px(20), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                mLlSelectTravelStandard.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlSelectTravelStandard.getLayoutParams();//取控件当前的布局参数
                layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                mLlSelectTravelStandard.setLayoutParams(layoutParams);
            }
        } else {
            mLlSelectTravelStandard.setVisibility(View.GONE);
            view.findViewById(R.id.view_space_line).setVisibility(View.GONE);
            if (mLlSelectCostcenter.getVisibility() == View.GONE) {
                view.findViewById(R.id.view_standard_line).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list and an empty list both end in closePlatfromService; only the empty case also
     * clears the grid, because the null case never touches mPlatformLists. The list object is
     * reused (cleared and refilled) since the adapter and notifySignPlatformPrice both hold it.
     */
    public void showPlatforms(ArrayList<PlatformInfoModel> showPlatforms) {
        if (showPlatforms == null) {
            closePlatfromService();
        } else {
            mPlatformLists.clear();
            mPlatformLists.addAll(showPlatforms);
            mPlatformAdapter = new CarPlatFormAdapter(mContext, this, mPlatformLists, R.layout.item_car_platform);
            mLvPlatform.setAdapter(mPlatformAdapter);
            if (showPlatforms.isEmpty()) {
                closePlatfromService();
            } else {
                // Re-enables the button after an earlier "no service" state and restores the saved
                // presenter text; without the saved text the error message would stay on an
                // enabled button.
                if (!mTvStartTravel.isEnabled()) {
                    mTvStartTravel.setEnabled(true);
                    if (StringUtils.isNotEmpty(mCreateOrdertext)) {
                        mTvStartTravel.setText(mCreateOrdertext);
                    }
                }
                mTvMultiPlatformTip.setVisibility(View.VISIBLE);
                if (showPlatforms.size() == 1) {
                    // With a single platform the tip line shows the duration text the renderer
                    // builds for the value -2.
                    setCarDurationTimeView(CarViewRender.getDurationText(mContext, -2));
                }
            }
            // The grid content may change the panel height, so the layout listener is registered
            // again to re-report it.
            mLlCreateOrderLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Disables ordering and replaces the button text. Example: with car model "舒适型" the text
     * becomes 该城市暂时无法提供"舒适型"车型服务; with an empty model the quoted part is left out.
     */
    private void closePlatfromService() {
        mTvMultiPlatformTip.setVisibility(View.GONE);
        mTvStartTravel.setEnabled(false);
        mTvStartTravel.setText("该城市暂时无法提供" + (TextUtils.isEmpty(mTvCarModel.getText()) ? "" : "\"" + mTvCarModel.getText() + "\"车型") + "服务");
    }

    //按行程类型显示或隐藏公共内容
    public void showPublicContentView(int tripType) {
        // Only trip types 1 and 2 change the shared section; any other value leaves its visibility
        // as it was.
        if (tripType == 2) {
            view.findViewById(R.id.layout_public_content).setVisibility(View.GONE);
        }
        if (tripType == 1) {
            view.findViewById(R.id.layout_public_content).setVisibility(View.VISIBLE);
        }
    }

    public void setTravelStandardView(String name) {
        // The placeholder prompt is ignored, so the label keeps its hint styling until a real
        // standard arrives.
        if (!"请选择差旅标准".equals(name)) {
            mTvTravelStandard.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            mTvTravelStandard.setText(name);
        }
    }

    public void setCarTypeView(String name) {
        mTvCarModel.setText(name);
    }

    /**
     * Updates one grid cell after a price result. The platform is only handled if platformId
     * appears in signPlatforms; the inner loop then finds its first index in mPlatformLists. When
     * isError is true, orgprice is set to -1, which onItemClick treats as an invalid price, so
     * that platform can no longer be selected.
     */
    public void notifySignPlatformPrice(ArrayList<PlatformInfoModel> signPlatforms, int platformId, boolean isError) {
        if (signPlatforms == null || signPlatforms.isEmpty()) {
            return;
        }
        int updatePos = -1;
        for (int i = 0; i < signPlatforms.size(); i++) {
            if (signPlatforms.get(i).platformID == platformId) {
                for (int j = 0; j < mPlatformLists.size(); j++) {
                    PlatformInfoModel platformInfoModel = mPlatformLists.get(j);
                    if (platformInfoModel.platformID == platformId) {
                        updatePos = j;
                        break;
                    }
                }
            }
        }
        if (updatePos != -1) {
            PlatformInfoModel platformInfoModel = mPlatformLists.get(updatePos);
            if (isError) {
                platformInfoModel.orgprice = -1;
            }
            mPlatformAdapter.updatePlatformView(updatePos, platformInfoModel, mLvPlatform, isError);
        }
    }

    public void setCostcenterView(String name) {
        // Both the default prompt string and an empty name are ignored, leaving the current label
        // unchanged.
        if (!getResources().getString(R.string.default_costcenter_prompt).equals(name) && StringUtils.isNotEmpty(name)) {
            mTvCostCenter.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            mTvCostCenter.setText(name);
        }
    }

    /**
     * On a created order, posts the code-6 event without payload, moves the InCarNode markers to
     * 0/1/2, and hands the order key data to the host activity, which decides the next screen; the
     * cast fails if the activity does not implement IFragmentViewListener.
     */
    @Override
    public void onCreateOrderDone(EntryWaitDriverParamModel orderKeyData) {
        EventBusUtils.post(new EventMessage(6));
        InCarNode.lastNode = 0;
        InCarNode.node = 1;
        InCarNode.nextNode = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderKeyData", orderKeyData);
        ((IFragmentViewListener) getActivity()).onFragmentChanged(bundle);
    }

    @Override
    public void showFillStandardDialog(String content) {
        // Only the right button does anything; the left and cancel paths just close the dialog.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", content, "", "去填写");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                String standardName = "";
                if (!TextUtils.isEmpty(mTvTravelStandard.getText())) {
                    // The current standard label is trimmed and passed back so the selection
                    // screen can start from it.
                    standardName = mTvTravelStandard.getText().toString().trim();
                }
                presenter.selectStandard(standardName);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showFillCostcenterDialog() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "请选择成本中心", "", "去填写");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                presenter.selectCostcenter();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Type 1 reports straight to the presenter with no dialog; types 2 to 5 stop the loading
     * dialog and ask first. The button that reports back is on the right for 2, 4 and 5 and on the
     * left for 3; the other button only dismisses the loading dialog. Any other type does nothing,
     * and a null type throws on unboxing in the switch.
     */
    @Override
    public void showConfirmRuleDialog(final Integer type, List<MessageVo> content) {
        switch (type) {
            case 1: {
                presenter.setStandardRuleResult(type);
                break;
            }
            case 2: {//type=2 提示 重新选择(left) 继续用车(right)
                dismissLoadingDialog();
                Na517CarRuleDialog dialog = new Na517CarRuleDialog(mContext, "提醒", content, "重新选择", "继续用车");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRightClick() {
                        presenter.setStandardRuleResult(type);
                    }
                });
                break;
            }
            case 3: {//type=3 提示 查看标准(left) 重新选择(right)
                dismissLoadingDialog();
                Na517CarRuleDialog dialog = new Na517CarRuleDialog(mContext, "提醒", content, "查看标准", "重新选择");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        presenter.setStandardRuleResult(type);
                    }

                    @Override
                    public void onRightClick() {
                        dismissLoadingDialog();
                    }
                });
                break;
            }
            case 4: {//type=4 提示 重新选择(left) 提交申请(right)
                dismissLoadingDialog();
                Na517CarRuleDialog dialog = new Na517CarRuleDialog(mContext, "提醒", content, "重新选择", "提交申请");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRightClick() {
                        presenter.setStandardRuleResult(type);
                    }
                });
                break;
            }
            case 5: {//超标用车申请审核中，提示 重新选择(left) 查看审核进度(right)
                dismissLoadingDialog();
                // Type 5 uses the plain confirm dialog with a fixed message, so content is not
                // shown in this case.
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "您的超标用车申请正在审核中，请在审核通过后重新叫车", "重新选择", "查看审核进度", new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override

                    public void onLeftClick() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRightClick() {
                        presenter.setStandardRuleResult(type);
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            }
        }
    }

    /**
     * The text is always saved but only shown at once while the button is enabled; if ordering is
     * closed it is applied later by showPlatforms.
     */
    public void showCreateOrderView(String text) {
        if (StringUtils.isNotEmpty(text)) {
            if (mTvStartTravel.isEnabled()) {
                mTvStartTravel.setText(text);
            }
            mCreateOrdertext = text;
        }
    }

    public void showBookTimeView(String time) {
        // An empty time leaves the row's visibility and text untouched rather than hiding it.
        if (StringUtils.isNotEmpty(time)) {
            mLlBookTimeLayout.setVisibility(View.VISIBLE);
            mTvBookTime.setText(time);
        }
    }

    //接机多等待时间
    public void showShuttlePickTimeView(String time) {
        if (!TextUtils.isEmpty(time)) {
            mLlWaitTimeLayout.setVisibility(View.VISIBLE);
            mTvWaitTime.setText(time);
        }
    }

    @Override
    public void setCarDurationTimeView(SpannableStringBuilder durationText) {
        // The platform tip line shows either this duration text or, when hidden by
        // closePlatfromService, nothing.
        mTvMultiPlatformTip.setText(durationText);
    }

    @Override
    public void showManageOrderTip(SpannableStringBuilder manageOrderTip) {

    }

    /**
     * Takes the user to an order already in progress: posts the code-6 event and passes the model
     * to the host, but unlike onCreateOrderDone leaves the InCarNode markers alone.
     */
    @Override
    public void onManageOrderTraveling(EntryWaitDriverParamModel model) {
        EventBusUtils.post(new EventMessage(6));
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderKeyData", model);
        ((IFragmentViewListener) getActivity()).onFragmentChanged(bundle);
    }

    @Override
    public void showApprovalView(boolean isShowApproval) {
        mLlSelectApproval.setVisibility(isShowApproval ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showApprovalText(SpannableStringBuilder approvalBuilder) {
        // An empty builder clears the text so the "请选择申请单" hint shows instead.
        if (approvalBuilder == null || TextUtils.isEmpty(approvalBuilder)) {
            mTvApprovalMsg.setHint("请选择申请单");
            mTvApprovalMsg.setText("");
        } else {
            mTvApprovalMsg.setText(approvalBuilder);
        }
    }

    @Override
    public void showLoadingCarTypePlatforms() {
        loadingCarTypePlatforms.setVisibility(View.VISIBLE);
        // Slides the order panel down from 100px above its resting place to 0 over 3 seconds with
        // a spring curve while the loading indicator runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlOrderLayout, "translationY", -100, 0);
        animator.setInterpolator(new SpringInterpolator(0.3f));
        animator.setDuration(3000).start();
        //loading
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingCarTypePlatforms.findViewById(R.id.ivLoadingCarTypePlatforms).getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void hideLoadingCarTypePlatforms() {
        loadingCarTypePlatforms.setVisibility(View.GONE);
        //loading
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingCarTypePlatforms.findViewById(R.id.ivLoadingCarTypePlatforms).getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a cost-center choice; other codes and cancelled results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.setBusinessCostcenter(data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        ((IFragmentViewListener) getActivity()).setTitleByFragment("");
        ((IFragmentViewListener) getActivity()).setLeftImageView(R.drawable.svg_title_blue_back_img);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels network requests tagged with the activity context and closes the loading dialog
        // so no callback tries to update the panel after its view is gone.
        NetWorkUtils.cancelRequestByTag(mContext);
        dismissLoadingDialog();
        // Clearing the cached instance forces newInstance to build a new fragment next time.
        mCarCreateOrderFragment = null;
        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG + " onDestroy");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onGlobalLayout() {
        // Called after layout passes while registered; the height is only sent when it differs
        // from the last one, e.g. 0 then 480 sends 480, and a second 480 is skipped.
        int onGlobalHeight = mLlCreateOrderLayout.getMeasuredHeight();
        if (createOrderLayoutHeight != onGlobalHeight) {
            presenter.addMapMarkerInBounds(mLlCreateOrderLayout.getMeasuredHeight());
            createOrderLayoutHeight = onGlobalHeight;
        }
        // Removes itself after one call, so height reporting happens only after the places that
        // register the listener again.
        mLlCreateOrderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(itemView, position, CarCreateOrderFragment.class);
        // A platform id of -1 marks a placeholder entry with no car type, and a price of 0 or
        // below (including the -1 set on price errors) marks an unusable price; neither can be
        // toggled.
        if (mPlatformLists.get(position).platformID == -1) return;//返回没有车型的时候，禁用
        if (mPlatformLists.get(position).orgprice <= 0) return;//价格无效时禁用
        mPlatformLists.get(position).isCheck = !mPlatformLists.get(position).isCheck;//切换选中状态
        // Only the touched cell is redrawn instead of notifying the whole adapter.
        mPlatformAdapter.updatePlatformView(position, mPlatformLists.get(position), mLvPlatform, false);
    }

    @Override
    public Activity getActivityContext() {
        return mContext;
    }

    @Override
    public void refreshPassengerView(String name) {
        mTvSelectPassenger.setText(name);
    }

    /**
     * Leaves the panel: posts event 35 with the shared CarDataWrapper, clears the grid (the
     * adapter still holds the now-empty list), lets the presenter release its work, resets the
     * InCarNode markers to 0/1/0, and tells the host to switch screens with no data.
     */
    public void onBackEvent() {
        EventBusUtils.post(new EventMessage(35, CarDataWrapper.getInstance()));
        mPlatformLists.clear();
        mLvPlatform.setAdapter(mPlatformAdapter);
        presenter.onDestroy();
        InCarNode.lastNode = 0;
        InCarNode.node = 1;
        InCarNode.nextNode = 0;
        ((IFragmentViewListener) getActivity()).onFragmentChanged(null);
    }

    public void onTripTypeChanged(int type) {
        // The trip type can show or hide rows, so the layout listener is registered again to
        // re-report the panel height.
        presenter.setTripTypeStatus(type);
        mLlCreateOrderLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    public void onRefreshPlatform(int platformId) {
        presenter.queryPlatformsFee(platformId);
    }
}
