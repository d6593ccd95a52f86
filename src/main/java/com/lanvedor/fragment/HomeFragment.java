/*
 * Builds and drives the home screen: a banner carousel, a grid of booking entries, a row of assist
 * services (approval and travel standard), and badges for unread messages and pending approvals.
 * initView binds the views and runs the setup steps in a fixed order. onResume refreshes both
 * counts and the company name, and when that name changed since it was last shown, it reloads
 * company-dependent configuration through the host activity. Taps on entry views are debounced,
 * checked for network and matched against the business_title array, then dispatched after a short
 * delay. A scanned QR code is parsed by uploadPc, which posts a token-state request before opening
 * the PC login screen.
 */
package com.lanvedor.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.ChoiseCompanyActivity;
import com.lanvedor.activity.MyStandardActivity;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.flight.InternalFlightActivity;
import com.lanvedor.activity.message.IBuinessMessageCountView;
import com.lanvedor.activity.message.MessageCountPresent;
import com.lanvedor.business.accountinformation.IBuinessAvd;
import com.lanvedor.business.approval.IBuinessUnReadMsgCountView;
import com.lanvedor.business.approval.UnReadMsgCountPresent;
import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AdvBean;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AndroidSysUtil;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.widget.NetworkImageHolderView;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.lanvedor.R;
import com.na517.costcenter.CostCenterCompont;
import com.na517.publiccomponent.convinentBanner.ConvenientBanner;
import com.na517.publiccomponent.convinentBanner.holder.CBViewHolderCreator;
import com.na517.publiccomponent.convinentBanner.listener.OnItemClickListener;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import support.widget.custom.SVGImageView;

/**
 * Serves as the click and touch listener for its own views, as the callback view for the
 * message-count, approval-count and advertisement presenters, and as the permission-request
 * callback.
 */
@Instrumented
public class HomeFragment extends AbstractBaseFragment implements View.OnClickListener, View.OnTouchListener, IBuinessMessageCountView, IBuinessUnReadMsgCountView, IBuinessAvd, PermissionCallBack {

    private ConvenientBanner mBanner;
    private ImageView mIvScan;
    private RecyclerView mRlFunction;
    private RecyclerView mRlService;
    private TextView mTvEntName;
    /**
     * Badge on the approval item, assigned only when that item is bound; it stays null until then,
     * so count updates check it before use.
     */
    private TextView mTvApprovalRedCircle;
    private TextView mTvMsgTip;
    /**
     * Titles whose array index decides which module onClick opens.
     */
    private String[] mBusinessTitles;
    /**
     * Set true only by checkCameraPermission when the camera is already granted, and never reset
     * afterwards.
     */
    private boolean isPermissionGranted = false;
    /**
     * Last pending-approval count, stored even when no badge is bound so the approval screen still
     * receives it.
     */
    private int mMessageCount = 0;

    //Map缓存功能按钮
    private HashMap<String, View> functionMap = new HashMap<>();
    /**
     * One shared press animation, built on the first touch and reused for every item.
     */
    private ScaleAnimation animationScale;
    /**
     * Kept in a field so the same callback can be handed on to the PC login screen after a
     * successful scan.
     */
    private ScanCallBack scanCallBack;
    /**
     * Set by initTitle when the shown company name differs from the account's, and cleared by
     * changeCompany.
     */
    boolean isEntChanged = false;
    /**
     * Banner data read by the item click handler by position, so it must always be the list the
     * banner is showing.
     */
    private List<AdvBean> mAdList;
    /**
     * A value of -1 means no click has been accepted yet; the difference from the current time
     * then far exceeds any interval, so the first tap passes.
     */
    long lastClickTime = -1;
    private String functionName;

    @Override
    public int getContentView() {
        return R.layout.fragment_template_layout;
    }

    @Override
    public void initView() {
        // The translucent status-bar flag is only available from API 19 (KitKat), so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        BuinessUrlConfig.setCashierUrl(getContext());
        mBanner = (ConvenientBanner) $(R.id.convenient_banner);
        mIvScan = (ImageView) $(R.id.iv_scan);
        mRlFunction = (RecyclerView) $(R.id.rl_function);
        mRlService = (RecyclerView) $(R.id.rl_service);
        mTvEntName = (TextView) $(R.id.tv_ent_name);
        mTvMsgTip = (TextView) $(R.id.tv_msg_circle);

        // initTitle must run after mTvEntName is bound above, and initFunctionTitle loads the
        // titles that onClick later matches tags against.
        initEventListener();
        initFunctionTitle();
        initTitle();
        initBanner();
        initFunction();
        initAssistService();
    }


    /**
     * The index order of this array is the index order onClick dispatches on.
     */
    private void initFunctionTitle() {
        mBusinessTitles = getResources().getStringArray(R.array.business_title);
    }


    private void initEventListener() {
        mTvEntName.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        $(R.id.rl_msg_center).setOnClickListener(this);
    }

    /**
     * Both presenters fetch asynchronously and report back through notifyInitMessageCountView and
     * notifyInitApprovalMsgCountView. Calling this from onResume refreshes the badges each time
     * the fragment returns.
     */
    private void initMsgData() {
        new MessageCountPresent(this).getMessageCount(getActivity());
        new UnReadMsgCountPresent(this).getApprovalMsgCountByGateway();
    }

    /**
     * 辅助服务 审批 差旅标准
     */
    private void initAssistService() {
        // The item texts double as view tags and functionMap keys, so they must equal entries of
        // business_title for a tap to reach a destination.
        final List<String> sd = new ArrayList<String>() {
            {
                add("审批");
                add("差旅标准");
            }
        };

        mRlService.setAdapter(new BaseRecyclerViewAdapter<String>(mContext, sd, R.layout.layout_item_assist_service) {
            // Left empty because all binding is done in the onBindViewHolder override below, which
            // does not call super.
            @Override
            public void getView(BaseRecyclerViewHolder holder, String o, int position) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // onClick reads the tag to find the title index. Rebinding the same text replaces
                // its functionMap entry, so the map holds one view per item text.
                holder.itemView.setTag(sd.get(position));
                functionMap.put(sd.get(position), holder.itemView);
                holder.itemView.setOnTouchListener(HomeFragment.this);
                holder.itemView.setOnClickListener(HomeFragment.this);
                SVGImageView mIvService = (SVGImageView) holder.itemView.findViewById(R.id.iv_service);
                if (sd.get(position).equals("审批")) {
                    // Only the approval item has a badge. Counts that arrive before this binding
                    // only update mMessageCount.
                    mTvApprovalRedCircle = (TextView) holder.itemView.findViewById(R.id.tv_my_approval_circle);
                    mIvService.setSvgRes(R.drawable.svg_icon_aproval_tag);
                } else if (sd.get(position).equals("差旅标准")) {
                    mIvService.setSvgRes(R.drawable.svg_icon_standard_tag);
                }
                ((TextView) holder.itemView.findViewById(R.id.tv_service_title)).setText(sd.get(position));
            }
        });
    }

    /*
      国内机票 酒店 用车 火车票 国际机票
     */
    private void initFunction() {
        // Five booking entries, bound the same way as the assist services, so tags, map keys and
        // listeners follow the same rules.
        final List<String> sd = new ArrayList<String>() {
            {
                add("国内机票");
                add("酒店");
                add("用车");
                add("火车票");
                add("国际机票");
            }
        };
        mRlFunction.setAdapter(new BaseRecyclerViewAdapter<String>(mContext, sd, R.layout.layout_item_function) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, String o, int position) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                holder.itemView.setTag(sd.get(position));
                functionMap.put(sd.get(position), holder.itemView);
                holder.itemView.setOnTouchListener(HomeFragment.this);
                holder.itemView.setOnClickListener(HomeFragment.this);
                SVGImageView mCarTag = (SVGImageView) holder.itemView.findViewById(R.id.svg_car_tag);
                //国内机票、酒店、用车、火车、国际机票
                if ("国内机票".equals(sd.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_flight_tag);
                } else if ("酒店".equals(sd.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_hotel_tag);
                } else if ("用车".equals(sd.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_car_tag);
                } else if ("火车票".equals(sd.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_train_tag);
                } else if ("国际机票".equals(sd.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_inter_flight_tag);
                }
                ((TextView) holder.itemView.findViewById(R.id.tv_business)).setText(sd.get(position));
            }
        });
    }

    /**
     * Returns without touching the name when the user info or its enterprise list is missing or
     * empty, or when the view is not bound yet.
     */
    private void initTitle() {
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (info == null || info.entAndTmcShortInfoList == null || info.entAndTmcShortInfoList.size() == 0 ||
                mTvEntName == null) {
            return;
        }
        String entName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        // A change is flagged only when a name was already shown, so the first fill from initView
        // never counts as a switch. For example, shown "A" with account "B" sets the flag; an
        // empty view with account "B" does not.
        if (!TextUtils.isEmpty(mTvEntName.getText()) && !mTvEntName.getText().equals(entName)) {
            isEntChanged = true;
        }
        mTvEntName.setText(entName);
    }

    /**
     * Three local drawable pages are shown until notifyAvdResult replaces them with server ads.
     */
    private void initBanner() {
        if (mBanner != null) {
            mAdList = new ArrayList<>();
            AdvBean advBean = new AdvBean();
            advBean.adContent = "drawable://2131230833";
            mAdList.add(advBean);

            AdvBean advBean1 = new AdvBean();
            advBean1.adContent = "drawable://2131230834";
            mAdList.add(advBean1);
            AdvBean advBean2 = new AdvBean();
            advBean2.adContent = "drawable://2131230835";
            mAdList.add(advBean2);
            mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, mAdList).setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.adv_dot_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageTransformer(new AccordionTransformer());
            mBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens a web page only when the ad has an action and a nonzero adType. The
                    // local default pages set neither field.
                    if (!StringUtils.isNullOrEmpty(mAdList.get(position).adAction) && mAdList.get(position).adType != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "差旅壹号");
                        bundle.putString("Url", mAdList.get(position).adAction);
                        IntentUtils.startActivity(getContext(), BaseWebViewActivity.class, bundle);
                    }
                }
            });
        }
    }

    @Override
    public AdvRequestBean getAvdReqestParam() {
        AdvRequestBean advRequestBean = new AdvRequestBean();
        advRequestBean.adsKeyList = new ArrayList<>();
        advRequestBean.adsPackage = "YOUR_APP_SOURCE_ID";
        advRequestBean.enterpriseNum = Na517Application.getInstance().getAccountInfo().getCompanyID();
        advRequestBean.adsKeyList.add("Adskey_1");
        advRequestBean.adsKeyList.add("Adskey_2");
        advRequestBean.adsKeyList.add("Adskey_3");
        return advRequestBean;
    }

    @Override
    public void notifyAvdResult(AdvResponseBean advResponseBean) {
        // A null or empty response keeps the pages already shown.
        if (advResponseBean == null || advResponseBean.mAdList == null || advResponseBean.mAdList.size() == 0) {
            return;
        }
        // mAdList is replaced together with the pages, so click positions index the same list the
        // banner displays.
        mAdList = advResponseBean.mAdList;
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, advResponseBean.mAdList).setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.adv_dot_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageTransformer(new AccordionTransformer());
    }

    @Override
    public void notifyInitMessageCountView(int count) {
        // Zero hides the badge, 1 to 99 shows the number, and anything above 99 shows "99+". For
        // example, 150 is shown as "99+".
        if (count == 0) {
            mTvMsgTip.setVisibility(View.GONE);
        } else {
            if (count > 99) {
                mTvMsgTip.setVisibility(View.VISIBLE);
                mTvMsgTip.setText("99+");
            } else {
                mTvMsgTip.setVisibility(View.VISIBLE);
                mTvMsgTip.setText(String.valueOf(count));
            }
        }
    }

    /**
     * 获取待审批消息数量入参
     */
    @Override
    public ApproveNumQueryReq getApprovalMsgCountParam() {
        // Fills the request from the current account: staff name, payment staff ID and company ID.
        ApproveNumQueryReq requestParam = new ApproveNumQueryReq();
        requestParam.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        requestParam.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        requestParam.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        return requestParam;
    }

    /**
     * 获取待审批消息数量出参
     */
    @Override
    public void notifyInitApprovalMsgCountView(ApproveNumQueryRes res) {
        // Stored before the null check so the approval screen gets the count even if the badge is
        // not bound yet. The badge uses the same 0 / 1–99 / "99+" rule as the message badge.
        mMessageCount = res.Approve;
        if (mTvApprovalRedCircle != null) {
            if (res.Approve == 0) {
                mTvApprovalRedCircle.setVisibility(View.GONE);
            } else {
                if (res.Approve > 99) {
                    mTvApprovalRedCircle.setVisibility(View.VISIBLE);
                    mTvApprovalRedCircle.setText("99+");
                } else {
                    mTvApprovalRedCircle.setVisibility(View.VISIBLE);
                    mTvApprovalRedCircle.setText(String.valueOf(res.Approve));
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel while the fragment is hidden; onResume restarts it.
        mBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initTitle must run before the isEntChanged check, because it is the step that sets the
        // flag.
        initMsgData();
        initTitle();
        if (isEntChanged) {//切换公司后的操作
            changeCompany();
        }
        //轮播
        mBanner.startTurning(5000);
    }

    private void changeCompany() {
        // Cleared first so the reload is not repeated on the next resume, even when the early
        // return below is taken.
        isEntChanged = false;
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (info == null || info.entAndTmcShortInfoList == null || info.entAndTmcShortInfoList.size() == 0) {
            return;
        }
        // The fragment must be hosted by TravelMainActivity, or this cast fails.
        TravelMainActivity travelMainActivity = (TravelMainActivity) getActivity();
        if (travelMainActivity.mPersonalInfromationFragment != null) {
            travelMainActivity.mPersonalInfromationFragment.setUserInfo();
        }
        travelMainActivity.checkConfigForContacts();
        travelMainActivity.fetchBusinessStandardType(); //切换公司后，重新获取差旅标准
        //用户定义配置 获取成本中心
        CostCenterCompont costcenterCompont = new CostCenterCompont(mContext);
        costcenterCompont.initCostCenter(Na517Application.getInstance().getAccountInfo().getCompanyID());
        //模板配置
        Na517Application.getInstance().getAccountInfo();
        ConfigRenderCompont configRenderCompont = new ConfigRenderCompont();
        configRenderCompont.initData(Na517Application.getInstance().getAccountInfo().getmTMCNo(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(),
                -1, null);
    }

    @Override
    public void onClick(View view) {
        // Records the click with the crash-tracking agent before handling it.
        CrashTrail.getInstance().onClickEventEnter(view, HomeFragment.class);
        switch (view.getId()) {
            case R.id.tv_ent_name:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.startActivity(mContext, ChoiseCompanyActivity.class, bundle);
                break;
            case R.id.iv_scan:
                // isPermissionGranted only becomes true here when the camera is already granted.
                // Otherwise the request runs asynchronously and hasAllPermission starts the scan.
                checkCameraPermission();
                if (isPermissionGranted) {
                    startToScan();
                }
                break;
            case R.id.ll_function_layout:
                // Taps within 500 ms of the last accepted tap show a toast and are dropped. With
                // no network, the method returns before any dispatch.
                if (!confirmReClick(500)) {
                    ToastUtils.showMessage("您的操作太频繁，请稍后再试");
                    break;
                }
                if (!NetworkRequest.isNetworkConnected()) {
                    ToastUtils.showMessage("请检查网络连接！");
                    return;
                }
                // Every title equal to the tag posts its own delayed dispatch with that title's
                // index.
                if (view.getTag() instanceof String) {
                    if (mBusinessTitles == null) {
                        mBusinessTitles = getResources().getStringArray(R.array.business_title);
                    }
                    if (mBusinessTitles != null) {
                        for (int i = 0; i < mBusinessTitles.length; i++) {
                            if (mBusinessTitles[i].equals(view.getTag())) {
                                final int itemIndex = i;
                                // The 250 ms delay lets the 200 ms shrink of the press animation
                                // play before the new screen opens.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Indices follow the business_title order: 0 to 3 open
                                        // flight, hotel, car and railway modules with an analytics
                                        // event, 4 opens international flights with a configured
                                        // URL, 5 hides the approval badge and opens approvals with
                                        // the stored count, and 6 opens the travel standard page.
                                        if (itemIndex == 0) {
                                            MobclickAgent.onEvent(getActivity(), "SY_JP");
                                            ComponentUtil.entryFlight(mContext);
                                        } else if (itemIndex == 1) {
                                            MobclickAgent.onEvent(getActivity(), "JD_JDXZ");
                                            ComponentUtil.entryHotelModule(mContext);
                                        } else if (itemIndex == 2) {
                                            LogUtils.e("v touch function event klkl");
                                            MobclickAgent.onEvent(getActivity(), "SY_YC");
                                            ComponentUtil.callCarModule(mContext);
                                        } else if (itemIndex == 3) {
                                            MobclickAgent.onEvent(getActivity(), "SY-HCP");
                                            ComponentUtil.callRailway(getActivity());
                                        } else if (itemIndex == 4) {
                                            //跳转国际机票
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("Url", BuinessUrlConfig.getInternalFlightStr());
                                            IntentUtils.startActivity(getActivity(), InternalFlightActivity.class, mBundle);
                                        } else if (itemIndex == 5) {
                                            //跳转审批
                                            mTvApprovalRedCircle.setVisibility(View.GONE);
                                            ComponentUtil.callApproval(getActivity(), mMessageCount);
                                        } else if (itemIndex == 6) {
                                            //跳转差旅标准
                                            IntentUtils.startActivity(mContext, MyStandardActivity.class);
                                        }
                                    }
                                }, 250);
                            }
                        }
                    }
                }
                break;
            //跳转消息中心
            case R.id.rl_msg_center:
                // Hides the badge at once; the next resume fetches the count again.
                mTvMsgTip.setVisibility(View.GONE);
                ComponentUtil.entryMsgCenter(mContext);
                break;
        }
    }

    /**
     * Rejects a tap when the previous accepted tap was under joinInterval ms ago. Rejected taps
     * leave lastClickTime unchanged. For example, with a last tap at 1000 and an interval of 500,
     * a tap at 1300 is rejected and a tap at 1600 is accepted and stored. A zero or negative
     * difference is accepted.
     */
    private boolean confirmReClick(long joinInterval) {
        boolean isJoin = true;
        long time = System.currentTimeMillis();
        long timeDes = time - lastClickTime;
        if (0 < timeDes && timeDes < joinInterval) {
            isJoin = false;
        } else {
            lastClickTime = time;
        }
        return isJoin;
    }

    private void checkCameraPermission() {
        // When the camera permission is missing, the whole camera permission group is requested,
        // with this fragment receiving the result.
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(getActivity());
            mPermissionUtils.requestPermission(this, this, new String[][]{Permission.Group.CAMERA});
        } else {
            isPermissionGranted = true;
        }
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (animationScale == null) {
                    animationScale = new ScaleAnimation(1f, 0.92f, 1f, 0.93f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animationScale.setDuration(200);
                    animationScale.setRepeatCount(1);
                    animationScale.setRepeatMode(ScaleAnimation.REVERSE);
                    animationScale.setFillAfter(true);
                }

                for (String funcName : functionMap.keySet()) {
                    functionMap.get(funcName).clearAnimation();
                }
                v.startAnimation(animationScale);

            }
            break;
            case MotionEvent.ACTION_UP: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.clearAnimation();
                    }
                }, 400);
            }
            break;
        }
        return getActivity().onTouchEvent(event);
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        startToScan();
    }

    /**
     * Opens the capture screen and registers a static callback, so a scan result comes back to
     * uploadPc.
     */
    private void startToScan() {
        if (AndroidSysUtil.isCameraCanUse(getActivity())) {
            IntentUtils.startActivity(getActivity(), CaptureActivity.class);
            scanCallBack = new ScanCallBack() {

                @Override
                public void setScanResult(String scanResult) {
                    uploadPc(scanResult);
                }
            };
            CaptureActivity.setScanCallBack(scanCallBack);
        } else {
            ToastUtils.showMessage("请打开相机权限");
        }
    }

    /**
     * A URL is accepted only if it contains "BetterScan", "?" and "=", passes
     * PCLoginActivity.isOwnSite and then matches the URL pattern. Anything else shows an
     * invalid-code toast.
     */
    private void uploadPc(String url) {
        final String urlResult = url;
        if (url.contains("BetterScan") && url.contains("?") && url.contains("=") && PCLoginActivity.isOwnSite(url)) {

            Pattern pattern = Pattern.compile("^((http|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])$");
            // 匹配URL的正则表达式
            if (!pattern.matcher(url).matches()) {
                Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
            } else {
                // s is everything before the first "?", and params is the query. For the query
                // "code=ab12&_=1700&x=1", ampIndex is 9 and tsIndex is 9.
                final String s = url.substring(0, url.indexOf("?"));
                final String params = urlResult.replace(s + "?", "");
                final int ampIndex = params.indexOf("&");
                final int tsIndex = params.indexOf("&_=");
                // Both a first "&" and an "&_=" parameter are required; a missing one means the
                // code is invalid.
                if (ampIndex < 0 || tsIndex < 0) {
                    Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Continuing the example, tsEnd is 16, so uniqelCode is "ab12" (after the first
                // "=" up to the first "&") and timeStamp is "1700" (the "_" value up to the next
                // "&" or the end).
                final int tsEnd = params.indexOf("&", tsIndex + 1);
                final String uniqelCode = params.substring(params.indexOf("=") + 1, ampIndex);
                final String timeStamp = params.substring(tsIndex + 3, tsEnd < 0 ? params.length() : tsEnd);
                // Comma-joined base URL, code and timestamp handed on to the PC login screen.
                final String pcLoginInfo = s + "," + uniqelCode + "," + timeStamp;


                // Posts the setTokenState call to the scanned base URL, showing a loading dialog
                // until either callback dismisses it.
                NetWorkUtils.start(getActivity(), s, "setTokenState", getPCLoginParams(uniqelCode, timeStamp), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {

                        dismissLoadingDialog();
                        // A non-object reply becomes an empty object, so a missing code reads as 0
                        // and shows the failure toast. Code 1 opens PC login, and code 4 shows the
                        // server's message.
                        Object parsed = JSONObject.parse(result);
                        com.alibaba.fastjson.JSONObject parse = parsed instanceof com.alibaba.fastjson.JSONObject
                                ? (com.alibaba.fastjson.JSONObject) parsed : new com.alibaba.fastjson.JSONObject();
                        Integer codeValue = parse.getInteger("code");
                        int code = codeValue == null ? 0 : codeValue;
                        if (code == 1) {
                            Toast.makeText(getActivity(), "扫码成功,点击确认登录", Toast.LENGTH_SHORT).show();
                            PCLoginActivity.intoPCLoginActivity(getActivity(), pcLoginInfo, scanCallBack);
                        } else if (code == 4) {
                            Toast.makeText(getActivity(), parse.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "扫描失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });


            }
        } else {
            Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Marks the scanned code with token state 1 for the current user, TMC and company, using the
     * scanned timestamp as modifyTime.
     */
    private JSONObject getPCLoginParams(String uniqelCode, String timeStamp) {
        JSONObject pcLoginParams = new JSONObject();
        final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        pcLoginParams.put("uniqueString", uniqelCode);
        pcLoginParams.put("userNo", accountInfo.getmUserNo());
        pcLoginParams.put("tokenState", 1);
        pcLoginParams.put("tmcNo", accountInfo.getmTMCNo());
        pcLoginParams.put("appSourceID", "YOUR_APP_SOURCE_ID");
        pcLoginParams.put("companyNo", accountInfo.getCompanyID());
        pcLoginParams.put("modifyTime", timeStamp);
        return pcLoginParams;
    }

}
