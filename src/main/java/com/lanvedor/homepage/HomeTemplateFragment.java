package com.lanvedor.homepage;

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
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.flight.InternalFlightActivity;
import com.lanvedor.activity.message.IBuinessMessageCountView;
import com.lanvedor.activity.message.MessageCountPresent;
import com.lanvedor.business.accountinformation.AvdPresent;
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
import com.na517.publiccomponent.convinentBanner.ConvenientBanner;
import com.na517.publiccomponent.convinentBanner.holder.CBViewHolderCreator;
import com.na517.publiccomponent.convinentBanner.listener.OnItemClickListener;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import support.widget.custom.SVGImageView;

@Instrumented
public class HomeTemplateFragment extends AbstractBaseFragment implements IBuinessAvd,
        IBuinessMessageCountView, IBuinessUnReadMsgCountView, View.OnClickListener, View.OnTouchListener, PermissionCallBack {
    private RecyclerView mRlFunction;
    private RecyclerView mRlService;
    private List<AdvBean> mAdList;
    private ConvenientBanner mBanner;
    private ImageView mIvScan;
    private String[] mBusinessTitles;
    private TextView mTvEntName;
    private TextView mTvApprovalRedCircle;
    private TextView mTvMsgTip;
    private boolean isPermissionGranted = false;
    boolean isEntChanged = false;
    private ScanCallBack scanCallBack;

    @Override
    public int getContentView() {
        return R.layout.fragment_template_layout;
    }


    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        BuinessUrlConfig.setCashierUrl(getContext());
        mBanner = $(R.id.convenient_banner);
        mIvScan = $(R.id.iv_scan);
        mRlFunction = $(R.id.rl_function);
        mRlService = $(R.id.rl_service);
        mTvEntName = $(R.id.tv_ent_name);
        mTvMsgTip = $(R.id.tv_msg_circle);
        initEventListener();
        initFunctionTitle();
        initTitle();
        initBanner();
        initFunction();
        initAssistService();
    }

    private void initFunctionTitle() {
        mBusinessTitles = getResources().getStringArray(R.array.business_title);
    }

    private void initEventListener() {
        mTvEntName.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        $(R.id.rl_msg_center).setOnClickListener(this);
    }

    private void initMsgData() {
        new MessageCountPresent(this).getMessageCount(getActivity());
        new UnReadMsgCountPresent(this).getApprovalMsgCount(BaseApplication.getContext());
    }

    private void initAssistService() {
        final List<String> assistTitles = new ArrayList<String>() {
            {
                add("审批");
                add("差旅标准");
            }
        };
        mRlService.setAdapter(new BaseRecyclerViewAdapter(mContext, assistTitles, R.layout.layout_item_assist_service) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setTag(assistTitles.get(position));
                holder.itemView.setOnTouchListener(HomeTemplateFragment.this);
                holder.itemView.setOnClickListener(HomeTemplateFragment.this);
                SVGImageView mIvService = (SVGImageView) holder.itemView.findViewById(R.id.iv_service);
                if (assistTitles.get(position).equals("审批")) {
                    mTvApprovalRedCircle = (TextView) holder.itemView.findViewById(R.id.tv_my_approval_circle);
                    mIvService.setSvgRes(R.drawable.svg_icon_aproval_tag);
                } else if (assistTitles.get(position).equals("差旅标准")) {
                    mIvService.setSvgRes(R.drawable.svg_icon_standard_tag);
                }
                ((TextView) (holder.itemView.findViewById(R.id.tv_service_title))).setText(assistTitles.get(position));
            }
        });
    }

    private void initFunction() {
        final List<String> functionTitles = new ArrayList<String>() {
            {
                add("国内机票");
                add("酒店");
                add("用车");
                add("火车");
                add("国际机票");

            }
        };
        mRlFunction.setAdapter(new BaseRecyclerViewAdapter(mContext, functionTitles, R.layout.layout_item_function) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setTag(functionTitles.get(position));
                holder.itemView.setOnTouchListener(HomeTemplateFragment.this);
                holder.itemView.setOnClickListener(HomeTemplateFragment.this);
                SVGImageView mCarTag = (SVGImageView) holder.itemView.findViewById(R.id.svg_car_tag);
                if ("国内机票".equals(functionTitles.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_flight_tag);
                } else if ("酒店".equals(functionTitles.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_hotel_tag);
                } else if ("用车".equals(functionTitles.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_car_tag);
                } else if ("火车".equals(functionTitles.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_train_tag);
                } else if ("国际机票".equals(functionTitles.get(position))) {
                    mCarTag.setSvgRes(R.drawable.svg_icon_inter_flight_tag);
                }
                ((TextView) (holder.itemView.findViewById(R.id.tv_business))).setText(functionTitles.get(position));
            }
        });
    }

    private void initTitle() {
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (info != null && info.entAndTmcShortInfoList != null && info.entAndTmcShortInfoList.size() != 0 && mTvEntName != null) {
            String entName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            if (!TextUtils.isEmpty(mTvEntName.getText()) && !mTvEntName.getText().equals(entName)) {
                isEntChanged = true;
            }
            mTvEntName.setText(entName);
        }
    }


    private void initBanner() {
        if (null != mBanner) {
            new AvdPresent(getActivity(), this).getAvdData();
            mAdList = new ArrayList<>();
            AdvBean advBean = new AdvBean();
            advBean.adContent = "drawable://2131230833";
            mAdList.add(advBean);
            advBean = new AdvBean();
            advBean.adContent = "drawable://2131230834";
            mAdList.add(advBean);
            advBean = new AdvBean();
            advBean.adContent = "drawable://2131230835";
            mAdList.add(advBean);
            mBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, mAdList)
                    //设置Indicator的显示
                    .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.adv_dot_focused})
                    //设置指示器水平居中对齐
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    //设置PageTransformer
                    .setPageTransformer(new AccordionTransformer());
            mBanner.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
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
        advRequestBean.adsPackage = "travel517.gjjtcl";
        advRequestBean.enterpriseNum = Na517Application.getInstance().getAccountInfo().getCompanyID();
        advRequestBean.adsKeyList.add("Adskey_1");
        advRequestBean.adsKeyList.add("Adskey_2");
        advRequestBean.adsKeyList.add("Adskey_3");
        return advRequestBean;
    }

    @Override
    public void notifyAvdResult(final AdvResponseBean advResponseBean) {
        if (advResponseBean != null && advResponseBean.mAdList != null && advResponseBean.mAdList.size() != 0) {
            mAdList = advResponseBean.mAdList;
            mBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, advResponseBean.mAdList)
                    //设置Indicator的显示
                    .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.adv_dot_focused})
                    //设置指示器水平居中对齐
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    //设置PageTransformer
                    .setPageTransformer(new AccordionTransformer());
        }


    }

    @Override
    public void notifyInitMessageCountView(int count) {
        if (count == 0) {
            mTvMsgTip.setVisibility(View.GONE);
        } else if (count > 99) {
            mTvMsgTip.setVisibility(View.VISIBLE);
            mTvMsgTip.setText("99+");
        } else {
            mTvMsgTip.setVisibility(View.VISIBLE);
            mTvMsgTip.setText(String.valueOf(count));
        }

    }

    @Override
    public ApproveNumQueryReq getApprovalMsgCountParam() {
        ApproveNumQueryReq requestParam = new ApproveNumQueryReq();
        requestParam.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        requestParam.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        requestParam.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        return requestParam;
    }

    @Override
    public void notifyInitApprovalMsgCountView(ApproveNumQueryRes res) {
        if (mTvApprovalRedCircle != null) {
            if (res.Approve == 0) {
                mTvApprovalRedCircle.setVisibility(View.GONE);
            } else if (res.Approve > 99) {
                mTvApprovalRedCircle.setVisibility(View.VISIBLE);
                mTvApprovalRedCircle.setText("99+");
            } else {
                mTvApprovalRedCircle.setVisibility(View.VISIBLE);
                mTvApprovalRedCircle.setText(String.valueOf(res.Approve));
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopTurning();//停止翻页
    }

    @Override
    public void onResume() {
        super.onResume();
        initMsgData();
        initTitle();
        if (isEntChanged) {
            changeCompany();
        }
        mBanner.startTurning(5000L);//开始自动翻页
    }

    private void changeCompany() {
        isEntChanged = false;
        //获取关联企业信息
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (info == null || info.entAndTmcShortInfoList == null || info.entAndTmcShortInfoList.size() == 0) {
            return;
        }
        TravelMainActivity travelMainActivity = ((TravelMainActivity) getActivity());
        if (travelMainActivity.mPersonalInfromationFragment != null) {
            travelMainActivity.mPersonalInfromationFragment.setUserInfo();
        }
        travelMainActivity.checkConfigForContacts();
        travelMainActivity.fetchBusinessStandardType();
        ConfigRenderCompont configRenderCompont = new ConfigRenderCompont();
        configRenderCompont.initData(Na517Application.getInstance().getAccountInfo().getmTMCNo(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(), -1, null);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HomeTemplateFragment.class);
        switch (view.getId()) {
            case R.id.iv_scan:
                checkCameraPermission();
                if (isPermissionGranted) {
                    startToScan();
                }
                break;
            case R.id.ll_function_layout:
                if (view.getTag() instanceof String) {
                    if (mBusinessTitles == null) {
                        mBusinessTitles = getResources().getStringArray(R.array.business_title);
                    }
                    if (mBusinessTitles != null) {
                        for (int i = 0; i < mBusinessTitles.length; i++) {
                            if (mBusinessTitles[i].equals(view.getTag())) {
                                final int itemIndex = i;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (itemIndex == 0) {
                                            MobclickAgent.onEvent(getActivity(), "SY_JP");
                                            // 机票模块，跳转原生机票
                                            ComponentUtil.entryFlight(mContext);
                                        } else if (itemIndex == 1) {
                                            MobclickAgent.onEvent(getActivity(), "JD_JDXZ");
                                            // 酒店模块
                                            ComponentUtil.entryHotelModule(mContext);
                                        } else if (itemIndex == 2) {
                                            MobclickAgent.onEvent(getActivity(), "SY_YC");
                                            //用车模块
                                            ComponentUtil.callCarModule(mContext);
                                        } else if (itemIndex == 3) {
                                            MobclickAgent.onEvent(getActivity(), "SY-HCP");
                                            //火车模块
                                            ComponentUtil.callRailway(getActivity());
                                        } else if (itemIndex == 4) {
                                            Bundle mBundle = new Bundle();
                                            //国际机票
                                            mBundle.putString("Url", BuinessUrlConfig.getInternalFlightStr());
                                            IntentUtils.startActivity(getActivity(), InternalFlightActivity.class, mBundle);
                                        } else if (itemIndex == 5) {
                                            //点击审批红点隐藏
                                            mTvApprovalRedCircle.setVisibility(View.GONE);
                                            Bundle bundleApproval = new Bundle();
                                            //原生审批
                                            bundleApproval.putString("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?",
                                                    "&url=/approve/approveIndexPage"));
                                            IntentUtils.startActivity(getActivity(), ApprovalActivity.class, bundleApproval);
                                        } else if (itemIndex == 6) {
                                            IntentUtils.startActivity(mContext, MyStandardActivity.class);
                                        }
                                    }
                                }, 250);
                            }
                        }
                    }
                }
                break;
            case R.id.rl_msg_center:
                mTvMsgTip.setVisibility(View.GONE);
                ComponentUtil.entryMsgCenter(mContext);
                break;
            case R.id.tv_ent_name: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.startActivity(mContext, ChoiseCompanyActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    private void checkCameraPermission() {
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
            case MotionEvent.ACTION_DOWN:
                ScaleAnimation animationScale = new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.93f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationScale.setDuration(200L);
                animationScale.setRepeatCount(1);
                animationScale.setRepeatMode(Animation.REVERSE);
                animationScale.setFillAfter(true);
                v.startAnimation(animationScale);
                break;
            case MotionEvent.ACTION_UP:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.clearAnimation();
                    }
                }, 400);
                break;
            default:
                break;
        }
        return getActivity().onTouchEvent(event);
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        startToScan();
    }

    private void startToScan() {
        if (AndroidSysUtil.isCameraCanUse(getActivity())) {
            IntentUtils.startActivity(getActivity(), CaptureActivity.class);
            scanCallBack = new ScanCallBack() {

                @Override
                public void setScanResult(final String s) {
                    uploadPc(s);
                }

            };
            CaptureActivity.setScanCallBack(scanCallBack);
        } else {
            ToastUtils.showMessage("请打开相机权限");
        }
    }

    /**
     * 扫码登录PC端
     *
     * @param url 二维码包含的信息
     */
    private void uploadPc(final String url) {
        String urlResult = url;
        if (urlResult.contains("BetterScan") && urlResult.contains("?") && urlResult.contains("=") && PCLoginActivity.isOwnSite(urlResult)) {
            Pattern pattern = Pattern.compile("^((http|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])$");
            if (!pattern.matcher(url).matches()) {
                Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
            } else {
                String baseUrl = url.substring(0, url.indexOf("?"));
                String replace = urlResult.replace(baseUrl + "?", "");
                int timeAt = replace.indexOf("&_=");
                if (timeAt < 0) {
                    Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String uniqelCode = replace.substring(replace.indexOf("=") + 1, replace.indexOf("&"));
                int timeEnd = replace.indexOf("&", timeAt + 1);
                final String timeStamp = replace.substring(timeAt + 3, timeEnd < 0 ? replace.length() : timeEnd);
                final String pcLoginInfo = baseUrl + "," + uniqelCode + "," + timeStamp;
                NetWorkUtils.start(getActivity(), baseUrl, "setTokenState", getPCLoginParams(uniqelCode, timeStamp), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        Object parsed = JSONObject.parse(result);
                        JSONObject parse = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
                        int code = parse.getIntValue("code");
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

    private JSONObject getPCLoginParams(final String uniqelCode, final String timeStamp) {
        JSONObject pcLoginParams = new JSONObject();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        pcLoginParams.put("uniqueString", uniqelCode);
        pcLoginParams.put("userNo", accountInfo.getmUserNo());
        pcLoginParams.put("tokenState", 1);
        pcLoginParams.put("tmcNo", accountInfo.getmTMCNo());
        pcLoginParams.put("appSourceID", "travel517.gjjtcl");
        pcLoginParams.put("companyNo", accountInfo.getCompanyID());
        pcLoginParams.put("modifyTime", timeStamp);
        return pcLoginParams;
    }


}
