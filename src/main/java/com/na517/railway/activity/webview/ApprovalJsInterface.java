/*
 * Bridge object for a page in an X5WebView. Each @JavascriptInterface method does native work and
 * answers by loading a javascript: URL that calls a fixed page function. The location, contact,
 * camera and gallery methods start an asynchronous action, and only on success do they call
 * dealCityLocation, returnAddressBook or uploadImg. Failures reach the page as nothing at all.
 * getCompanyInfo and getUserInfo build a JSON object from the stored account: the first sends it
 * as plain JSON to the page's getUserInfo, the second sends it DES-encrypted and URL-encoded to
 * getUserInfoCallback.
 */
package com.na517.railway.activity.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.model.AccountInfo;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DESUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ApprovalJsInterface {

    /**
     * Must be an Activity, because back, takePhoto, goVipService and choosePhoto all cast it.
     */
    private Context mContext;
    private X5WebView mWebView;

    public ApprovalJsInterface(Context context, X5WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * Turns any value into a quoted, escaped JSON string so it can be spliced into a javascript:
     * URL as one string argument. Example: the city value Wuhan becomes "Wuhan" with its quotes,
     * and null becomes "null".
     */
    private static String toJsStringLiteral(Object value) {
        return JSON.toJSONString(String.valueOf(value));
    }

    @JavascriptInterface
    public void back() {
        // Lets the page close the hosting activity.
        Activity activity = (Activity) mContext;
        activity.finish();
    }

    @JavascriptInterface
    public int getVersionCode() {
        return PackageUtils.getVersionCode(mContext);
    }

    @JavascriptInterface
    public void getCityLocation() {
        // A new location client is made on every call. It stops itself after the first success,
        // and a failure sends no callback to the page.
        final ILocationManage utils = new GaodeLocation(mContext);
        utils.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(LocationResultModel locationResultModel) {
                final LocationResultModel finalLocationResultModel = locationResultModel;
                // Posting makes loadUrl run on the web view's thread, whatever thread the location
                // callback arrives on.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:dealCityLocation(" + toJsStringLiteral(finalLocationResultModel.getCity()) + ")");
                    }
                });
                utils.stopLocation();
            }

            @Override
            public void locationFail() {

            }
        });
        utils.startLocation();
    }

    @JavascriptInterface
    public void getAddressBook() {
        IContactOperate operate = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> contactList) {
                if (contactList == null || contactList.size() == 0) {
                    return;
                }

                // Only the first picked contact is sent, as a one-element array. The array text is
                // then quoted again, so the page receives a JSON string that it must parse itself.
                JSONObject json = new JSONObject();
                json.put("CommonContactName", contactList.get(0).CommonContactName);
                json.put("CommonContactPhone", contactList.get(0).CommonContactPhone);

                JSONArray jsonArray = new JSONArray();
                jsonArray.add(json);

                mWebView.loadUrl("javascript:returnAddressBook(" + toJsStringLiteral(jsonArray.toJSONString()) + ")");
            }

            @Override
            public void error(Exception exception) {

            }
        });
        operate.pickerContact(mContext);
    }

    @JavascriptInterface
    public void takePhoto() {
        TakePhotoUtils.takePhone((Activity) mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bm, String originalUri) {
                // The Base64 text has its newline characters removed so it stays one line inside
                // the single-quoted uploadImg argument.
                String base64Str = TakePhotoUtils.bitmap2Base64(bm);
                base64Str = base64Str.replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('" + base64Str + "')");
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

    @JavascriptInterface
    public void goVipService() {
        LogUtils.e("webApp", "goVipService");
        Activity context = (Activity) mContext;
        // enterSuggetion routes through mContext, not through its activity parameter.
        enterSuggetion(context);
    }

    public void enterSuggetion(Activity context){
        try {
            // Any exception from the router is printed and swallowed, so the page is never told
            // that navigation failed.
            RoterUtils.startToService(mContext, "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getCompanyInfo() {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);

        final JSONObject object = new JSONObject();
        object.put("userNo", accountInfo.userNo);
        object.put("userName", accountInfo.userName);
        object.put("entNo", accountInfo.companyNo);
        object.put("entName", accountInfo.companyName);
        object.put("deptNo", accountInfo.deptNo);
        object.put("deptName", accountInfo.deptName);
        object.put("staffNo", accountInfo.staffId);
        object.put("staffName", accountInfo.staffName);
        object.put("tmcNo", accountInfo.tmcNo);
        object.put("tmcName", accountInfo.tmcName);
        // These two flags are constants, not account fields: isSeniorExecutive is always 1 and
        // isAttnRole is always 0.
        object.put("isSeniorExecutive", 1);
        object.put("isAttnRole", 0);
        object.put("sessionID", accountInfo.sessionId);
        object.put("cellphone", accountInfo.phone);


        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // This calls the page-side function getUserInfo, which is not the native
                // getUserInfo method below.
                mWebView.loadUrl("javascript:getUserInfo(" + toJsStringLiteral(object.toJSONString()) + ")");
            }
        });
    }

    @JavascriptInterface
    public void getUserInfo() {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);

        final JSONObject object = new JSONObject();
        object.put("userNo", accountInfo.userNo);
        object.put("userName", accountInfo.userName);
        object.put("entNo", accountInfo.companyNo);
        object.put("entName", accountInfo.companyName);
        object.put("deptNo", accountInfo.deptNo);
        object.put("deptName", accountInfo.deptName);
        object.put("staffNo", accountInfo.staffId);
        object.put("staffName", accountInfo.staffName);
        object.put("tmcNo", accountInfo.tmcNo);
        object.put("tmcName", accountInfo.tmcName);
        // Same fields as getCompanyInfo, without the two constant flags.
        object.put("sessionID", accountInfo.sessionId);
        object.put("cellphone", accountInfo.phone);

        DESUtils desUtil = new DESUtils("CHANGEME");
        String encrptRequestParam = null;
        try {
            // The JSON is DES-encrypted first. URL encoding then percent-encodes the characters of
            // the encrypted text that are not URL-safe, including any quote.
            encrptRequestParam = desUtil.encrypt(object.toJSONString());
            encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String finalEncrptRequestParam = encrptRequestParam;
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The value goes in single quotes without JSON quoting. This relies on the URL
                // encoding above to leave no quote characters in it.
                mWebView.loadUrl("javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')");
            }
        });
    }

    @JavascriptInterface
    public void choosePhoto(){
        // Same flow as takePhoto, but it picks an existing image through takePicture. Both end in
        // uploadImg, so the page cannot tell the two sources apart.
        TakePhotoUtils.takePicture((Activity) mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bm, String originalUri) {
                String base64Str = TakePhotoUtils.bitmap2Base64(bm);
                base64Str = base64Str.replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('" + base64Str + "')");
            }

            @Override
            public void onError(Exception exception) {

            }

        });
    }

}
