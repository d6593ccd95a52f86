/*
 * Full-screen dialog that shows a title and an HTML-formatted body and closes on any touch. Touch
 * dispatch goes straight to onTouchEvent, which dismisses the dialog and consumes the event. As a
 * result, child views inside the dialog never receive touches.
 */
package com.na517.railway.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.util.StringUtils;

public class FlightInsuranceFullScreenDialog extends Dialog {

    private String mTitle;
    private String mContent;

    public FlightInsuranceFullScreenDialog(Context context, String title, String content) {
        super(context, R.style.Full_Screen_Dialog_Style);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_dialog_flight_insurance_detail);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        // With null or empty content, the body keeps whatever text the layout defines.
        if (!StringUtils.isNullOrEmpty(mContent)) {
            TextView tvContent = (TextView) findViewById(R.id.tv_content);
            // The content is parsed as markup, so for example "<b>fee</b>" shows the word bold.
            tvContent.setText(Html.fromHtml(mContent));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        this.dismiss();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return onTouchEvent(ev);
    }
}
