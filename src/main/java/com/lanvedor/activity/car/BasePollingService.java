/*
 * Runs the network request for a map screen's poll. startServiceWithAction packs the car model
 * into the intent, onHandleIntent picks the remote action from the intent action and sends the
 * request, and a successful response goes back to BaseMapActivity as a local broadcast. As an
 * IntentService, it handles queued intents one at a time off the main thread. On API 26 and above,
 * it also puts itself in the foreground with a notification.
 */
package com.lanvedor.activity.car;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.na517.car.model.bean.BaseCarModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

public class BasePollingService extends IntentService {

    private static final String CHANNEL_ID = "polling";

    /**
     * Notification id passed to startForeground, which requires a nonzero id.
     */
    private static final int SERVICE_ID = 101;

    /**
     * Bundle key shared by startServiceWithAction and onHandleIntent.
     */
    private static final String EXTRA_PARAM = "carInfo";


    public BasePollingService() {
        super("BasePollingService");
    }


    public static <T extends BaseCarModel> void startServiceWithAction(Context context, T carInfo, String action) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAM, carInfo);
        IntentUtils.startService(context, action, bundle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //API 26 及以上以前台服务方式运行
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id doubles as its visible name; the channel and the foreground start
            // happen only when the system service is a NotificationManager.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);
            Object systemService = getSystemService(NOTIFICATION_SERVICE);
            if (systemService instanceof NotificationManager) {
                NotificationManager notificationManager = (NotificationManager) systemService;
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, CHANNEL_ID).build();
                startForeground(SERVICE_ID, notification);
            }
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = "https://transport.example/transport/api";
        String action = "";
        // Only ACTION_ORDER_INFO selects queryConductBuyOrder; any other action sends the request
        // with the initial action value.
        if (intent.getAction().equals(BaseMapActivity.ACTION_ORDER_INFO)) {
            action = "queryConductBuyOrder";
        }
        NetWorkUtils.start(this, url, action,
                intent.getExtras().getSerializable(EXTRA_PARAM), new ResponseCallback() {
                    @Override
                    public void onLoading() {


                    }

                    @Override
                    public void onSuccess(String object) {
                        // The raw response string goes to the activity unparsed; onLoading and
                        // onError do nothing, so a failed request sends no broadcast.
                        BaseMapActivity.sendMsgToReceive(BasePollingService.this, object);
                    }

                    @Override
                    public void onError(ErrorInfo error) {


                    }
                });


    }
}
