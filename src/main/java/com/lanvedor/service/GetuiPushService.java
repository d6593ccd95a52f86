package com.lanvedor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that the push SDK runs its connection in (registered with PushManager.initialize).
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
