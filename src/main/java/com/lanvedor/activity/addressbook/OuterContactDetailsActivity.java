/*
 * Read-only detail view of one outside contact, passed in as a serialized OutContactsInfo under
 * the "data" extra. initView binds the views and reads that extra, and initData then fills every
 * field from it, so the two must run in that order. The title bar's right button opens
 * EditOuterContactActivity for a result with the same data, id cards and company extras. When it
 * returns result code -1 or 1001, this screen closes. The call, SMS and mail icons act on the
 * phone and email text shown on screen.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.Map;

/**
 * 外部联系人信息
 */
@Instrumented
public class OuterContactDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCircleName;
    private TextView mTvName;
    private TextView mTvStageName;
    private TextView mTvEnName;
    private TextView mTvPosition;
    private TextView mTvCompanyName;
    private TextView mTvPhone;
    private TextView mTvEmail;
    private TextView mTvIdCards;
    private TextView mTvSex;
    private TextView mTvRemark;
    private TextView mTvAuthority;
    private FlowLinearLayout mFlowLayoutTips;
    private OutContactsInfo mOutContactsInfo;
    private ImageView mIvCall;
    private ImageView mIvMsg;
    private ImageView mIvEmail;
    /**
     * Id cards of the contact taken from the model; they are listed on screen and handed to the
     * editor.
     */
    private Map<String, OutContactsIdcardInfo> mOutcontactsidcardinfomap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());


        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_outer_contact_details);

        initView();
        initData();


        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {

        setTitle("查看外部联系人信息");
        // The right title button gets an edit icon; its tap is handled by rightBtnClick.
        mTitleBar.setRightButtonDrawable(R.drawable.icon_edit1);

        //姓名的背景

        mTvCircleName = (TextView) findViewById(R.id.tv_circle_outer_contacter_name);
        //姓名
        mTvName = (TextView) findViewById(R.id.tv_outer_contacter_name);
        //昵称
        mTvStageName = (TextView) findViewById(R.id.tv_stage_name);
        //英文名
        mTvEnName = (TextView) findViewById(R.id.tv_en_name);
        //职位
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        //所在单位
        mTvCompanyName = (TextView) findViewById(R.id.tv_companny_name);

        //标签名
        mFlowLayoutTips = (FlowLinearLayout) findViewById(R.id.flow_layout_tips);

        //手机号码
        mTvPhone = (TextView) findViewById(R.id.tv_phonenumber);

        //打电话的按钮
        mIvCall = (ImageView) findViewById(R.id.iv_call);

        //发短信的按钮
        mIvMsg = (ImageView) findViewById(R.id.iv_msg);
        //邮箱
        mTvEmail = (TextView) findViewById(R.id.tv_mail);

        mIvEmail = (ImageView) findViewById(R.id.iv_mail);

        //证件
        mTvIdCards = (TextView) findViewById(R.id.tv_identification);
        //性别
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        //备注
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        //授权
        mTvAuthority = (TextView) findViewById(R.id.tv_authority);
        // Read here because initData dereferences it straight away.
        mOutContactsInfo = (OutContactsInfo) getIntent().getSerializableExtra("data");


    }

    private void initData() {

        mOutcontactsidcardinfomap = mOutContactsInfo.outContactsIdCardInfoMap;

        //姓名的背景颜色
        mTvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mOutContactsInfo.contactnamecolor));

        //姓名的背景上的姓名
        if (mOutContactsInfo.contactname.length()>2){
            // The circle shows only the last two characters of a longer name, so a four-character
            // name "ABCD" shows "CD"; names of two characters or fewer are shown whole.
            mTvCircleName.setText(mOutContactsInfo.contactname.substring(mOutContactsInfo.contactname.length()-2,mOutContactsInfo.contactname.length()));
        }else {
            mTvCircleName.setText(mOutContactsInfo.contactname);
        }

        //姓名
        mTvName.setText(mOutContactsInfo.contactname);
        //昵称
        mTvStageName.setText(mOutContactsInfo.contactappell);
        //英文名
        if (!StringUtils.isNullOrEmpty(mOutContactsInfo.englishname)) {
            // The English name is wrapped in parentheses and set only when present; otherwise the
            // view keeps its layout text.
            mTvEnName.setText("(" + mOutContactsInfo.englishname + ")");
        }
        //职位
        mTvPosition.setText(mOutContactsInfo.outpositionname);
        //所在单位
        mTvCompanyName.setText(mOutContactsInfo.outcompanyname);

        //标签颜色和标签名
        if (mOutContactsInfo.lablenames != null && mOutContactsInfo.lablenames.size() > 0) {
            // One color per label, chosen by index through getRandomColor and parsed to an int,
            // then the labels are handed to the flow layout.
            int[] colors = new int[mOutContactsInfo.lablenames.size()];
            for (int i = 0; i < mOutContactsInfo.lablenames.size(); i++) {

                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                mFlowLayoutTips.setColors(colors);

            }
            mFlowLayoutTips.setData(mOutContactsInfo.lablenames);
        }

        //手机号码
        mTvPhone.setText(mOutContactsInfo.phone);

        //邮箱
        mTvEmail.setText(mOutContactsInfo.email);

        //证件
        if (mOutcontactsidcardinfomap != null && mOutcontactsidcardinfomap.size() != 0) {

            StringBuilder stringBuilder = new StringBuilder();
            //赋值给stringBuilder
            for (OutContactsIdcardInfo outContactsIdcardInfo : mOutcontactsidcardinfomap.values()) {

                // Each card becomes "number(typeName)" plus a newline, in the map's value order.
                // The substring then drops the last newline, so two cards give "X(T1)\nY(T2)".
                stringBuilder.append(outContactsIdcardInfo.identitycardno + "(" + outContactsIdcardInfo.identitycardtypename + ")" + "\n");
            }
            mTvIdCards.setText(stringBuilder.toString().substring(0, stringBuilder.lastIndexOf("\n")));
        }else {
            mTvIdCards.setText("");

        }
        //性别
        mTvSex.setText(mOutContactsInfo.gender == 1 ? "男" : "女");

        //备注
        mTvRemark.setText(mOutContactsInfo.remarks);

        //授权
        if (mOutContactsInfo.deptnames != null) {
            // Joins department names with "、" except after the last one, so [A,B,C] gives "A、B、C"
            // and an empty list gives "". A null list leaves the view untouched.
            String deptname = "";
            for (int i = 0; i < mOutContactsInfo.deptnames.size(); i++) {
                if (i != mOutContactsInfo.deptnames.size()-1) {
                     deptname= deptname  + mOutContactsInfo.deptnames.get(i) + "、";
                }else{
                    deptname= deptname  + mOutContactsInfo.deptnames.get(i);
                }
            }
            mTvAuthority.setText(deptname);

        }


        mIvCall.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        mIvEmail.setOnClickListener(this);

    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mOutContactsInfo);
        // The cast requires the map instance to be Serializable at runtime, or a
        // ClassCastException is thrown here.
        bundle.putSerializable("idCards", (Serializable) mOutcontactsidcardinfomap);//证件
        // Company number and name are forwarded unchanged from this screen's own launch intent.
        bundle.putString("companyNo",getIntent().getStringExtra("companyNo"));
        bundle.putString("companyName",getIntent().getStringExtra("companyName"));
        IntentUtils.startActivityForResult(mContext, EditOuterContactActivity.class, bundle, 1001);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.iv_call://打电话
                // The dialog shows the displayed number; only its right button places the call.
                Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, mTvPhone.getText().toString(), getString(R.string.cancel), getString(R.string.call));
                confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        IntentUtils.call(mContext, mTvPhone.getText().toString());
                    }
                });
                confirmDialog.show();


                break;
            case R.id.iv_msg://发短信
                IntentUtils.sendSms(mContext, mTvPhone.getText().toString());
                break;

            case R.id.iv_mail://发邮箱
                IntentUtils.sendEmail(mContext, mTvEmail.getText().toString(), "");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code; both -1 and 1001 close this screen,
        // and any other code keeps it open.
        switch (resultCode) {
            case -1://取消修改
                finish();
                break;
            case 1001://保存修改
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();

        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {

        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {

        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());

        super.onResume();

        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());

        super.onStart();

        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {

        super.onStop();

        ActivityInfo.stopActivity();
    }


}
