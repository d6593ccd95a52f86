/*
 * Lists the companies attached to the logged-in user and lets the user pick one as the current
 * company. onCreate reads the type extra: with 0, the left button is hidden and the choice tip is
 * shown; with any other value, the tip is hidden. Each row's name is clickable. A click copies
 * that entry's staff, company, department, TMC and admin data into the shared account info and
 * stores it back in the application. It then starts ChooseCompanyIntentService, clears cost-center
 * preferences and finishes.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.railway.adapter.CommonAdapter;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.service.ChooseCompanyIntentService;
import com.na517.lanvedor.R;
import com.na517.costcenter.utils.CCSPUtils;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Instrumented
public class ChoiseCompanyActivity extends BaseActivity {
    private ListView mListView;
    private AccountInfo mAccountInfo;
    private UserInfoTo mUserInfoTo;
    private CommonAdapter<EntAndTmcShortInfo> mAdapter;
    /**
     * This stays 0 when the intent has no extras or no type extra, which selects the mode with the
     * tip and the hidden left button.
     */
    private int choiceType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choisecompany);
        setTitle(getString(R.string.select_compony));

        if (getIntent().getExtras() != null) {
            choiceType=getIntent().getIntExtra("type", 0);
        }
        if(choiceType==0){
            setLeftBtnInvisible();
        }else {
            findViewById(R.id.tv_choice_tip).setVisibility(View.GONE);
        }
        mAccountInfo = Na517Application.getInstance().getAccountInfo();
        mUserInfoTo = mAccountInfo.getmInfoTo();
        mListView = $(R.id.lv);
        // Without a network connection the adapter is never created, so the list stays empty and
        // only the toast appears.
        if (!NetworkRequest.isNetworkConnected()) {
            ToastUtils.showMessage("请检查网络连接！");
            ActivityInfo.endTraceActivity(this.getClass().getName());
            return;
        }

        // Rows come directly from the user info's list of company entries, with one
        // content_choisecompany_lv item per entry.
        mAdapter=new CommonAdapter<EntAndTmcShortInfo>(mContext,mUserInfoTo.getEntAndTmcShorInfo(),R.layout.content_choisecompany_lv){
            @Override
            public void convert(BaseViewHolder helper, int position, final EntAndTmcShortInfo item) {
                helper.setText(R.id.company_name,item.getEntName());
                // The listener sits on the name view rather than on the list item, so only a tap
                // on the name selects the company.
                helper.getView(R.id.company_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ChoiseCompanyActivity.class);
                        /** 友盟统计 */
                        MobclickAgent.onEvent(ChoiseCompanyActivity.this, "XZQY");
                        mAccountInfo.setEntAndTmcShortInfo(item);

                        // The general staff id is set to the user number, while the payment staff
                        // id comes from the chosen entry's staff number.
                        mAccountInfo.setmStaffID(mAccountInfo.getmUserNo());//员工编号
                        mAccountInfo.setmStaffIDForPay(item.getStaffNO());// 支付员工编号
                        mAccountInfo.setmCompanyID(item.getEnterpriseNum());
                        List<DeptInfoTo> deptList=item.getDeptInfoList();
                        // Only the first department in the list is used. If the list is null or
                        // empty, the department id, department name and position keep their
                        // earlier values.
                        if (deptList!=null&&deptList.size()>0) {
                            mAccountInfo.setDepartmentID(deptList.get(0).deptNO);
                            mAccountInfo.setDepartmentName(deptList.get(0).deptName);

                            mAccountInfo.setPositionID(deptList.get(0).positionNO);
                        }
                        mAccountInfo.setmTMCNo(item.gettMCNumber());
                        mAccountInfo.setStaffName(mUserInfoTo.userName);
                        mAccountInfo.setCompanyName(item.getEntName());
                        mAccountInfo.setTMCName(item.gettMCName());
                        mAccountInfo.setmUserNo(mUserInfoTo.userNO);
                        mAccountInfo.setAdmin(item.isAdmin);

                        // Storing the changed object back in the application makes the new company
                        // the current one for the rest of the app.
                        Na517Application.getInstance().setAccountInfo(mAccountInfo);

                        // With type 0 the task is cleared and the main screen opens. With other
                        // types, finish just returns to the screen that launched this one.
                        if (choiceType==0) {
                            IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                        }

                        // On every selection the background service is started and the cost-center
                        // preferences are wiped, both before the screen finishes.
                        IntentUtils.startService(mContext, ChooseCompanyIntentService.class );

                        // 清除缓存
                        CCSPUtils.clear(mContext);

                        finish();
                    }

                });
            }
        };
        mListView.setAdapter(mAdapter);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * These lifecycle overrides wrap each framework call in ActivityInfo trace calls that record
     * this screen's finish, pause, resume, start and stop.
     */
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
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
