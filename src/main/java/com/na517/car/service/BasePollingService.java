/*
 * Runs queued polling requests in the background. Callers pack a BaseCarModel into a Bundle under
 * one extra key and start the service with an action. onHandleIntent maps that action to a remote
 * method name, posts the model, and forwards the raw response text to BaseMapActivity. On Android
 * 8.0 and later, onCreate first puts the service in the foreground with a notification. Intents
 * are handled one at a time on the IntentService worker thread.
 */
package com.na517.car.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.na517.car.activity.base.BaseMapActivity;
import com.na517.car.model.bean.BaseCarModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

public class BasePollingService extends IntentService {
    /**
     * Bundle key shared by startServiceWithAction, which writes the model, and onHandleIntent,
     * which reads it back.
     */
    private static final String EXTRA_PARAM = "carInfo";
    private static final String CHANNEL_ID = "polling";
    /**
     * Notification id passed to startForeground, which rejects an id of zero.
     */
    private static final int SERVICE_ID = 101;

    public BasePollingService() {
        super("BasePollingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26. Below that, no notification is posted and
        // the service is not put in the foreground here.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);
            Object o = getSystemService(NOTIFICATION_SERVICE);
            if (o instanceof NotificationManager) {
                NotificationManager manager = (NotificationManager) o;
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, CHANNEL_ID).build();
                startForeground(SERVICE_ID, notification);
            }
        }
    }

    /**
     * The generic bound keeps the extra a BaseCarModel, which must be Serializable for
     * putSerializable to accept it.
     */
    public static <T extends BaseCarModel> void startServiceWithAction(Context context, T param, String action) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAM, param);

        IntentUtils.startService(context, action, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String method = "";
        // Only "action.order.info" selects a method, queryConductBuyOrder; any other action leaves
        // the method name empty.
        if (intent.getAction().equals("action.order.info")) {
            method = "queryConductBuyOrder";
        }
        NetWorkUtils.start(this, "https://car-api.example/transport/api", method, intent.getExtras().getSerializable(EXTRA_PARAM), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String t) {
                // On success the unparsed response string is passed on; loading and error
                // callbacks do nothing.
                BaseMapActivity.sendMsgToReceive(BasePollingService.this, t);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }
}
