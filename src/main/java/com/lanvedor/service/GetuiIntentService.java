package com.lanvedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.lanvedor.activity.message.MessageCountPresent;
import com.tools.common.util.SPUtils;

/**
 * Push events service (registered with PushManager.registerPushIntentService): keeps the push
 * client id in SP "geTuiClientId", where the message count request reads it, and reports it to
 * the message server.
 */
public class GetuiIntentService extends IntentService {

    public GetuiIntentService() {
        super("GetuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String clientId = PushManager.getInstance().getClientid(this);
        if (!TextUtils.isEmpty(clientId)) {
            new SPUtils(this).setValue("geTuiClientId", clientId);
            MessageCountPresent.getGeTuiClientId(this);
        }
    }
}
