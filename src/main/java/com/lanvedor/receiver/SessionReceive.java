package com.lanvedor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.activity.DialogActivity;

/**
 * Hears the network layer's "login expired" broadcast (action: the package name, extra
 * "diaoXian") and opens the re-login dialog.
 */
public class SessionReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("diaoXian"))) {
            DialogActivity.entryDialogActivity(context);
        }
    }
}
