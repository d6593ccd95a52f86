// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, old package name), which no registry serves
// under this package. The API object checks whether the WeChat client is installed through the
// package manager; without it no request leaves the app. A response comes back only through an
// intent carrying the SDK's bundle keys (handleIntent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, unlike the WeChat SDK, which uses it to verify the
        // installed WeChat client's signature.
        return new StubApi(context, appId);
    }

    private static class StubApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;
        private boolean mRegistered;

        StubApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            mRegistered = true;
            return true;
        }

        @Override
        public void unregisterApp() {
            mRegistered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (mContext == null) {
                return false;
            }
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            // Only the sign-in command is dispatched; the WeChat SDK also handles other types,
            // such as share responses, which this stub answers with false.
            if (type == SendAuth.COMMAND_SENDAUTH) {
                if (extras.containsKey("_wxapi_baseresp_errcode")) {
                    handler.onResp(new SendAuth.Resp(extras));
                } else {
                    handler.onReq(new SendAuth.Req(extras));
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!mRegistered || req == null || !req.checkArgs() || !isWXAppInstalled()) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(WECHAT_PACKAGE, WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity");
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString("_mmessage_appPackage", mContext.getPackageName());
            bundle.putString("_wxapi_appid", mAppId);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            // Always false here, whereas the WeChat SDK passes the response on to the WeChat
            // client.
            return false;
        }

        @Override
        public void detach() {
        }
    }
}
