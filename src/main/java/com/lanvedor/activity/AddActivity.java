/*
 * Generic one-field editor. The caller supplies title, hint, input type and initial content as
 * intent extras, and the save button hands the typed text back as the result.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.ClearEditText;

@Instrumented
public class AddActivity extends BaseActivity {
    ClearEditText mEditText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        mEditText = (ClearEditText) findViewById(R.id.edit_text);
        setRightTitle("保存");
        String title=getIntent().getStringExtra("title");
        String textHint=getIntent().getStringExtra("textHint");
        // When no inputType extra is sent, -100 is passed to setInputType as is.
        int inputType=getIntent().getIntExtra("inputType",-100);
        String content = getIntent().getStringExtra("content");
        setTitle(title);
        mEditText.setHint(textHint);
        mEditText.setInputType(inputType);
        // Prefill happens only with non-empty content, so a null or empty extra leaves the hint
        // visible.
        if(!StringUtils.isNullOrEmpty(content)){
            mEditText.setText(content);
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void rightBtnClick() {
        // Returns the text under the key "data", which is an empty string when the field was
        // cleared.
        Bundle bundle=new Bundle();
        bundle.putString("data",mEditText.getText().toString());
        IntentUtils.setResult(mContext, bundle);
    }

    /**
     * The lifecycle overrides only add ActivityInfo trace calls around the super calls.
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
