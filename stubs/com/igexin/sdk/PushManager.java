// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves.
// Records the service classes the app registers; no push connection is made.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> mPushService;
    private Class<?> mIntentService;
    private boolean mInitialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        mPushService = pushServiceClass;
        mInitialized = context != null;
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        mIntentService = intentServiceClass;
    }

    public String getClientid(Context context) {
        return null;
    }

    public boolean isPushTurnedOn(Context context) {
        return mInitialized;
    }
}
