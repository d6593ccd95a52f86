/*
 * Fills service lines on a screen (hotline, TMC name, technical hotline and a tappable
 * service-centre link) from the TMC settings. Every public fill method goes through getSetting.
 * That method parses the JSON cached under TMC_RESULT and, only when nothing usable is cached,
 * requests getTMCSettingInfo, then caches the raw response once it parses. The cached path calls
 * back synchronously, before the fill method returns, while the network path calls back later and
 * not at all on error. The private helpers leave a line untouched when its view is null or its
 * value is empty.
 */
package com.na517.publiccomponent.tmc;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

/**
 * Fills the service lines of a screen (TMC name, hotline, "服务中心" link) from the TMC settings.
 * The settings are cached in SP "tmc_result" (cleared at login); without a cache they are fetched
 * with getTMCSettingInfo first.
 */
public class TmcGetBaseValueUtil {

    /**
     * The SharedPreferences key holding the whole raw JSON response text. Both writers here store
     * the unparsed string, and getSetting parses it on each read.
     */
    public static final String TMC_RESULT = "tmc_result";
    /**
     * The method name passed to NetWorkUtils.start by both requests in this class.
     */
    public static final String GET_TMC_SETTING = "getTMCSettingInfo";
    /**
     * The link text; setServiceCenter appends it only when the given prefix does not already end
     * with it.
     */
    private static final String SERVICE_CENTER = "服务中心";

    public interface TMCListener {
        /**
         * The "服务中心" link was tapped.
         */
        void targetCallCenter();
    }

    /**
     * Of the fill methods here, only setTmcCenter checks for this type and calls callBack; the
     * others treat it as a plain TMCListener.
     */
    public interface extendTMCListener extends TMCListener {
        /**
         * The settings are there and the line has been filled.
         */
        void callBack();
    }

    /**
     * Called at most once per getSetting, and only with a non-null parsed result; failures and
     * empty responses never reach it.
     */
    private interface SettingCallback {
        void onSetting(GetTMCSettingInfoRes res);
    }

    /**
     * Fetches the settings and caches them.
     */
    public static void getTmcDataFromNetSaveLocal(JSONObject request) {
        // The caller's request object is sent as given; unlike getSetting, this method adds no
        // keys.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, GET_TMC_SETTING, request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    // The response is stored unparsed, and an empty response leaves any earlier
                    // cache in place. A later getSetting then takes the cached path.
                    new SPUtils(BaseApplication.getContext()).setValue(TMC_RESULT, result);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * text followed by a tappable "服务中心".
     */
    public static void setTmcCenter(final TextView serviceCenterTv, final String text, String tmcNo, String userNo,
                                    String companyId, final TMCListener listener) {
        getSetting(tmcNo, userNo, companyId, new SettingCallback() {
            @Override
            public void onSetting(GetTMCSettingInfoRes res) {
                // The service-centre line is filled before callBack runs, so the callback can rely
                // on the view already showing the link.
                setServiceCenter(serviceCenterTv, text, listener);
                if (listener instanceof extendTMCListener) {
                    ((extendTMCListener) listener).callBack();
                }
            }
        });
    }

    /**
     * text followed by the TMC hotline, which dials on tap.
     */
    public static void setTmcPhone(final TextView phoneTv, final String text, String tmcNo, String userNo,
                                   String companyId, TMCListener listener) {
        getSetting(tmcNo, userNo, companyId, new SettingCallback() {
            @Override
            public void onSetting(GetTMCSettingInfoRes res) {
                // Only the hotline is filled, and the tap dials res.tMCCusSerHot. An empty hotline
                // leaves the view as it was.
                setPhone(phoneTv, text, res.tMCCusSerHot);
            }
        });
    }

    /**
     * Fills the hotline, name and service-centre lines in that order; each line is skipped
     * independently when its view is null or its value is empty.
     */
    public static void setTmcNameAndPhone(final TextView phoneTv, final String phoneText, final TextView tmcNameTv,
                                          final String tmcNameText, final TextView serviceCenterTv, final String serviceCenterText,
                                          String tmcNo, String userNo, String companyId, final TMCListener listener) {
        getSetting(tmcNo, userNo, companyId, new SettingCallback() {
            @Override
            public void onSetting(GetTMCSettingInfoRes res) {
                setPhone(phoneTv, phoneText, res.tMCCusSerHot);
                setName(tmcNameTv, tmcNameText, res.tMCName);
                setServiceCenter(serviceCenterTv, serviceCenterText, listener);
            }
        });
    }

    /**
     * The service block of a search screen: hotline, TMC name, service centre and technical
     * hotline. businessName names the product the block belongs to.
     */
    public static void setTmcNameAndPhone(String businessName, final TextView phoneTv, final String phoneText,
                                          final TextView tmcNameTv, final String tmcNameText, final TextView serviceCenterTv,
                                          final String serviceCenterText, final TextView techPhoneTv, final String techPhoneText,
                                          Na517ImageView tmcLogo, String tmcNo, String userNo, String companyId,
                                          final TMCListener listener) {
        // Same three lines as the shorter overload, plus a fourth: the technical hotline, made
        // dialable from tMCTechSerHot.
        getSetting(tmcNo, userNo, companyId, new SettingCallback() {
            @Override
            public void onSetting(GetTMCSettingInfoRes res) {
                setPhone(phoneTv, phoneText, res.tMCCusSerHot);
                setName(tmcNameTv, tmcNameText, res.tMCName);
                setServiceCenter(serviceCenterTv, serviceCenterText, listener);
                setPhone(techPhoneTv, techPhoneText, res.tMCTechSerHot);
            }
        });
    }

    /**
     * The cache is tried first, and a network fetch happens only when the cache is empty or parses
     * to null. That makes the first call after the cache is cleared the only one that waits on the
     * network.
     */
    private static void getSetting(String tmcNo, String userNo, String companyId, final SettingCallback callback) {
        final SPUtils spUtils = new SPUtils(BaseApplication.getContext());
        String cached = spUtils.getValue(TMC_RESULT, "");
        if (!StringUtils.isEmpty(cached)) {
            GetTMCSettingInfoRes res = JSON.parseObject(cached, GetTMCSettingInfoRes.class);
            if (res != null) {
                // Synchronous: the views are filled before the public method returns, unlike the
                // network path below.
                callback.onSetting(res);
                return;
            }
        }
        JSONObject request = new JSONObject();
        // The key spellings tmcNO, userNO and CompanyID are sent exactly as written here. A null
        // argument is put into the request as a null value.
        request.put("tmcNO", tmcNo);
        request.put("userNO", userNo);
        request.put("CompanyID", companyId);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, GET_TMC_SETTING, request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty body yields null, so nothing is cached and the callback is skipped,
                // leaving the views as they were.
                GetTMCSettingInfoRes res = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, GetTMCSettingInfoRes.class);
                if (res != null) {
                    // The text is cached only after it parses to an object, so the next getSetting
                    // takes the synchronous cached path.
                    spUtils.setValue(TMC_RESULT, result);
                    callback.onSetting(res);
                }
            }

            // On error there is no callback and no cache write; the lines keep whatever they
            // showed before, and a later call retries the request.
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * Example: text "Name: " with name "X" shows "Name: X". A null text shows just "X", and an
     * empty name leaves the view untouched, including its visibility.
     */
    private static void setName(TextView textView, String text, String name) {
        if (textView == null || StringUtils.isEmpty(name)) {
            return;
        }
        textView.setText((text == null ? "" : text) + name);
        textView.setVisibility(View.VISIBLE);
    }

    private static void setPhone(final TextView textView, String text, final String phone) {
        if (textView == null || StringUtils.isEmpty(phone)) {
            return;
        }
        String prefix = text == null ? "" : text;
        // The clickable range starts after the prefix. Example: a 5-character prefix and a
        // 10-character phone give a span over [5, 15), so only the number is tappable.
        SpannableString content = new SpannableString(prefix + phone);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.call(widget.getContext(), phone);
            }
        }, prefix.length(), prefix.length() + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan, and
        // the number would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    private static void setServiceCenter(TextView textView, String text, final TMCListener listener) {
        if (textView == null) {
            return;
        }
        String prefix = text == null ? "" : text;
        // Example: the prefix "请拨打" becomes "请拨打服务中心", while "请联系服务中心" stays unchanged. A null
        // text gives just "服务中心", with the span from 0 to 4.
        String full = prefix.endsWith(SERVICE_CENTER) ? prefix : prefix + SERVICE_CENTER;
        // lastIndexOf targets the trailing occurrence, so an earlier mention of 服务中心 inside the
        // prefix is not the one made tappable.
        int start = full.lastIndexOf(SERVICE_CENTER);
        SpannableString content = new SpannableString(full);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With a null listener, the link still appears but a tap does nothing.
                if (listener != null) {
                    listener.targetCallCenter();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call keeps the link colour, and the next line removes only the
                // underline that ClickableSpan draws by default.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, start + SERVICE_CENTER.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }
}
