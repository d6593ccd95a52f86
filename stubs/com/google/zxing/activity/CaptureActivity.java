// Stand-in for the camera scanner screen of a zxing-based scanner module (com.google.zxing.activity),
// which no registry serves. There is no camera preview: the screen shows a short note and a cancel
// button. A scan result can be supplied through the system property "zxing.scan.result" (or the
// intent extra "scan_result"); when present it is handed to the registered callback and the screen
// closes.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.callback.ScanCallBack;

public class CaptureActivity extends Activity {

    public static final String EXTRA_SCAN_RESULT = "scan_result";
    public static final String PROPERTY_SCAN_RESULT = "zxing.scan.result";

    private static ScanCallBack sScanCallBack;

    public static void setScanCallBack(ScanCallBack scanCallBack) {
        sScanCallBack = scanCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView note = new TextView(this);
        note.setText("扫描二维码");
        note.setGravity(Gravity.CENTER);
        root.addView(note);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String result = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (TextUtils.isEmpty(result)) {
            result = System.getProperty(PROPERTY_SCAN_RESULT);
        }
        if (!TextUtils.isEmpty(result)) {
            deliver(result);
        }
    }

    private void deliver(String result) {
        ScanCallBack callBack = sScanCallBack;
        if (callBack != null) {
            callBack.setScanResult(result);
        }
        finish();
    }
}
