/*
 * Shows one editable row per supported identity document type, prefilled from the cached user
 * info, and submits all rows as one batch. onCreate splits a fixed "code|name" list into two
 * parallel lists, mTypeList for codes and mIdNameList for names, whose index matches the child
 * position of each row inflated into mLinearLayout. The right title button gathers every row into
 * mIdentityCardInfoList, checks the first row, and starts a presenter that reads the request
 * through modifyAndAddUserParam and answers through notifyAndUserIdResult or notifyError. On
 * success the returned cards of known types replace the cached card list, and the activity
 * finishes with RESULT_OK.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ModifyAndAddUserIdDao;
import com.lanvedor.business.accountinformation.ModifyAndAddUserIdPresent;
import com.lanvedor.business.request.model.IdentityCardInfoBo;
import com.lanvedor.business.request.model.IdentityCardInfoListBo;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class UserInfoIdTypeActivity extends BaseActivity implements ModifyAndAddUserIdDao {
    private IdTypeReponseBean mIdTypeReponseBean;
    private UserInfoTo mUserInfo;
    private LinearLayout mLinearLayout;
    private IdentityCardInfoBo mIdentityCardInfoBo;
    /**
     * Request wrapper built when the presenter calls modifyAndAddUserParam; it holds the same list
     * object as mIdentityCardInfoList.
     */
    public IdentityCardInfoListBo mIdCardList;
    /**
     * Rebuilt on every submit, with one entry per row.
     */
    private List<IdentityCardInfoBo> mIdentityCardInfoList;
    /**
     * Index i here, index i in mIdNameList and child i of mLinearLayout all describe the same
     * document type.
     */
    private List<String> mTypeList;
    private List<String> mIdNameList;
    public UserInfoIdTypeActivity() {
    }
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        this.setContentView(R.layout.new_p_idtype_layout);
        this.mLinearLayout = (LinearLayout) this.findViewById(R.id.id_type_linear);
        this.setTitle("证件修改");
        this.setRightTitle("完成");
        this.mIdTypeReponseBean = new IdTypeReponseBean();
        this.mIdTypeReponseBean.paramList = new ArrayList<String>();
        // The ID card entry must stay first, because isIDCard only inspects child 0 of the row
        // container.
        this.mIdTypeReponseBean.paramList.add("0|身份证");
        this.mIdTypeReponseBean.paramList.add("1|护照");
        this.mIdTypeReponseBean.paramList.add("3|军官证");
        this.mIdTypeReponseBean.paramList.add("4|驾驶证");
        this.mIdTypeReponseBean.paramList.add("6|台胞证");
        this.mIdTypeReponseBean.paramList.add("7|港澳通行证");
        this.mIdTypeReponseBean.paramList.add("8|台湾通行证");
        this.mIdTypeReponseBean.paramList.add("9|士兵证");
        this.mIdTypeReponseBean.paramList.add("99|其他");
        this.mUserInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        this.mTypeList = new ArrayList<String>();
        this.mIdNameList = new ArrayList<String>();
        // Each entry is split at its first '|'; for example "7|港澳通行证" puts "7" into mTypeList and
        // the text after the bar into mIdNameList. An entry without '|' makes indexOf return -1,
        // and substring(0, -1) then throws.
        for(int i=0;i<mIdTypeReponseBean.paramList.size();i++){
            String item = mIdTypeReponseBean.paramList.get(i);
            this.mTypeList.add(item.substring(0,item.indexOf("|")));
            this.mIdNameList.add(item.substring(item.indexOf("|")+1));
        }
        for(int i = 0; i < this.mTypeList.size(); ++i) {
            View view_model = LayoutInflater.from(this.mContext).inflate(R.layout.modify_userid_listview_model, null);
            TextView mIdName = (TextView)view_model.findViewById(R.id.modify_userid_typename);
            EditText mIdNo = (EditText)view_model.findViewById(R.id.modify_userid_edittext);
            // The view id equals the row index, but later code finds rows by getChildAt position,
            // so rows must be added in list order and the container must hold nothing else.
            view_model.setId(i);
            this.mLinearLayout.addView(view_model);
            mIdName.setText(this.mIdNameList.get(i));
            ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = this.mUserInfo.getComIdentityCardInfoTos();
            if(comIdentityCardInfoTos != null) {

                // Any saved card whose numeric type equals this row's code fills the field; if
                // several match, the last one wins because the loop does not break.
                for(int j = 0; j < comIdentityCardInfoTos.size(); ++j) {
                    if(Integer.parseInt(this.mTypeList.get(i)) == comIdentityCardInfoTos.get(j).identityCardType) {
                        mIdNo.setText(comIdentityCardInfoTos.get(j).identityCardNO);
                    }
                }
            }
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void rightBtnClick() {
        MobclickAgent.onEvent(this.mContext, "WD_GRXX_ZJXGWC");
        // Empty rows are sent too, so the payload always has one entry per type, nine with the
        // list above.
        this.mIdentityCardInfoList = new ArrayList();

        for(int c = 0; c < this.mTypeList.size(); ++c) {
            EditText mIdNo = (EditText)this.mLinearLayout.getChildAt(c).findViewById(R.id.modify_userid_edittext);
            this.mIdentityCardInfoBo = new IdentityCardInfoBo();
            this.mIdentityCardInfoBo.number = Na517Application.getInstance().getAccountInfo().getmUserNo();
            this.mIdentityCardInfoBo.type = 0;
            this.mIdentityCardInfoBo.identityCardType = Integer.parseInt(this.mTypeList.get(c));
            this.mIdentityCardInfoBo.identityCardTypeName = this.mIdNameList.get(c);
            // Spaces are removed everywhere, not only at the ends; for example " 1101 0119 "
            // becomes "11010119".
            this.mIdentityCardInfoBo.identityCardNO = mIdNo.getText().toString().trim().replaceAll(" ", "");
            ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = this.mUserInfo.getComIdentityCardInfoTos();
            // Copies cardNO from the first saved card of the same type, so an existing record is
            // sent with its server number. Rows with no saved card keep the default cardNO.
            if(comIdentityCardInfoTos != null) {
                for(int i = 0; i < comIdentityCardInfoTos.size(); ++i) {
                    if(comIdentityCardInfoTos.get(i).identityCardType == Integer.parseInt(this.mTypeList.get(c))) {
                        this.mIdentityCardInfoBo.cardNO = comIdentityCardInfoTos.get(i).cardNO;
                        break;
                    }
                }
            }
            this.mIdentityCardInfoList.add(this.mIdentityCardInfoBo);
        }

        // The presenter reads mIdentityCardInfoList through modifyAndAddUserParam, so the list
        // must be filled before this point.
        if(this.isIDCard()) {
            ModifyAndAddUserIdPresent modifyId = new ModifyAndAddUserIdPresent(this);
            modifyId.modifyAndAddUserIDBusiness(this);
            // Both notifyAndUserIdResult and notifyError dismiss this dialog.
            this.showLoadingDialog();
        } else {
            Toast.makeText(this.mContext, "请填写正确的身份证号！", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Only row 0 is checked. When its label is the ID card name and its text is non-empty,
     * StringUtils.checkCertiCode must return 0. An empty row, or any other label, passes.
     */
    public boolean isIDCard() {
        boolean isOk = true;
        EditText mIdNo = (EditText)this.mLinearLayout.getChildAt(0).findViewById(R.id.modify_userid_edittext);
        CharSequence IdType = ((TextView)this.mLinearLayout.getChildAt(0).findViewById(R.id.modify_userid_typename)).getText();
        if("身份证".equals(IdType) && !mIdNo.getText().toString().toString().isEmpty()) {
            String IDString = mIdNo.getText().toString().trim();
            int isId = StringUtils.checkCertiCode(IDString);
            isOk = isId == 0?true:false;
        }

        return isOk;
    }

    /**
     * Called by the presenter after rightBtnClick has filled mIdentityCardInfoList.
     */
    public IdentityCardInfoListBo modifyAndAddUserParam() {
        this.mIdCardList = new IdentityCardInfoListBo();
        this.mIdCardList.identityCardInfoList = this.mIdentityCardInfoList;
        return this.mIdCardList;
    }

    public void notifyAndUserIdResult(IdentityCardInfoListBo result) {
        this.dismissLoadingDialog();
        ArrayList<IdentityCardInfoTo> identityCardInfoBoList = new ArrayList<IdentityCardInfoTo>();
        int i;
        // Keeps only returned entries whose type code appears in mTypeList; for example, a card of
        // type 5 is dropped because "5" is not among the codes.
        for(i = 0; i < result.identityCardInfoList.size(); ++i) {
            if(this.mTypeList.indexOf(String.valueOf(result.identityCardInfoList.get(i).identityCardType)) != -1 && this.mTypeList.get(this.mTypeList.indexOf(String.valueOf(result.identityCardInfoList.get(i).identityCardType))).equals(String.valueOf(result.identityCardInfoList.get(i).identityCardType))) {
                IdentityCardInfoTo df = new IdentityCardInfoTo();
                df.cardNO = result.identityCardInfoList.get(i).cardNO;
                df.identityCardNO = result.identityCardInfoList.get(i).identityCardNO;
                df.identityCardTypeName = result.identityCardInfoList.get(i).identityCardTypeName;
                df.identityCardType = result.identityCardInfoList.get(i).identityCardType;
                identityCardInfoBoList.add(df);
            }
        }

        // Replaces the card list held in the enterprise short info, not the one read from
        // getmInfoTo in onCreate.
        Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().comIdentityCardInfoTos = identityCardInfoBoList;
        Intent intent = new Intent();
        ArrayList<Integer> idList = new ArrayList<Integer>();

        for(i = 0; i < this.mTypeList.size(); ++i) {
            EditText mIdNo = (EditText)this.mLinearLayout.getChildAt(i).findViewById(R.id.modify_userid_edittext);
            if(mIdNo.getText().toString().trim() != null && !"".equals(mIdNo.getText().toString().trim())) {
                idList.add(Integer.valueOf(i));
            }
        }

        // UserInformationActivity re-queries the user info when it receives this
        // result.
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * The screen stays open with the user's input intact, so the user can submit again.
     */
    public void notifyError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        this.dismissLoadingDialog();
    }

    /**
     * This and the following lifecycle overrides only bracket the superclass calls with
     * ActivityInfo trace calls.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
