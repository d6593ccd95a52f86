/*
 * Shows the trip assistant screen, whose only wired entry is the seat row. Tapping that row opens
 * ChooseSeatandCheckActivity, and each click is first recorded by CrashTrail.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;

/**
 * 行程小助手 包括：选座、值机
 *
 */
@Instrumented
public class TripAssistantActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mChooseSeatRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since its findViewById lookups return null
        // without it.
        setContentView(R.layout.activity_tripassistant);

        initView();
    }

    private void initView() {
        mChooseSeatRl = (RelativeLayout) findViewById(R.id.chooseseat_rl);
        mChooseSeatRl.setOnClickListener(this);
        setTitle("行程助手");
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TripAssistantActivity.class);
        // Only the seat row registers this listener; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.chooseseat_rl:
                Intent intent2ChooseSeat = new Intent(this, ChooseSeatandCheckActivity.class);
                startActivity(intent2ChooseSeat);
                break;

            default:
                break;
        }
    }
}
