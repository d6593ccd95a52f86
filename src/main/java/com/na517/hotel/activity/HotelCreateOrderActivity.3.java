package com.na517.hotel.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelIntroduce;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.hotel.presenter.impl.HotelCreateOrderPresent;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import support.widget.custom.SVGTextView;

/**
 * desc    酒店提交订单
 */

@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter>
        implements HotelCreateOrderContract.View, View.OnClickListener,
        RenderPageSingleSelectPopwindow.OnItemClickListener,
        TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell,
        TSApplySelectResult {

    private InScrollListView mListViewOccupancy;       // 乘机人列表（出行人）
    private HotelDetailRes hotelDetailRes;
    private InScrollListView mLvSpell;
    String dialogProductType = "预付产品，无需在前台拿发票。由示例公司提供";
    private HotelCreateOrderResultModule mCreateOrderResult;
    private TextView mSubmitOrderHotelTv;// 提交订单
    private SVGTextView mRoomDetailTv;     // 房间详情
    private RelativeLayout mRuleRL;        // 预定规则
    private TextView mDialogTitle;         // 文本标题
    private ImageView mDialogBackIV;       // 返回按钮
    private ImageView mGoMoreInfoIV;       // 更多信息按钮
    public LinkedHashMap<String, String> mOrderTotalInfoDetail = new LinkedHashMap<>();// 存放房间详情的弹出框里面的数据
    public RatePlan ratePlan;
    Double serviceCharge = new Double(0);

    private int mBusinessPersonalTag = 0; // 商旅个人标识符。0：商旅；1：个人；
    public int guaType;           // 担保方式

    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();// 乘机人列表
    private List<String> selectLst = new ArrayList<>();
    private RoomInfo roomInfo;

    private List<HotelGuestInfo> mGuestChoiceList;// 入住人列表


    int canSelectRoomNum;

    int lastTSelect = 0;
    int roomNumDigt = 1;
    int bookRoomIndex = 0;

    int dialogShowTime = 5;

    int needGuaitem = -1;
    public boolean isBuyManual = false;     // 是否是代购产品
    public boolean remarkInputIsOpen = true; // 是否打开备注editext的文件输入
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;// 拼房入住人列表
    private BaseListAdapter<HotelSpellHouseInfo> mSpellAdapter;
    public ArrayList<Integer> remarkSelectIndex = new ArrayList<>();
    private String personalRemarkContent;         // 订单备注信息

    public boolean mIsCreateError = false;   // 是否创建订单失败
    public String mCreateError = "";
    MultiAnimalDialog multiAnimalDialog;                    // 详情说明浮层

    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow; // 单项选择弹出框（房间详情悬浮层）
    private View mViewGaussianLayer;                                // 弹出框背景遮罩层

    public static boolean isSelect_Rooms = false;

    private String beginCheckIn;            // 入住时间
    private String awayTime;                // 离店时间
    String dialogNowSureShowTime = "支付后大约需要30分钟确认";
    String payDialogContent = "";


    /**
     * Builds the booking summary dialog. Guest names are joined with "/" and the trailing
     * separator is cut off, so guests A and B show as "A/B".
     */
    public void showInfoDialog() {
        String guestName = "";
        for (HotelGuestInfo guestInfo : mGuestChoiceList) {
            guestName += guestInfo.staffN + "/";
        }
        String cancelClause = "";
        try {

            // cancelT is read as "date time" with a "-"-separated date. "YYYY-MM-DD hh:mm:ss"
            // becomes "MM月DD日 hh:mm之前免费取消". Any shape that fails to parse leaves the clause empty.
            String[] cancleT = ratePlan.cancelT.split(" ");
            String[] monthDay = cancleT[0].split("-");

            cancelClause = monthDay[1] + "月" + monthDay[2] + "日 " + cancleT[1].substring(0, 5) + "之前免费取消";
        } catch (Exception e) {
        }

        // This runs after the parse, so for manual-purchase products the rate plan's own clause
        // and the manual-confirmation text always win.
        if (isBuyManual) {
            cancelClause = ratePlan.clause;
            dialogNowSureShowTime = "此代购订单需要进行人工确认订单，我们预计30分钟确认并进行回复，请及时关注相关提示";
        }

        multiAnimalDialog = new MultiAnimalDialog(mContext,
                presenter.generaterCreateInfo(ratePlan,
                        dialogProductType, beginCheckIn, awayTime,
                        guestName.substring(0, guestName.length() - 1),
                        dialogNowSureShowTime), cancelClause);
        multiAnimalDialog.setBizType(BizType.HOTEL);
        multiAnimalDialog.setBookType(ratePlan.bookType);
        multiAnimalDialog.setSumShowTime(dialogShowTime);
        multiAnimalDialog.setInterValTime(dialogShowTime);
        multiAnimalDialog.show();
        // The listener is attached after show(). Dismissal continues the confirm flow only once an
        // order id has arrived; otherwise it shows the stored error.
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 已返回订单号时继续确认流程，创建失败时提示错误信息
                if (mCreateOrderResult != null && mCreateOrderResult.oId != null) {
                    showConfirmMonthly();
                } else if (mIsCreateError) {
                    ToastUtils.showMessage(mCreateError);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new HotelCreateOrderPresent();
    }

    /**
     * Opens the shared popup in one of three modes: 2 is the price detail list, 3 is the latest
     * arrival time, 4 is the room count. The window is created once and reused, so every call must
     * reset its style and data.
     */
    public void initRoomNumberWidget(int style) {
        mViewGaussianLayer.setVisibility(View.VISIBLE);
        if (mSingleSelectPopWindow == null) {
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(HotelCreateOrderActivity.this,
                    style,
                    R.layout.public_custom_popup_window_no_cancle_title,
                    false);
        }

        mSingleSelectPopWindow.setStyle(style);

        // Clears any "需担保" mark left from an earlier arrival-time list, so it does not carry into
        // the other modes.
        mSingleSelectPopWindow.setExtendsSelect(-1, "");
        View contentView = mSingleSelectPopWindow.getContentView();

        // setHasServiceFee must run before the height is set below, because the height adds 20dp
        // for the fee row.
        boolean isOpen = new SPUtils(mContext).getValue("service_free_param_List", false);
        if (isOpen) {
            contentView.findViewById(R.id.fl_hotel_service_fee).setVisibility(View.VISIBLE);
            TextView serviceFeeTv = (TextView) mSingleSelectPopWindow.getContentView().findViewById(R.id.tv_service_fee);
            serviceFeeTv.setText(String.valueOf(serviceCharge));

            mSingleSelectPopWindow.setHasServiceFee(true);
        }

        if (style != 3 && style != 4) {
            //双选 显示的是房间详情数据
            if (style == 2) {
                mSingleSelectPopWindow.setDoubleDatas(mOrderTotalInfoDetail);
                setOrderDetailialogHeight(mOrderTotalInfoDetail.size());
            }
        } else {
            //单选 4:房间数 3:到店时间
            if (style == 4) {
                mSingleSelectPopWindow.setSingleSelectPosition(bookRoomIndex);
                // Room options run from "1间" to canSelectRoomNum间, and bookRoomIndex is zero-based
                // into them. With canSelectRoomNum 3 the options are 1间, 2间, 3间.
                mSingleSelectPopWindow.setDatas(new ArrayList<String>() {
                    {
                        for (int i = 1; i <= canSelectRoomNum; i++) {
                            add(i + "间");
                        }
                    }
                });
                setDialogHeight(canSelectRoomNum);
            } else {

                mSingleSelectPopWindow.setSingleSelectPosition(lastTSelect);
                // The height is fixed at 9 rows, which always hits the 295dp cap however many
                // arrival times there are.
                setDialogHeight(9);


                // Arrival times come from selectLst first, then the rate plan's selectT, then the
                // default array.
                if (selectLst != null && selectLst.size() > 0) {
                    mSingleSelectPopWindow.setDatas(selectLst);
                } else {
                    if (ratePlan.selectT != null && ratePlan.selectT.size() != 0) {
                        mSingleSelectPopWindow.setDatas(ratePlan.selectT);
                    } else {
                        mSingleSelectPopWindow.setDatas(lastArriveTimeArrDefaul);
                    }
                }

                // The guarantee label applies only when payType is 3. Guarantee type 3 passes
                // needGuaitem as the index; types 1, 2 and 4 pass 0.
                if (ratePlan.payType == 3) {


                    if (ratePlan.guaType == 3) {
                        mSingleSelectPopWindow.setExtendsSelect(needGuaitem, "需担保");
                    } else if (ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4) {
                        mSingleSelectPopWindow.setExtendsSelect(0, "需担保");
                    }
                }

            }
        }
        mSingleSelectPopWindow.setOnItemClickListener(this);
        mSingleSelectPopWindow.setCancleVisible(false);
        mSingleSelectPopWindow.setTitleVisible(false);
        // Closing the popup hides the mask and flips the detail arrows back.
        mSingleSelectPopWindow.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewGaussianLayer.setVisibility(View.GONE);
                setDetailDrawable(false);
            }
        });
        mSingleSelectPopWindow.setPopTitle(null);
        mSingleSelectPopWindow.setTrascantDegree(1f);
        // The detail list is offset by the measured height of the submit bar so it sits above the
        // bar. measure(0, 0) yields the unconstrained size. The pickers use offset 0.
        if (style != 4 && style != 3) {
            contentView.measure(0, 0);
            View confirmLayout = findViewById(R.id.rl_submit_order);
            confirmLayout.measure(0, 0);

            mSingleSelectPopWindow.showWindow(mSubmitOrderHotelTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, confirmLayout.getMeasuredHeight());
        } else {
            mSingleSelectPopWindow.showWindow(mSubmitOrderHotelTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mViewGaussianLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 60dp per row plus 20dp when the fee row shows, capped at 295dp (+20) above 8 rows. Three
     * rows with a fee give 200dp; nine rows with a fee give 315dp.
     */
    public void setDialogHeight(int size) {
        if (size > 8) {
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0) + 295)
            );
        } else
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, size * 60 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0))
            );
    }


    /**
     * Same rule with 34dp rows. Five rows without a fee give 170dp.
     */
    public void setOrderDetailialogHeight(int size) {

        if (size > 8)
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0) + 295)
            );
        else
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, size * 34 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0))
            );

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HotelCreateOrderActivity.class);
        int i = view.getId();
        if (i == R.id.tv_room_info) {
            if (roomInfo != null && presenter != null) {
                roomInfo.isfromCreateOder = true;
                presenter.initRoomInfo(roomInfo);
            }
        } else if (i == R.id.tv_number_of_rooms || i == R.id.checkin_room_number_layout) {
            if (!isBuyManual) {
                // The room count can only be changed for non-manual products with at least one
                // room available.
                if (canSelectRoomNum >= 1) {
                    // This static flag records which picker is open: true for room count, false
                    // for arrival time.
                    isSelect_Rooms = true;
                    initRoomNumberWidget(4);
                }
            }


        } else if (i == R.id.rl_select_checkin) {
            MobclickAgent.onEvent(mContext, "DDTX_ZHR");
            selectGuestOrContact(true);

        } else if (i == R.id.iv_select_contact) {
            selectGuestOrContact(false);

        } else if (i == R.id.tv_order_notes) {
            entryRemarkActivity();

        } else if (i == R.id.tv_room_detail || i == R.id.tv_room_detail_gureete) {
            MobclickAgent.onEvent(mContext, "DDTX_DDMX");
            setDetailDrawable(true);
            initRoomNumberWidget(2);

        } else if (i == R.id.tv_submit_order_hotel) {
            MobclickAgent.onEvent(mContext, "DDTX_TJ");
            // Personal bookings (tag 1) create the order directly; business bookings go through
            // rulerDetact first.
            if (mBusinessPersonalTag == 1) {
                createOrder();
            } else {
                rulerDetact();
            }

        } else if (i == R.id.iv_dialog_back) {
            roomStyleSwitchServer(false);

        } else if (i == R.id.rl_go_more_service) {
            roomStyleSwitchServer(true);

        } else if (i == R.id.tv_arrival_latest) {
            isSelect_Rooms = false;
            initRoomNumberWidget(3);

        } else if (i == R.id.tv_booking_read_info) {//预定须知
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_key", HotelIntroduce.initHotelIntroduce(hotelDetailRes));
            bundle.putString("create_order_tips", payDialogContent);
            bundle.putBoolean("is_booking_read", true);
            IntentUtils.startActivity(this, HotelIntroduceActivity.class, bundle);


        } else if (i == R.id.tv_spell_house) {

            // Shared-room mode drops the chosen guests and swaps the guest list for per-room
            // slots. It also hides the normal guest selector.
            if (roomInfo != null) {
                isSpelling = true;
                if (isSpellOrderOpen) {
                    isSpellOrder = true;
                }
                mPassengerChoiceList.clear();
                mListViewOccupancy.setVisibility(View.GONE);
                mLvSpell.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_spell_tip).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_spell_house).setVisibility(View.GONE);
                findViewById(R.id.rl_select_checkin).setVisibility(View.GONE);
                initSpellGuestAdapter();
            }

        } else if (i == R.id.ll_cost_center) {
            //成本中心
            entryCostCenter();

        }
    }

    /**
     * Appends roomNumDigt blank rooms, numbered from 1, to whatever the list already holds. The
     * adapter is created once; later calls only refresh it.
     */
    private void initSpellGuestAdapter() {
        if (hotelSpellHouseInfoList == null) {
            hotelSpellHouseInfoList = new ArrayList<>();
        }
        for (int i = 0; i < roomNumDigt; i++) {
            hotelSpellHouseInfoList.add(addEmptyGuests(i + 1));
        }
        if (mSpellAdapter == null) {
            mSpellAdapter = new HotelSpellHouseAdapter(mContext, isShowSpellName, hotelSpellHouseInfoList);
        }
        if (mLvSpell.getAdapter() == null) {
            mLvSpell.setAdapter(mSpellAdapter);
        } else {
            mSpellAdapter.notifyDataSetChanged();
        }
    }

    private int maxCheckInCount = 2;
    private int houseOrderNum = 0;

    /**
     * Each room gets maxCheckInCount empty passengers as slots. The count is maxNum when maxNum is
     * above 1. Otherwise bed type 4 gives 3 and bed type 5 gives 4, and any other bed type keeps
     * the previous value, which starts at 2.
     */
    private HotelSpellHouseInfo addEmptyGuests(int num) {
        HotelSpellHouseInfo hotelSpellHouseInfo = new HotelSpellHouseInfo();
        hotelSpellHouseInfo.houseOrderNum = num;
        hotelSpellHouseInfo.houseGuests = new ArrayList<CommonPassenger>();
        if (roomInfo.maxNum <= 1) {
            if (roomInfo.bedType == 4) {
                maxCheckInCount = 3;
            } else if (roomInfo.bedType == 5) {
                maxCheckInCount = 4;
            }
        } else {
            maxCheckInCount = roomInfo.maxNum;
        }
        for (int i = 0; i < maxCheckInCount; i++) {
            CommonPassenger passenger = new CommonPassenger();
            hotelSpellHouseInfo.houseGuests.add(passenger);
        }

        return hotelSpellHouseInfo;
    }

    private boolean isSpellOrderOpen = false;
    private boolean isSpelling = false;
    private boolean isSpellOrder = false;
    private boolean isShowSpellName = false;

    /**
     * 设置详情右侧箭头的朝向
     * showDialog true :向下
     * false:向上
     */
    public void setDetailDrawable(boolean showDialog) {
        if (showDialog) {
            mRoomDetailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
            ((TextView) findViewById(R.id.tv_room_detail_gureete)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        } else {
            mRoomDetailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            ((TextView) findViewById(R.id.tv_room_detail_gureete)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
        }
    }

    /**
     * When picking a shared room, only the named guests of room houseOrderNum are preselected. For
     * personal bookings the named guests in mPassengerChoiceList replace that selection.
     */
    public void selectGuestOrContact(boolean isGuest) {
        List<CommonPassenger> selectedContacts = mPassengerChoiceList;
        if (isSpelling) {
            selectedContacts = new ArrayList<>();
            for (CommonPassenger genP : hotelSpellHouseInfoList.get(houseOrderNum).houseGuests) {
                if (StringUtils.isNotEmpty(genP.PassengerName)) {
                    selectedContacts.add(genP);
                }
            }
        }

        if (mBusinessPersonalTag == 1) {
            selectedContacts = new ArrayList<>();
            for (CommonPassenger genP : mPassengerChoiceList) {
                if (StringUtils.isNotEmpty(genP.PassengerName)) {
                    selectedContacts.add(genP);
                }
            }
        }
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        // Limits are 1 contact, maxCheckInCount per shared room, or one guest per room. Results
        // come back under request code 10001 for a contact, 10002 for guests and 10003 for
        // shared-room guests.
        builder.setBizType((isGuest) ? BizType.HOTEL : BizType.HOTEL_CONTACT)
                .setContext(this)
                .setTotalLimit(isGuest ? (isSpelling ? maxCheckInCount : roomNumDigt) : 1)
                .setTripType((mBusinessPersonalTag == 0) ? 0 : 1)
                .setSelectedContacts(selectedContacts)
                .setTitle(isGuest ? getString(R.string.check_in_guest) : "联系人")
                .setShowFrequent(true)
                .setShowSearchBar(true)
                .setBookPersonLimit(isGuest && mBusinessPersonalTag == 0)
                .setAutoCheckBookPermission((isSpelling && isGuest && mBusinessPersonalTag == 0) ? true : false)
                .setTmcNo(AccountInfo.getAccountInfo(this).tmcNo)
                .setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                .setRequestCode(isGuest ? (isSpelling ? 10003 : 10002)
                        : 10001);

        // The contact picker always starts with nothing selected, whatever was preloaded above.
        if (!isGuest) {
            builder.setSelectedContacts(new ArrayList<CommonPassenger>());
        }
        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && isGuest) {
            builder.setShowOutContacts(true);
        }

        // Personal bookings offer frequent, invited and enterprise contacts. Business bookers with
        // isAttnRole 1 picking guests get only the invite option.
        if (mBusinessPersonalTag == 1) {
            List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
            functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
            functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
            builder.setFunctionList(functionTypeList);
        } else {
            if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && isGuest) {
                builder.setShowOutContacts(true);
                List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                builder.setFunctionList(functionTypeList);
            }
        }

        builder.build().start();
    }

    /**
     * true switches the dialog to the service introduction with a centered title; false restores
     * the room info list and rule row.
     */
    public void roomStyleSwitchServer(boolean switchServer) {
        mDialogBackIV.setVisibility(switchServer ? View.VISIBLE : View.GONE);
        mRuleRL.setVisibility(switchServer ? View.GONE : View.VISIBLE);
        mGoMoreInfoIV.setVisibility(switchServer ? View.GONE : View.VISIBLE);
        mDialogTitle.setGravity(switchServer ? Gravity.CENTER : Gravity.LEFT);
        if (switchServer) {
            mDialogTitle.setText(R.string.hotel_product_detail_service);
            initIntroduceList();
        } else {
            initRoomInfoDialogRecyclerView();
        }
    }

    public void entryRemarkActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_list", remarkSelectIndex);
        bundle.putString("personalRemarkContent", personalRemarkContent);
        bundle.putBoolean("isShowEdit", remarkInputIsOpen);
        // The remark screen returns under request code 23, carrying the selected indexes, the free
        // text and whether editing is allowed.
        IntentUtils.startActivityForResult(this, OrderRemarkActivity.class, bundle, 23);
    }

}
