/*
 * Shows the hotel web page inherited from HotelActivity with the title bar hidden, exposes a
 * JavaScript bridge to the page, and closes the screen when the web view starts loading an error
 * page. Each lifecycle callback wraps its superclass call in ActivityInfo trace calls, so the
 * monitoring agent records timing for this screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.activity.hotel.HotelJsInterface;

@Instrumented
public class AgentCanManageHotelOrdersActivity extends HotelActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);

        // Page scripts must use the name "hotelAndroid" to reach the bridge. It is added after
        // super.onCreate, so mWebViewDisplay must already exist by then.
        mWebViewDisplay.addJavascriptInterface(new HotelJsInterface(this, mWebViewDisplay), "hotelAndroid");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onPageStartListener(String url) {

        super.onPageStartListener(url);
        // Any URL containing "errorApp/errorApp" ends the activity, so a redirect to that page
        // closes the screen instead of showing it.
        if(url.contains("errorApp/errorApp")){
            finish();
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
