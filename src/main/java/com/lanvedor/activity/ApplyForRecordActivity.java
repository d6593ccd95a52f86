/*
 * Lists the logged-in user's applications to join companies. onCreate creates an
 * ApplyForRecordPresent with this activity as its ApplyForRecordDao. The presenter asks
 * applyFOrRecordParam for the request and hands the response to notifyApplyForRecordResult, which
 * fills the list. Each row shows the company name and a status label, and the label is colored by
 * invitation state.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ApplyForRecordDao;
import com.lanvedor.business.accountinformation.ApplyForRecordPresent;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

@Instrumented
public class ApplyForRecordActivity extends BaseActivity implements ApplyForRecordDao{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);

        // This layout's add-company row is hidden on this screen. The same call repeats after the
        // request is started.
        findViewById(R.id.ll_add_company).setVisibility(View.GONE);

        setTitle("申请记录");
        // The activity is passed to the presenter twice: once as the Dao in the constructor and
        // once as the argument of the business call.
        ApplyForRecordPresent present=new ApplyForRecordPresent(this);
        present.applyForRecordBusiness(this);
        findViewById(R.id.ll_add_company).setVisibility(View.GONE);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public InvitationInfoTo applyFOrRecordParam() {
        InvitationInfoTo param=new InvitationInfoTo();
        // Only the user number is filled, so the query is keyed only on the logged-in account.
        // getAccountInfo must return non-null here or this chained call throws.
        param.userNo= Na517Application.getInstance().getAccountInfo().getmUserNo();
        return param;
    }

    @Override
    public void notifyApplyForRecordResult(InvitationInfoTos result) {
        // A null result leaves the list without an adapter, so the screen stays empty and no
        // message is shown.
        if (result!=null){
            ((ListView) $(R.id.lv_content)).setAdapter(new BaseListAdapter<InvitationInfoTo>(ApplyForRecordActivity.this,result.invitationInfoTos, R.layout.item_apply_for_record) {
                @Override
                public void getView(BaseViewHolder holder, InvitationInfoTo info) {
                    // States 0, 1 and 2 map to orange, green and gray. Any other value has no
                    // branch, so the row keeps whatever text color the view already had.
                    switch (info.invitationStates){
                        case 0:
                            holder.setTextColor(R.id.tv_type,ApplyForRecordActivity.this.getResources().getColor(R.color.orange));
                            break;
                        case 1:
                            holder.setTextColor(R.id.tv_type,ApplyForRecordActivity.this.getResources().getColor(R.color.green));
                            break;
                        case 2:
                            holder.setTextColor(R.id.tv_type,ApplyForRecordActivity.this.getResources().getColor(R.color.text_gray));
                            break;
                    }
                    // The label text comes from invitationStatesName, not the numeric state, so
                    // the color and the wording are set independently.
                    holder.setText(R.id.tv_type,info.invitationStatesName);
                    holder.setText(R.id.tv_name,info.enterpriseName);
                }
            });
        }
    }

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
