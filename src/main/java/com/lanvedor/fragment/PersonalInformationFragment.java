/*
 * Shows the signed-in user's profile summary and a menu of entries. The summary holds a
 * two-character name badge, the full name, the company and the phone with its country code. Each
 * menu entry opens an activity or a business URL target through onClick. initView binds the views,
 * hides some entries depending on the package name, wires every click and runs the first
 * invitation query. onResume re-reads the account info held by the Na517Application singleton, so
 * edits made on other screens show up on return. The review-invitation list is opened with request
 * code 1001, and onActivityResult re-queries the invitation state when that code comes back.
 */
package com.lanvedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.AccountListActivity;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.MyOrgActivity;
import com.lanvedor.activity.MyStandardActivity;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.ReviewInvitationListActivity;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.activity.ShareApplicationActivity;
import com.lanvedor.activity.UserInformationActivity;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人信息界面
 */
@Instrumented
public class PersonalInformationFragment extends AbstractBaseFragment implements View.OnClickListener{
    private TextView mMyOrderList;
    private TextView mTvContacts;//常旅客
    private TextView mBigName;//姓名后两字
    private ImageView mIvRedDot;//设置红点图标
    private TextView mTvCompanyName;//公司名称
    private TextView mTvPhone;//手机号码
    private TextView mCallCenter;//服务中心
    private TextView mName;//姓名
    private TextView mTvMessage;//消息中心
    private TextView mTvNewColleguAditRedDot;//新同事审核
    private TextView mTvApplicationForm;//出差申请单
    private TextView mTvSetting;//设置
    private TextView mTvShare;//分享应用
    private TextView mTvUpdateTip;//升级提示
    private TextView mTvBusinessStandard;//出差标准
    private LinearLayout mLineLayoutSetting;
    private LinearLayout mLineLayoutNewCollegeAudit;//新同事审核
    /**
     * mBigUserName holds the full user name and mBigUserNameToo holds the badge text. setUserInfo
     * only reassigns the badge text when the name is non-empty, so an empty name leaves the
     * previous badge, or null on first use.
     */
    private String mBigUserName;
    private String mBigUserNameToo;


    @Override
    public void initView() {

        LinearLayout toMyOrgButton = (LinearLayout) $(R.id.to_my_org_button);
        mTvMessage = (TextView) $(R.id.tv_message);
        // This is a substring match on the package name, so any package containing "slelf" hides
        // the message entry. The manage-account check below needs an exact package name instead.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            mTvMessage.setVisibility(View.GONE);
        }
        // These two ids come from R classes in other packages. The onClick case for the phone view
        // must use the same class's constant, or its click would fall through the switch.
        mTvPhone = (TextView)$(com.na517.flight.R.id.tv_phone);
        mTvCompanyName = (TextView) $(com.na517.car.R.id.tv_company_name);
        mLineLayoutNewCollegeAudit = (LinearLayout) $(R.id.rl_review_invitation);
        mTvNewColleguAditRedDot = (TextView) $(R.id.tv_review_invitation);
        mCallCenter = (TextView) $(R.id.call_center_relativelayout);
        mMyOrderList = (TextView) $(R.id.my_order_image_relativelayout);
        mBigName = (TextView) $(R.id.personal_name_Image);
        mName = (TextView) $(R.id.user_name);
        mLineLayoutSetting = (LinearLayout) $(R.id.ll_setting);
        mTvSetting = (TextView) $(R.id.tv_setting);
        mTvShare = (TextView) $(R.id.tv_share);
        mTvApplicationForm = (TextView) $(R.id.tv_my_travel_application_form);
        mTvBusinessStandard = (TextView) $(R.id.tv_business_standard);
        mTvContacts = (TextView) $(R.id.tv_contacts);
        mIvRedDot = (ImageView) $(R.id.iv_red_dot);
        mTvUpdateTip = (TextView) $(R.id.tv_update_tip);

        // 发票报销申请
        $(R.id.tv_receipt_apply).setOnClickListener(this);

        // Every view given this listener in initView has a matching case in onClick, which keeps
        // the click wiring and the switch in step.
        toMyOrgButton.setOnClickListener(this);
        mCallCenter.setOnClickListener(this);

        mTvMessage.setOnClickListener(this);
        mTvPhone .setOnClickListener(this);
        mMyOrderList.setOnClickListener(this);
        mLineLayoutSetting.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mLineLayoutNewCollegeAudit.setOnClickListener(this);

        mTvApplicationForm.setOnClickListener(this);
        mTvBusinessStandard.setOnClickListener(this);
        mTvContacts.setOnClickListener(this);
        // 管理账户
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
            $(R.id.tv_manage_account).setVisibility(View.GONE);
        }
        // 分享应用隐藏
        if (PackageUtils.getPackageName(mContext).contains("epec")) {
            mTvShare.setVisibility(View.GONE);
        }
        $(R.id.tv_manage_account).setOnClickListener(this);

        // The invitation state is fetched once when the view is built. After that it is fetched
        // again only from onActivityResult.
        queryInvitationState();
    }

    @Override
    public int getContentView() {
        return R.layout.personal_information_page;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded for crash tracing before it is dispatched by view id. Ids with no
        // case do nothing.
        CrashTrail.getInstance().onClickEventEnter(v, PersonalInformationFragment.class);
        switch (v.getId()) {
            // 我的订单列表
            case R.id.my_order_image_relativelayout:
                MobclickAgent.onEvent(mContext, "WD_DD");
                Bundle orderBundle = new Bundle();
                // "isNormal" set to true is the only extra handed to the order entry screen.
                orderBundle.putBoolean("isNormal", true);
                IntentUtils.startActivity(getActivity(), OrderEntryActivity.class, orderBundle);
                break;
            case R.id.call_center_relativelayout://服务中心
                MobclickAgent.onEvent(mContext, "WD_FWZX");
                BuinessUrlConfig.targetCallCenter(mContext);
                break;
            // The phone number text doubles as the entry to the user's basic information screen.
            case com.na517.flight.R.id.tv_phone ://个人基本信息
                MobclickAgent.onEvent(mContext, "WD_GRXX");
                startActivity(new Intent(mContext, UserInformationActivity.class));
                break;
            case R.id.to_my_org_button : //公司信息
                MobclickAgent.onEvent(mContext, "WD_WDQY_QYXX");
                startActivity(new Intent(mContext, MyOrgActivity.class));
                break;
            case R.id.tv_message : //消息中心
                BuinessUrlConfig.targetMessageCenter(getContext());
                break;
            case R.id.ll_setting: //设置
                IntentUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tv_share: //分享应用
                IntentUtils.startActivity(mContext, ShareApplicationActivity.class);
                break;
            case R.id.rl_review_invitation:// 新同事审核
                // 返回时重新查询新同事审核状态
                IntentUtils.startActivityForResult(mContext, ReviewInvitationListActivity.class, null, 1001);
                break;
            case R.id.tv_my_travel_application_form:// 我的出差申请单
                BuinessUrlConfig.targetTravelApply(getContext());
                break;
            case R.id.tv_business_standard:// 我的标准
                IntentUtils.startActivity(mContext, MyStandardActivity.class);
                break;
            case R.id.tv_contacts:// 常旅客
                IntentUtils.startActivity(mContext, ContactsActivity.class);
                break;
            case R.id.tv_manage_account:// 管理账户
                IntentUtils.startActivity(mContext, AccountListActivity.class);
                break;
            case R.id.tv_receipt_apply: // 发票报销申请
                BuinessUrlConfig.targetApplyReceipt(getContext());
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume rather than only in initView, so the header follows
        // account changes made while this fragment was hidden.
        setUserInfo();
    }

    public void setUserInfo() {
        // Without user info the whole update is skipped, and every header view keeps its previous
        // text and visibility.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo() != null) {
            mBigUserName = Na517Application.getInstance().getAccountInfo().getmInfoTo()
                    .userName;
            if (mBigUserName != null && !"".equals(mBigUserName)) {
                // For a name like "ABCD" (length 4) this takes substring(2, 4), giving "CD". Names
                // of one or two characters are shown whole.
                if (mBigUserName.length() > 2) {
                    int i = mBigUserName.length();
                    mBigUserNameToo = mBigUserName.substring(i - 2, i);
                } else {
                    mBigUserNameToo = mBigUserName;
                }
            }
            mTvCompanyName.setText(Na517Application.getInstance().getAccountInfo().getCompanyName());
            mBigName.setText(mBigUserNameToo);
            // The second null check repeats the outer one, so countryCode is always evaluated
            // here. A code "86" yields "+86  " before the telephone, and an empty code adds
            // nothing.
            String countryCode = "";
            if (Na517Application.getInstance().getAccountInfo() != null &&
                    Na517Application.getInstance().getAccountInfo().getmInfoTo() != null ) {
                countryCode = Na517Application.getInstance().getAccountInfo()
                        .getmInfoTo().phoneStateCode;
                if(StringUtils.isEmpty(countryCode)) {
                    countryCode = "";
                } else {
                    countryCode = "+" + countryCode + "  ";
                }
            }
            mTvPhone.setText(countryCode + Na517Application.getInstance().getAccountInfo()
                    .getmInfoTo().telephone);

            mName.setText(Na517Application.getInstance()
                    .getAccountInfo()
                    .getmInfoTo().userName);
            // 设置是否升级的红点
            SPUtils spUtils = new SPUtils(mContext);
            if (spUtils.getValue("show_update_red_dot", false)) {
                // 显示红点
                mTvUpdateTip.setVisibility(View.VISIBLE);
            } else {
                // 隐藏
                mTvUpdateTip.setVisibility(View.GONE);
            }
            // 设置入口红点
            if (!StringUtils.isNotEmpty(spUtils.getValue(Constants.IS_SHOW_RED_DOT, ""))
                    && !spUtils.getValue("show_update_red_dot", false)) {// 升级红点
                mIvRedDot.setVisibility(View.GONE);
            } else {
                mIvRedDot.setVisibility(View.VISIBLE);
            }


        }
    }

    public void queryInvitationState() {
        // Only admins see the audit row and query the server. Others get the row and its divider
        // hidden and a plain icon, then return before any request is made.
        if(Na517Application.getInstance()
                .getAccountInfo().isAdmin()) {
            $(com.na517.R.id.line1).setVisibility(View.VISIBLE);
            mLineLayoutNewCollegeAudit.setVisibility(View.VISIBLE);
        } else {
            $(com.na517.R.id.line1).setVisibility(View.GONE);
            mLineLayoutNewCollegeAudit.setVisibility(View.GONE);
            mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague,
                    0, 0, 0);
            return;
        }
        // The request carries the account's TMC number and company id, under the key names the
        // server reads.
        JSONObject json = new JSONObject();
        json.put("tMCNumber", Na517Application.getInstance()
                .getAccountInfo().getmTMCNo());

        json.put("enterpriseNumber", Na517Application.getInstance().getAccountInfo().getCompanyID());

        // The request is asynchronous. Its callbacks only swap the compound drawables of the audit
        // row.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryInvitationState", json, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                boolean isHave = JSON.parseObject(result).getBoolean("haveNewInvitation");
                if (isHave) {
                    // In setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom) the
                    // icon stays on the left and the red dot goes on the right. A value of 0 means
                    // no drawable.
                    mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague,
                            0, R.drawable.red_dot, 0);
                } else {
                    mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague,
                            0, 0, 0);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // On a failed query the dot is cleared, so a stale "new invitation" mark is not
                // left on screen.
                mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague,
                        0, 0, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read, so any return with request code 1001 triggers a fresh
        // query.
        if (requestCode == 1001) {
            queryInvitationState();
        }
    }


}
