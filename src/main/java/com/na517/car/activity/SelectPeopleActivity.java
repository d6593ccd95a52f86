/*
 * Lets the user pick or type one passenger (name and phone) for a car booking and hands the result
 * to a static callback. onCreate fills the fields from a passed-in ContractInfo or else from the
 * logged-in account, lists saved contacts from CarContactInfoFinalUtil, and wires a button that
 * opens SelectPersonComponent, whose pick comes back through onActivityResult. The phone
 * EditText's tag holds the real number while its text may show a masked one, and a disabled phone
 * field marks a senior-executive passenger. The contact button reads the callback's trip type, so
 * setOnISelectPeopleActivity needs to be called before this screen is used; rightBtnClick builds
 * the ContractInfo from the name field and the phone tag and reports it.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.utils.CarContactInfoFinalUtil;
import com.na517.car.widgets.SelectPeopleTitleBar;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员
 */
public class SelectPeopleActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and outlives the activity; it supplies the trip
     * type and receives the confirmed person.
     */
    private static ISelectPeopleActivity mISelectPeopleActivity;

    /**
     * Passenger passed in through the "passengerInfo" extra, kept so rightBtnClick can copy its
     * staffNo while the fields still match it.
     */
    private ContractInfo selectPassengerInfo;
    private BaseListAdapter<ContractInfo> mBaseListAdapter;
    //选择乘客
    private final static int PASSENGER_CODE = 2;
    /**
     * Last passenger returned by SelectPersonComponent; reset to null in onCreate, filled in
     * onActivityResult and read in rightBtnClick for its staffNo.
     */
    private CommonPassenger commonPassanger;


    public static void setOnISelectPeopleActivity(ISelectPeopleActivity iSelectPeopleActivity) {
        mISelectPeopleActivity = iSelectPeopleActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the slide-up enter animation applies; finish uses the
        // matching slide-down exit.
        this.overridePendingTransition(R.anim.activity_a_translate_in_down_to_up, R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(com.na517.car.R.layout.activity_select_people_in_car_modules);
        initTitleBar();
        commonPassanger = null;
        // 点击通讯录联系人
        findViewById(com.na517.car.R.id.tv_click_to_contact).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPeopleActivity.class);
                SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
                // The trip type is getPrivateAndPublic minus one, so callback value 1 (private)
                // becomes 0 and 2 (business) becomes 1. Request code 2 routes the pick to the
                // PASSENGER_CODE case of onActivityResult, and at most one person may be picked.
                builder.setBizType(BizType.TRAIN)
                        .setContext(mContext)
                        .setTotalLimit(1)
                        //前台1私人2公务
                        .setTripType(mISelectPeopleActivity.getPrivateAndPublic() - 1)
                        .setTitle("乘车人")
                        .setShowFrequent(true)
                        .setBookPersonLimit(false)
                        .setAutoCheckBookPermission(false)
                        .setShowApplicationForms(false)
                        .setShowSearchBar(true)
                        .setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo())
                        .setCompanyNo(CarAccountInfo.getAccountInfo().
                                getCompanyID())
                        .setRequestCode(PASSENGER_CODE);
                // Only for business trips are the picker's tabs limited to frequent and enterprise
                // contacts; otherwise its default list stays.
                if (mISelectPeopleActivity.getPrivateAndPublic() == 2) {
                    List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                    functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                    functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                    builder.setFunctionList(functionTypeList);
                }
                builder.build().start();
            }
        });
        try {
            // The account user's own name and phone are used when the extra is absent or its name
            // or phone is empty, treated as not senior executive. Any exception, a failed cast
            // included, is only printed and leaves the fields unfilled.
            selectPassengerInfo = (ContractInfo) getIntent().getSerializableExtra("passengerInfo");
            if (selectPassengerInfo != null && StringUtils.isNotEmpty(selectPassengerInfo.getCommonContactName())
                    && StringUtils.isNotEmpty(selectPassengerInfo.getCommonContactPhone())) {
                setPassengerInfo(selectPassengerInfo.getCommonContactName(), selectPassengerInfo.getCommonContactPhone(), selectPassengerInfo.IsSeniorExecutive);
            } else {
                String name = CarAccountInfo.getAccountInfo().getmInfoTo().userName;// 姓名
                String phone = CarAccountInfo.getAccountInfo().getmInfoTo().telephone;// 联系电话
                setPassengerInfo(name, phone, 0);//默认设置0
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加文本监听器，把手机号同步到tag
        ((EditText) findViewById(com.na517.car.R.id.tv_phone)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag mirrors typed text so rightBtnClick can read it. setText of a masked
                // number also fires this listener, but setPassengerInfo and the click handlers set
                // the tag to the unmasked number afterwards, overwriting the masked one.
                if (TextUtils.isEmpty(s)) {
                    findViewById(com.na517.car.R.id.tv_phone).setTag("");
                } else {
                    findViewById(com.na517.car.R.id.tv_phone).setTag(s.toString());
                }
            }
        });

        ListView lvContent = (ListView) findViewById(com.na517.car.R.id.ll_content);
        // Each row shows a saved contact, with senior-executive phones masked. Tapping a row
        // copies name and phone, spaces removed, into the fields and locks the phone field for
        // senior executives.
        mBaseListAdapter = new BaseListAdapter<ContractInfo>(this, CarContactInfoFinalUtil.getContractInfo(mContext), com.na517.car.R.layout.item_select_people_in_car_modules) {
            @Override
            public void getView(BaseViewHolder holder, final ContractInfo info) {
                holder.setText(com.na517.car.R.id.tv_name, info.commonContactName);
                if (info.IsSeniorExecutive == 1) {
                    holder.setText(com.na517.car.R.id.tv_phone, StringUtils.hidePhone(info.commonContactPhone));
                } else {
                    holder.setText(com.na517.car.R.id.tv_phone, info.commonContactPhone);
                }
                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, SelectPeopleActivity.class);
                        ((EditText) findViewById(com.na517.car.R.id.tv_name)).setText(info.commonContactName.replace(" ", ""));
                        String commonContactPhone = info.commonContactPhone.replace(" ", "");
                        if (info.IsSeniorExecutive == 1) {
                            ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setText(StringUtils.hidePhone(commonContactPhone));
                            //是高管乘车人 则不可编辑
                            findViewById(com.na517.car.R.id.tv_phone).setEnabled(false);
                        } else {
                            ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setText(commonContactPhone);
                            findViewById(com.na517.car.R.id.tv_phone).setEnabled(true);
                        }
                        // Must come after setText, which made the watcher store the displayed
                        // (possibly masked) text as tag.
                        findViewById(com.na517.car.R.id.tv_phone).setTag(commonContactPhone);
                        if (!TextUtils.isEmpty(commonContactPhone)) {
                            ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setSelection(commonContactPhone.length());
                        }
                    }
                });
            }
        };

        lvContent.setAdapter(mBaseListAdapter);
    }


    /**
     * A non-empty phone with senior-executive flag 1 is shown masked and the field disabled; every
     * other case shows the phone as is and enables editing. Tag and cursor change only for a
     * non-empty phone, so for an empty phone the watcher's empty tag stands.
     */
    private void setPassengerInfo(String name, String phone, int isSeniorExecutive) {
        ((EditText) findViewById(com.na517.car.R.id.tv_name)).setText(name);
        if (StringUtils.isEmpty(phone) || isSeniorExecutive != 1) { // 高管要获取到手机执行加密
            ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setText(phone);
            findViewById(com.na517.car.R.id.tv_phone).setEnabled(true);

        } else {
            ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setText(StringUtils.hidePhone(phone));
            findViewById(com.na517.car.R.id.tv_phone).setEnabled(false);
        }
        // 设置光标到文字最后
        if (!TextUtils.isEmpty(phone)) {
            ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setSelection(phone.length());
            // Follows setText so the real number replaces the masked text the watcher just stored.
            findViewById(com.na517.car.R.id.tv_phone).setTag(phone);
        }

    }

    private void initTitleBar() {
        // The base title bar is hidden in favour of the layout's SelectPeopleTitleBar, whose
        // buttons route to leftBtnClick and rightBtnClick.
        setTitleBarInvisible();
        //设置沉浸式主题，不兼容的手机默认置灰
        StatusBarUtil.transparencyBar(this);
        SelectPeopleTitleBar selectPeopleTitleBar = (SelectPeopleTitleBar) findViewById(com.na517.car.R.id.selectPeopleTitleBar);
        selectPeopleTitleBar.setTitleBarClickListener(new SelectPeopleTitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                SelectPeopleActivity.this.leftBtnClick();
            }

            @Override
            public void rightBtnClick() {
                SelectPeopleActivity.this.rightBtnClick();
            }
        });
        int result = StatusBarUtil.statusBarLightMode(this, true, true);
        // A result of 0 means light status-bar mode could not be set, so the placeholder gets a
        // dark grey background instead.
        if (result == 0) {
            View statusBarPlaceholder = findViewById(com.na517.car.R.id.statusBarPlaceholder);
            if (statusBarPlaceholder != null) {
                statusBarPlaceholder.setBackgroundColor(getResources().getColor(com.na517.car.R.color.color_333333));
            }
        }
    }

    @Override
    public void rightBtnClick() {
        // The name must be non-empty; the literal name "自己", after trimming, is replaced by the
        // account's staff name.
        if (TextUtils.isEmpty(((EditText) findViewById(com.na517.car.R.id.tv_name)).getText())) {
            ToastUtils.showMessage("请输入姓名");
            return;
        }
        final ContractInfo info = new ContractInfo();
        info.commonContactName = ((EditText) findViewById(com.na517.car.R.id.tv_name)).getText().toString();
        if (info.commonContactName != null && info.commonContactName.trim().equals("自己")) {
            info.commonContactName = CarAccountInfo.getAccountInfo().getStaffName();
        }
        // The phone comes from the tag, not the text, so a masked display still yields the real
        // number; a null tag becomes the text "null".
        info.commonContactPhone = findViewById(com.na517.car.R.id.tv_phone).getTag() + "";
        // A disabled phone field is what marks the passenger as senior executive in the result.
        info.IsSeniorExecutive = findViewById(com.na517.car.R.id.tv_phone).isEnabled() ? 0 : 1;
        // A number containing "*" skips the phone-format check.
        if (!DisplayUtil.isPhone(info.commonContactPhone) && !(info.commonContactPhone.contains("*"))) {
            ToastUtils.showMessage("请填写正确的手机号码");
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // Runs 500 ms after the keyboard is hidden; the activity finishes even when no callback is
        // set, in which case nothing is reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mISelectPeopleActivity != null) {
                    // A staffNo is copied only while the name and phone still match the chosen
                    // passenger, spaces aside as the fields show them. The passed-in passenger is
                    // checked second, so it wins when both match.
                    if (commonPassanger != null && info.commonContactName.equals(commonPassanger.PassengerName.replace(" ", "")) && info.commonContactPhone.equals((commonPassanger.Phone + "").replace(" ", ""))) {
                        info.staffNo = commonPassanger.staffNo;
                    }
                    if (selectPassengerInfo != null && info.commonContactName.equals(selectPassengerInfo.commonContactName) && info.commonContactPhone.equals(selectPassengerInfo.commonContactPhone)) {
                        info.staffNo = selectPassengerInfo.staffNo;
                    }
                    mISelectPeopleActivity.onSelectPeople(info);
                }
                finish();
            }
        }, 500);
    }

    @Override
    public void leftBtnClick() {
        // Same keyboard hide and 500 ms delayed finish as rightBtnClick, but nothing is reported.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with extras are handled, and only the first passenger of the
        // "SelectPassenger" list is kept.
        if (resultCode == Activity.RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case PASSENGER_CODE: //乘车人
                        //选择的乘机人，正常只有一个
                        ArrayList<CommonPassenger> corPassengerList = (ArrayList<CommonPassenger>) bundle.getSerializable("SelectPassenger");
                        commonPassanger = corPassengerList.get(0);

                        break;
                    default:
                        break;

                }
                // Name and phone are written with spaces removed. The phone is masked and locked
                // only for a senior executive whose number differs from the logged-in user's
                // telephone, so users see their own number in full.
                String commonContactPhone = "";
                if (commonPassanger != null && StringUtils.isNotEmpty(commonPassanger.Phone)) {
                    commonContactPhone = commonPassanger.Phone.replace(" ", "");
                }
                //乘车人姓名
                ((EditText) findViewById(com.na517.car.R.id.tv_name)).setText(commonPassanger.PassengerName.replace(" ", ""));
                //乘车人电话
                if (commonPassanger.IsSeniorExecutive == 1 && !commonContactPhone.equals(CarAccountInfo.getAccountInfo().getmInfoTo().telephone)) {
                    ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setText(StringUtils.hidePhone(commonContactPhone));
                    //是高管乘车人 则不可编辑
                    findViewById(com.na517.car.R.id.tv_phone).setEnabled(false);
                } else {
                    ((EditText) findViewById(com.na517.car.R.id.tv_phone)).setText(commonContactPhone);
                    findViewById(com.na517.car.R.id.tv_phone).setEnabled(true);
                }
                // Set after setText so the unmasked number replaces the displayed text the watcher
                // stored.
                findViewById(com.na517.car.R.id.tv_phone).setTag(commonContactPhone);
            }
        }
    }


    /**
     * Implemented by the caller: getPrivateAndPublic returns 1 for private and 2 for business, per
     * the builder's note, and onSelectPeople receives the confirmed person.
     */
    public interface ISelectPeopleActivity {
        void onSelectPeople(ContractInfo info);

        int getPrivateAndPublic();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit transition with a slide down, matching the slide-up entry set in
        // onCreate.
        overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);
    }

}
