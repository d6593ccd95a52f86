/*
 * Lets the user type phone numbers for a telephone meeting and collects them in an in-memory list
 * adapter. The add button rejects a number that is already listed, the user's own number, or one
 * that fails DisplayUtil.isPhone; each row's delete icon removes its number. The confirm button in
 * the title bar turns the list into PersonParamVo entries marked as manual input and returns them
 * as the activity result. The screen is opened from a fragment with request code 1001, and the
 * lifecycle overrides only report to the ActivityInfo tracer around the base calls.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 电话会议选人(手动录入)
 */

@Instrumented
public class MeetingManualDialActivity extends BaseActivity {

    /**
     * The adapter's data is the only store of entered numbers; rightBtnClick reads it back item by
     * item.
     */
    private BaseListAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_meeting_manual_dial);

        setTitle("手动录入");

        setRightTitle("确定");

        // The list starts with no data; rows appear only through addItem in the add handler.
        mAdapter = new BaseListAdapter<String>(this, null, R.layout.item_meeting_manual_dial) {

            @Override
            public void getView(BaseViewHolder holder, final String s) {
                // The captured string s identifies the row to remove; the duplicate check on add
                // keeps each number in the list at most once.
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, MeetingManualDialActivity.class);
                        removeItem(s);
                    }
                });

                holder.setText(com.na517.flight.R.id.tv_phone, s);
            }
        };

        $(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingManualDialActivity.class);
                String phone = ((EditText) $(R.id.et_phone_number)).getText().toString();
                // Checks run in order: duplicate, own number, then format. For example, a valid
                // number already in the list gets the duplicate message even though isPhone would
                // accept it.
                if (mAdapter.getDatas().contains(phone)) {
                    ToastUtils.showMessage("该电话号码已经添加");
                } else if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(phone)) {
                    // 另加一个判断，断当前添加的电话，是否跟自己的电话一致
                    ToastUtils.showMessage("不能添加本人电话号码");
                } else {
                    if (DisplayUtil.isPhone(phone)) {
                        // The input field is cleared only after a successful add; on a rejection
                        // the typed text stays so it can be corrected.
                        mAdapter.addItem(phone);
                        ((EditText) $(R.id.et_phone_number)).setText("");
                    } else {
                        ToastUtils.showMessage("非法电话号码");
                    }
                }
            }
        });

        ((ListView) $(com.na517.approval.R.id.lv_content)).setAdapter(mAdapter);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void rightBtnClick() {

        ArrayList<PersonParamVo> list = new ArrayList<PersonParamVo>();
        // The count is read once before the loop; the list cannot change while this runs.
        for (int i = 0, k = mAdapter.getCount(); i < k; i++) {
            PersonParamVo vo = new PersonParamVo();
            // Manual entries have no separate name, so the number serves as both the called name
            // and the called phone.
            vo.calledName = vo.calledPhone = mAdapter.getItem(i);
            vo.identity = 3; // 3代表手动录入
            list.add(vo);
        }
        Bundle b = new Bundle();
        // The caller reads the list under the key "result".
        b.putSerializable("result", list);
        IntentUtils.setResult(this, b);
    }

    /**
     * The result comes back to the fragment's onActivityResult with request code 1001.
     */
    public static void entryMeetingManualDialing(Fragment fragment) {
        fragment.getActivity().startActivityFromFragment(fragment, new Intent(fragment.getActivity(), MeetingManualDialActivity.class), 1001);
    }

    @Override
    public void finish() {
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
