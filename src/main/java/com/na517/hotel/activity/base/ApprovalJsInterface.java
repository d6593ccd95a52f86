/*
 * Gives the page in a web view access to native actions: closing the screen, reading the app
 * version, finding the current city, picking a contact, taking or choosing a photo, opening
 * customer service, and passing account details. The page calls these methods by name, and each
 * one that answers later calls a named JavaScript function on the same view through loadUrl with a
 * "javascript:" URL. Both fields are set once in the constructor and are shared by every callback.
 * Methods marked @JavascriptInterface are not called on the UI thread, so several of them queue
 * their loadUrl call with mWebView.post.
 */
package com.na517.hotel.activity.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.model.AccountInfo;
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
     * back, takePhoto, goVipService and choosePhoto cast this to Activity, so a Context of any
     * other kind fails with ClassCastException in those methods.
     */
    private Context mContext;

    /**
     * The view whose page receives every callback result sent by this bridge.
     */
    private X5WebView mWebView;

    public ApprovalJsInterface(Context context,X5WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * h5调取android的方法
     * 关闭当前页面
     */
    @JavascriptInterface
    public void back() {
        ((Activity) mContext).finish();
    }

    /**
     * h5调取android的方法
     * 获取当前版本号
     */
    @JavascriptInterface
    public int getVersionCode() {
        // The version is returned directly as the call's value, so no JavaScript callback is
        // needed here.
        return PackageUtils.getVersionCode(mContext);
    }

    /**
     * h5调取android的方法
     * 获取当前城市名称
     */
    @JavascriptInterface
    public void getCityLocation() {
        // Each call creates a new location manager, and the listener captures it so it can stop
        // the updates.
        final ILocationManage utils = new GaodeLocation(mContext);
        utils.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(final LocationResultModel locationResultModel) {
                // Posting runs loadUrl from the view's message queue instead of from the
                // listener's thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The city goes into single quotes as it is; for example, city X produces
                        // javascript:dealCityLocation('X').
                        mWebView.loadUrl("javascript:dealCityLocation('"+locationResultModel.getCity()+"')");
                    }
                });
                // Updates stop after the first fix, so dealCityLocation runs once per request; a
                // failure sends nothing to the page.
                utils.stopLocation();
            }

            @Override
            public void locationFail() {
            }
        });
        // Updates start only after the listener is set, so no early result is lost.
        utils.startLocation();
    }

    /**
     * h5调取android的方法
     * 获取联系人
     */
    @JavascriptInterface
    public void getAddressBook(){
        // The picked contact comes back asynchronously through this listener.
        IContactOperate iContactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> contacts) {

                // If no contact comes back, returnAddressBook is never called.
                if(contacts == null || contacts.size() == 0 ){
                    return;
                }

                // Only the first contact is sent, wrapped in a one-element array that holds only
                // the name and the phone.
                JSONObject contact = new JSONObject();
                contact.put("CommonContactName",contacts.get(0).CommonContactName);
                contact.put("CommonContactPhone",contacts.get(0).CommonContactPhone);

                JSONArray contacts_ = new JSONArray();
                contacts_.add(contact);
                // 转义反斜杠和单引号，避免联系人名称破坏js字符串
                String jsonString = contacts_.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped. In the other order, the
                // backslash added before a quote would be doubled too, so O'Neil would become
                // O\\'Neil and end the string early.
                mWebView.loadUrl("javascript:returnAddressBook('" + jsonString + "')");
            }

            @Override
            public void error(Exception e) {

            }
        });
        // Starts the picking flow from mContext; the listener above receives the result or the
        // error.
        iContactOperate.pickerContact(mContext);

    }

    /**
     * h5调取android的方法
     * 拍照APP调用照相机
     */
    @JavascriptInterface
    public void takePhoto(){

        // Errors are ignored, so the page gets no call when capture fails.
        TakePhotoUtils.takePhone((Activity) mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String imgPath) {
                // Line breaks are removed so the Base64 text fits in one single-quoted JavaScript
                // string. Base64 has no quotes or backslashes, so no further escaping is needed.
                String content = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('" + content + "')");
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    /**
     * h5调取android的方法
     * 进入客服
     */
    @JavascriptInterface
    public void goVipService() {
        LogUtils.e("webApp","goVipService");
        // enterSuggetion does not use its activity argument; it opens the service screen with
        // mContext.
        enterSuggetion((Activity) mContext);
    }

    public void enterSuggetion(Activity activity) {
        try {
            // Any exception from the router is printed and dropped, so the page sees no error.
            RoterUtils.startToService(mContext, "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * h5调取android的方法
     * 获取公司信息
     */
    @JavascriptInterface
    public void getCompanyInfo(){
        // Sends the account fields as plain JSON to the page's getUserInfo function, despite this
        // method's name, together with two fixed flags.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        final JSONObject object = new JSONObject();
        object.put("userNo",accountInfo.userNo);
        object.put("userName",accountInfo.userName);
        object.put("entNo",accountInfo.companyNo);
        object.put("entName",accountInfo.companyName);
        object.put("deptNo",accountInfo.deptNo);
        object.put("deptName",accountInfo.deptName);
        object.put("staffNo",accountInfo.staffId);
        object.put("staffName",accountInfo.staffName);
        object.put("tmcNo",accountInfo.tmcNo);
        object.put("tmcName",accountInfo.tmcName);
        // These two values are constants (1 and 0) and are not taken from the account.
        object.put("isSeniorExecutive",1);
        object.put("isAttnRole",0);
        object.put("sessionID",accountInfo.sessionId);
        object.put("cellphone",accountInfo.phone);

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same escape order as getAddressBook, so the JSON stays a valid
                // single-quoted JavaScript string.
                String jsonString = object.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                mWebView.loadUrl("javascript:getUserInfo('" + jsonString + "')");
            }
        });
    }

    /**
     * h5调取android的方法
     * 获取用户基本信息
     */
    @JavascriptInterface
    public void getUserInfo(){
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        final JSONObject object = new JSONObject();
        object.put("userNo",accountInfo.userNo);
        object.put("userName",accountInfo.userName);
        object.put("entNo",accountInfo.companyNo);
        object.put("entName",accountInfo.companyName);
        object.put("deptNo",accountInfo.deptNo);
        object.put("deptName",accountInfo.deptName);
        object.put("staffNo",accountInfo.staffId);
        object.put("staffName",accountInfo.staffName);
        object.put("tmcNo",accountInfo.tmcNo);
        object.put("tmcName",accountInfo.tmcName);
        object.put("sessionID",accountInfo.sessionId);
        object.put("cellphone",accountInfo.phone);

        // Unlike getCompanyInfo, this sends the JSON encrypted and without the two fixed flags.
        DESUtils desUtil = new DESUtils("Encrypt2");

        String encrptRequestParam = null;
        try {
            encrptRequestParam = desUtil.encrypt(object.toJSONString());
            // URLEncoder outputs only letters, digits, '.', '-', '*', '_', '+' and %XX sequences,
            // so no output of encrypt can end the single-quoted string.
            encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The Runnable can only capture a final local, so the value is copied here.
        final String finalEncrptRequestParam = encrptRequestParam;
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')");
            }
        });
    }

    /**
     * h5调取android的方法
     * 相册
     */
    @JavascriptInterface
    public void choosePhoto(){

        // Works like takePhoto but picks from the album, and it reports to the same uploadImg
        // function, so the page cannot tell which source the image came from.
        TakePhotoUtils.takePicture((Activity) mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String imgPath) {
                String content = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('" + content + "')");
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
