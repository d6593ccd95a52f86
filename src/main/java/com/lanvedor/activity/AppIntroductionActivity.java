/*
 * Static about screen that sets a title and loads one remote image into the layout's image view.
 * The lifecycle callbacks only add ActivityInfo trace calls around the superclass calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

@Instrumented
public class AppIntroductionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_introduce_layout);
        // initView must run after setContentView, because before the layout is inflated
        // findViewById cannot find niv_introduce_app and returns null.
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView(){
        // The two resource strings are joined with no separator, so any spacing has to come from
        // the string resources themselves.
        setTitle(getString(R.string.app_name)+getString(R.string.introduction));
        // The image address is fixed in code, so changing the picture means editing this string.
        // The cast requires the layout's niv_introduce_app view to be a Na517ImageView.
        Na517ImageLoader.loadNoDefaultImage((Na517ImageView)findViewById(R.id.niv_introduce_app),"http://rs.travel-assets.example/app/img/custom/gjcl/about_us.png");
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
