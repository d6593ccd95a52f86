/*
 * Screen that takes an order share parameter from its intent and closes at once when it is
 * missing. It builds its own layout in code: a tappable spacer that fills all the height above a
 * white container hugging its content. The share panel fragment is placed in that container, built
 * from the parameter serialized as JSON and from the parameter's template id.
 */
package com.tools.share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.tools.common.activity.ParentActivity;
import com.tools.share.Na517ShareAction;
import com.tools.share.model.InQueryOrderShareParam;

/**
 * 订单分享: the share panel of an order (its template and the order parameters as the share's
 * request parameter) at the bottom of a dimmed screen; a tap outside closes it.
 */
public class BusinessShareOrderActivity extends ParentActivity {

    /**
     * Intent extra key under which entryShareOrder stores the Serializable parameter and onCreate
     * reads it back.
     */
    public static final String EXTRA_PARAM = "InQueryOrderShareParam";

    public static void entryShareOrder(Context context, InQueryOrderShareParam param) {
        Intent intent = new Intent(context, BusinessShareOrderActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InQueryOrderShareParam param = (InQueryOrderShareParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        if (param == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // ARGB colour: half-transparent black dims whatever lies behind the screen.
        root.setBackgroundColor(Color.parseColor("#80000000"));
        View outside = new View(this);
        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Weight 1 with zero height lets the spacer take all height the panel leaves free, so any
        // tap above the panel lands on it.
        root.addView(outside, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout panel = new FrameLayout(this);
        // A fixed id lets the fragment transaction target this container and lets the restored
        // fragment find it again after recreation.
        panel.setId(android.R.id.widget_frame);
        panel.setBackgroundColor(Color.WHITE);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        ((LinearLayout.LayoutParams) panel.getLayoutParams()).gravity = Gravity.BOTTOM;
        setContentView(root);
        // After recreation the fragment manager restores the fragment by itself; adding it again
        // would stack a second panel.
        if (savedInstanceState == null) {
            Fragment fragment = Na517ShareAction.getSharePanelFragment(this, JSON.toJSONString(param), param.templateId);
            getSupportFragmentManager().beginTransaction().add(panel.getId(), fragment).commit();
        }
    }
}
