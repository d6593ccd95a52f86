/*
 * Binds one flight cabin row in a list. Each row shows a discount title, offer and icon labels, a
 * price with an optional round-trip total, a low-seat badge, and a picker for service providers
 * and/or suppliers chosen by the policy's ShowType. convert fills the row and calls
 * addRadioButtonToContainer to rebuild the radio groups, then showServiceProviderLogic and
 * showVendorLogic to set up the collapsed headers. Selection state (chosen indexes, which list is
 * expanded) lives on the item's policy object rather than in the views, so recycled rows are
 * rebuilt from it on every bind. Radio checks flow through addServiceProviderChoosesListener,
 * which updates headers, narrows providers via showPolicyProvider and records policy indexes via
 * setSelectedPolicy; booking and refund-detail taps go out through OnCabinItemListener.
 */
package com.na517.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SkinBgRadioBtn;
import support.widget.custom.SkinShapeTextView;
import support.widget.custom.TintImageView;

/**
 * @Des 航班舱位 Adapter
 */
public class FlightCabinListAdapter extends BaseQuickAdapter<CabinInfoVo, BaseViewHolder> {

    /**
     * ShowType codes decide which pickers a row gets: 2, 21 and 51 show only the service-provider
     * picker, 3, 31, 41 and 52 only the supplier picker, and 4 and 53 both, with the supplier
     * chosen first. Any other code hides both. The same three groupings are repeated in convert,
     * addRadioButtonToContainer, showServiceProviderLogic, showVendorLogic and setSelectedPolicy,
     * so a new code has to be added in each place to behave consistently.
     */
    private final static int SHOW_TYPE_TWO = 2;
    private final static int SHOW_TYPE_THREE = 3;
    private final static int SHOW_TYPE_FOUR = 4;
    /**
     * Rows with fewer seats than this show a remaining-count badge; 9 or more hide it.
     */
    private final static int SHOW_REMAINING_VOTES_MIN = 9;   //设置最小票数
    private final static int SHOW_TYPE_TWO_ONE = 21;  //供应商类型为21
    private final static int SHOW_TYPE_THREE_ONE = 31;
    private final static int SHOW_TYPE_FOUR_ONE = 41;
    private final static int SHOW_TYPE_FIVE_ONE = 51;  //供应商类型为51
    private final static int SHOW_TYPE_FIVE_TWO = 52;    //供应商类型为52
    private final static int SHOW_TYPE_FIVE_THREE = 53;    //供应商类型为53

    /**
     * Passed to regressionDetailsClick together with the tapped cabin.
     */
    private FlightInfo mCurrentFlightInfo;  //当前航班信息
    /**
     * Read only when mRoundFlag is 1, for its RtTotalMinPrice, so it must be non-null in that
     * case.
     */
    private FlightInfo mForwardFlightInfo;  //往程航班信息
    /**
     * Read only when mRoundFlag is 2; its sale price is added to each row's price for the
     * round-trip total. When null, that total is not set.
     */
    private CabinInfoVo mForwardCabinInfo;  //选择的往程舱位
    /**
     * May be null; both row click handlers then do nothing.
     */
    private OnCabinItemListener mOnCabinItemListener;
    private int mRoundFlag;//1代表待选择去程班期列表，2代表待选择返程班期列表
    private int mTripType;  //整个行程类型
    /**
     * mPrimaryColor comes through the skin manager so it follows the active theme and marks
     * headers still awaiting a choice; black marks a made choice, gray font marks the gated
     * provider header, and the gray background marks an expanded header.
     */
    private int mPrimaryColor;
    private int mWhiteColor;
    private int mGrayBgColor;
    private int mGrayFontColor;
    private int mBlackColor;
    /**
     * Shared inflater for icon labels and radio buttons, built from the constructor context.
     */
    private final LayoutInflater mLayoutInflater;

    /**
     * Every row uses the flight_item_cabin_list layout; the colors are resolved once here and
     * reused for every bind.
     */
    public FlightCabinListAdapter(Context context, int tripType,FlightInfo forwardFlightInfo, CabinInfoVo forwardCabinInfo, FlightInfo currentFlightInfo, int roundFlag, @Nullable List<CabinInfoVo> data) {
        super(R.layout.flight_item_cabin_list, data);
        mTripType = tripType;
        mForwardFlightInfo = forwardFlightInfo;
        mForwardCabinInfo = forwardCabinInfo;
        mCurrentFlightInfo = currentFlightInfo;
        mRoundFlag = roundFlag;
        mLayoutInflater = LayoutInflater.from(context);

        mWhiteColor = context.getResources().getColor(R.color.color_ffffff);
        mPrimaryColor = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);
        mGrayBgColor = context.getResources().getColor(R.color.color_f5f5f5);
        mGrayFontColor = context.getResources().getColor(R.color.color_999999);
        mBlackColor = context.getResources().getColor(R.color.color_333333);
    }

    /**
     * Called for every bound row, including recycled views, so each branch sets visibility both
     * ways and containers are emptied before refilling; otherwise labels, pickers or listeners
     * from a previous row would remain.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, CabinInfoVo item) {
        //--------------------顶部

        //舱位类型和最优折扣
        TextView tvCabinTypeAndDiscount = holder.getView(R.id.tv_flight_cabin_item_cabin_type_and_discount);
        // ProductDiscount holds tenths: 85 gives "8.5折" and 100 gives "10.0折". A value of 0
        // renders "0.0", which leaves the discount text empty so only the class name and seat code
        // show.
        int discount = item.getPolicyInfo().ProductDiscount;
        String tempStr;
        if ((discount / 10 + "." + discount % 10).equals("0.0")) {
            tempStr = "";
        } else {
            tempStr = discount / 10 + "." + discount % 10 + "折";
        }
        tvCabinTypeAndDiscount.setText(item.ClassName + item.SeatCode + " " + tempStr);

        //特惠
        boolean showCommonlyUsedLabel = false;  //是否显示优惠标签布局
        // When the policy asks for the offer block it shows the original price and discount text.
        // Either this block or at least one icon label turns on the shared label wrapper set at
        // the end.
        if (item.getPolicyInfo().needShowYH) {
            showCommonlyUsedLabel = true;
            holder.setVisible(R.id.cl_cabin_item_offer, true);
            holder.setText(R.id.tv_flight_cabin_item_offer_original_price, "原价¥ " + item.getPolicyInfo().OriginalPrice);
            holder.setText(R.id.tv_flight_cabin_item_offer_some, "优惠" + item.getPolicyInfo().PercentageOfDiscount);
        } else {
            holder.setVisible(R.id.cl_cabin_item_offer, false);
        }

        //常用标签
        LinearLayout commonLabelContainerLl = holder.getView(R.id.ll_flight_cabin_item_common_label_container);
        // Cleared first because the container belongs to a recycled view and would otherwise keep
        // icons from earlier rows.
        commonLabelContainerLl.removeAllViews();
        if (item.getPolicyInfo().getProductShowImgUrlList() == null || item.getPolicyInfo().getProductShowImgUrlList().size() == 0) {
            commonLabelContainerLl.setVisibility(View.GONE);
        } else {
            showCommonlyUsedLabel = true;
            commonLabelContainerLl.setVisibility(View.VISIBLE);
            Na517ImageView na517ImageView;
            for (String iconUrl : item.getPolicyInfo().getProductShowImgUrlList()) {
                // Empty URLs are skipped, so a list holding only empty strings still shows the
                // container, just with no icons.
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Inflated without a parent, so explicit 80 by 15 dp layout params are set
                    // before adding it.
                    na517ImageView = (Na517ImageView) mLayoutInflater.inflate(R.layout.flight_layout_cabin_common_label, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(80), DisplayUtil.dp2px(15));
                    na517ImageView.setLayoutParams(layoutParams);
                    commonLabelContainerLl.addView(na517ImageView, layoutParams);

                    // 该包名下的图标地址替换为支持https请求的域名
                    if ("com.na517.lanvedor.donghange".equals(mContext.getPackageName())) {
                        Na517ImageLoader.loadNoDefaultImage(na517ImageView, iconUrl.replace("http://www.label-source.example", "https://label-mirror.example:12130"));
                    } else {
                        Na517ImageLoader.loadNoDefaultImage(na517ImageView, iconUrl);
                    }

                    LogUtils.e("cabin_dev", "iconUrl=" + iconUrl);
                }
            }
        }

        // Shown when the offer block or any icon label was turned on above.
        holder.setVisible(R.id.ll_flight_cabin_item_commonly_used_label, showCommonlyUsedLabel);

        //价格
        holder.setText(R.id.tv_flight_cabin_item_price, StringUtils.subZeroAndDot(String.valueOf(item.PolicyInfo.SalePrice)));
        // Flag 1 (outbound list) shows the outbound flight's lowest round-trip total, the same on
        // every row, and hides it when that total is 0. Flag 2 with a chosen outbound cabin shows
        // this row's sale price plus the outbound cabin's, e.g. 620 plus 500 gives "往返总价¥1120".
        // With flag 2 and no outbound cabin, or any other flag, nothing is set here.
        if (mRoundFlag == 1) {//待选择去程价格
            if (mForwardFlightInfo.RtTotalMinPrice == 0) {
                holder.setVisible(R.id.tv_flight_list_item_cabin, false);
            } else {
                holder.setVisible(R.id.tv_flight_list_item_cabin, true);
                holder.setText(R.id.tv_flight_list_item_cabin, "往返总价¥" + StringUtils.subZeroAndDot("" + mForwardFlightInfo.RtTotalMinPrice));
            }
        } else if (mRoundFlag == 2 && mForwardCabinInfo != null) {//待选择返程价格
            holder.setText(R.id.tv_flight_list_item_cabin, "往返总价¥" + StringUtils.subZeroAndDot("" + (item.PolicyInfo.SalePrice.add(mForwardCabinInfo.PolicyInfo.SalePrice))));
        }

        //退改签
        final View selectedServerRl = holder.getView(R.id.rl_flight_cabin_selected_server);
        final View selectedSupplierRl = holder.getView(R.id.rl_flight_cabin_selected_supplier);
        holder.setOnClickListener(R.id.tv_flight_cabin_item_regression_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                if (mOnCabinItemListener != null) {
                    // Computed at click time so it reflects the current choice; a missing choice
                    // only counts when that section is visible and offers more than one option.
                    // The flags are written onto the item for the listener to read.
                    boolean noServiceProviderSelected = (item.getPolicyInfo().currentSelectServiceProvider == -1 && selectedServerRl.getVisibility() == View.VISIBLE && item.getPolicyInfo().providerInfo.size() > 1);
                    boolean noSupplierSelected = (item.getPolicyInfo().currentSelectSupplier == -1 && selectedSupplierRl.getVisibility() == View.VISIBLE && item.getPolicyInfo().applyerInfo.size() > 1);
                    item.noServiceProviderSelected = noServiceProviderSelected;
                    item.noSupplierSelected = noSupplierSelected;
                    mOnCabinItemListener.regressionDetailsClick(item, mCurrentFlightInfo);
                }
            }
        });

        //剩余票数
        if (item.SeatNum < SHOW_REMAINING_VOTES_MIN) {
            holder.setVisible(R.id.tv_flight_cabin_order_remainder_count, true);
            holder.setText(R.id.tv_flight_cabin_order_remainder_count, "剩" + item.SeatNum + "张");
        } else {
            holder.setVisible(R.id.tv_flight_cabin_order_remainder_count, false);
        }

        //--------------------中部
        addRadioButtonToContainer(holder, item);

        //--------------------底部
        holder.setOnClickListener(R.id.ll_flight_cabin_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                if (mOnCabinItemListener != null) {
                    // Booking needs a service provider first, then a supplier, under the same rule
                    // as the refund flags: only a visible section with more than one option can
                    // block, and a single option never does. A toast is shown instead of calling
                    // orderClick.
                    if (item.getPolicyInfo().currentSelectServiceProvider == -1 && selectedServerRl.getVisibility() == View.VISIBLE && item.getPolicyInfo().providerInfo.size() > 1) {
                        ToastUtils.showMessage("请选择服务商");
                    } else if (item.getPolicyInfo().currentSelectSupplier == -1 && selectedSupplierRl.getVisibility() == View.VISIBLE && item.getPolicyInfo().applyerInfo.size() > 1) {
                        ToastUtils.showMessage("请选择供应商");
                    } else {
                        mOnCabinItemListener.orderClick(item);
                    }
                }
            }
        });

        //---------选择供应商--------------
        final View selectServerHsv = holder.getView(R.id.hsv_flight_cabin_item_select_server);
        final TextView pleaseSelectServerTv = holder.getView(R.id.tv_flight_cabin_please_select_server);
        final SkinShapeTextView selectedServerTv = holder.getView(R.id.tv_flight_cabin_selected_server);
        final ImageView selectServerRightImageView = holder.getView(R.id.iv_flight_cabin_select_server_image);

        final View selectSupplierHsv = holder.getView(R.id.hsv_flight_cabin_item_select_supplier);
        final TextView pleaseSelectSupplierTv = holder.getView(R.id.tv_flight_cabin_please_select_supplier);
        final SkinShapeTextView selectedSupplierTv = holder.getView(R.id.tv_flight_cabin_selected_supplier);
        final TintImageView selectServerSupplierRightView = holder.getView(R.id.iv_flight_cabin_select_server_supplier);

        // Each branch also requires the list it will show to be non-empty; types 4 and 53 test
        // only the supplier list, and an empty provider list is then handled by
        // showServiceProviderLogic's empty case. The branch order matches
        // addRadioButtonToContainer so the radio groups and headers agree.
        if ((item.getPolicyInfo().ShowType == SHOW_TYPE_TWO || item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE) && !item.getPolicyInfo().providerInfo.isEmpty()) {
            //只展示服务商
            selectedServerRl.setVisibility(View.VISIBLE);
            selectedSupplierRl.setVisibility(View.GONE);
            showServiceProviderLogic(item, holder, selectedServerRl, selectServerHsv, pleaseSelectServerTv, selectedServerTv, selectServerRightImageView, selectSupplierHsv, selectedSupplierRl, selectServerSupplierRightView);
        } else if ((item.getPolicyInfo().ShowType == SHOW_TYPE_THREE || item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO) && !item.getPolicyInfo().applyerInfo.isEmpty()) {
            //只展示供应商
            selectedServerRl.setVisibility(View.GONE);
            selectedSupplierRl.setVisibility(View.VISIBLE);
            showVendorLogic(item, selectedSupplierRl, selectSupplierHsv, pleaseSelectSupplierTv, selectedSupplierTv, selectServerSupplierRightView, selectServerHsv, selectedServerRl, selectServerRightImageView);
        } else if ((item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) && !item.getPolicyInfo().applyerInfo.isEmpty()) {
            //两家都展示
            selectedServerRl.setVisibility(View.VISIBLE);
            selectedSupplierRl.setVisibility(View.VISIBLE);
            // Provider header first, then supplier header, both reading the same item state.
            showServiceProviderLogic(item, holder, selectedServerRl, selectServerHsv, pleaseSelectServerTv, selectedServerTv, selectServerRightImageView, selectSupplierHsv, selectedSupplierRl, selectServerSupplierRightView);
            showVendorLogic(item, selectedSupplierRl, selectSupplierHsv, pleaseSelectSupplierTv, selectedSupplierTv, selectServerSupplierRightView, selectServerHsv, selectedServerRl, selectServerRightImageView);
        } else {
            selectedServerRl.setVisibility(View.GONE);
            selectServerHsv.setVisibility(View.GONE);
            selectedSupplierRl.setVisibility(View.GONE);
            selectSupplierHsv.setVisibility(View.GONE);
        }
    }

    /**
     * 添加RadioButton
     */
    private void addRadioButtonToContainer(BaseViewHolder holder, final CabinInfoVo cabinInfoVo) {
        // Each inner list becomes one radio group's buttons; for types 4 and 53 the supplier list
        // is index 0 and the provider list index 1, which the placement loop below relies on.
        List<List<String>> dataToBeSelectedList = new ArrayList<>();
        if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_TWO || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE) && !cabinInfoVo.getPolicyInfo().providerInfo.isEmpty()) {//只有服务商
            dataToBeSelectedList.add(cabinInfoVo.getPolicyInfo().providerInfo);
        } else if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_THREE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO) && !cabinInfoVo.getPolicyInfo().applyerInfo.isEmpty()) {//只有供应商
            dataToBeSelectedList.add(cabinInfoVo.getPolicyInfo().applyerInfo);
        } else if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) && !cabinInfoVo.getPolicyInfo().applyerInfo.isEmpty()) {//供应商和服务商都有
            dataToBeSelectedList.add(cabinInfoVo.getPolicyInfo().applyerInfo);
            dataToBeSelectedList.add(cabinInfoVo.getPolicyInfo().providerInfo);
        } else {//供应商没数据
            // No pickers for this row: the groups are not rebuilt and no listeners are attached,
            // while convert hides their sections.
            return;
        }

        RadioGroup selectServerContainerRg = holder.getView(R.id.rg_flight_cabin_item_select_server_container);
        // Emptied because the row view is recycled and may hold buttons from another cabin.
        selectServerContainerRg.removeAllViews();
        RadioGroup selectSupplierContainerRg = holder.getView(R.id.rg_flight_cabin_item_select_supplier_container);
        selectSupplierContainerRg.removeAllViews();

        // One params object shared by every button: wrap width, 35 dp tall, 5 dp right margin.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(35));
        layoutParams.rightMargin = DisplayUtil.dp2px(5);
        SkinBgRadioBtn radioButton;
        for (int i = 0; i < dataToBeSelectedList.size(); i++) {
            for (int j = 0; j < dataToBeSelectedList.get(i).size(); j++) {
                radioButton = (SkinBgRadioBtn) mLayoutInflater.inflate(R.layout.flight_layout_service_provider, null);
                radioButton.setChecked(false);
                // The id equals the button's index within its own group, which lets the listener
                // and restore code treat a checked id as a child index through getChildAt. Ids
                // repeat across the two groups but never within one.
                radioButton.setId(j);
                radioButton.setText(dataToBeSelectedList.get(i).get(j));
                radioButton.setLayoutParams(layoutParams);
                if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_TWO || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE)) {//只有服务商
                    selectServerContainerRg.addView(radioButton, layoutParams);
                } else if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_THREE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO)) {//只有供应商
                    selectSupplierContainerRg.addView(radioButton, layoutParams);
                } else if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {//第一组为供应商，第二组为服务商
                    if (i == 0) {
                        selectSupplierContainerRg.addView(radioButton, layoutParams);
                    } else {
                        selectServerContainerRg.addView(radioButton, layoutParams);
                    }
                }
            }
        }

        // clearCheck runs before the new listeners are attached; a listener still on the group
        // from an earlier bind receives -1, which its range check ignores.
        selectServerContainerRg.clearCheck();
        selectSupplierContainerRg.clearCheck();
        // Flag 2 marks the provider group and 3 the supplier group; the listener branches on 2 and
        // treats any other value as supplier.
        addServiceProviderChoosesListener(holder, cabinInfoVo, selectServerContainerRg, 2);
        addServiceProviderChoosesListener(holder, cabinInfoVo, selectSupplierContainerRg, 3);

        // 恢复之前的选中项
        int childCount = selectServerContainerRg.getChildCount();
        if (childCount > 0 && cabinInfoVo.getPolicyInfo().currentSelectServiceProvider != -1 && cabinInfoVo.getPolicyInfo().currentSelectServiceProvider < childCount) {
            ((RadioButton) selectServerContainerRg.getChildAt(cabinInfoVo.getPolicyInfo().currentSelectServiceProvider)).setChecked(true);
        }
        childCount = selectSupplierContainerRg.getChildCount();
        if (childCount > 0 && cabinInfoVo.getPolicyInfo().currentSelectSupplier != -1 && cabinInfoVo.getPolicyInfo().currentSelectSupplier < childCount) {
            // Saved before checking the supplier, because that check runs showPolicyProvider,
            // which checks the first matching provider and so overwrites
            // currentSelectServiceProvider through the provider listener. The saved index is then
            // checked again so the earlier provider choice wins when it is still in range.
            int storedServiceProvider = cabinInfoVo.getPolicyInfo().currentSelectServiceProvider;
            ((RadioButton) selectSupplierContainerRg.getChildAt(cabinInfoVo.getPolicyInfo().currentSelectSupplier)).setChecked(true);
            if (storedServiceProvider != -1 && storedServiceProvider < selectServerContainerRg.getChildCount()) {
                ((RadioButton) selectServerContainerRg.getChildAt(storedServiceProvider)).setChecked(true);
            }
        }
    }

    /**
     * 展示服务商的逻辑
     */
    private void showServiceProviderLogic(final CabinInfoVo item, BaseViewHolder holder, final View selectedServerRl, final View selectServerHsv, final TextView pleaseSelectServerTv, final TextView selectedServerTv, final ImageView selectServerRightImageView, final View selectSupplierHsv, final View selectedSupplierRl, final ImageView selectServerSupplierRightView) {
        // Null or empty list hides the provider header and the supplier's horizontal list.
        if (item.getPolicyInfo().providerInfo == null || item.getPolicyInfo().providerInfo.size() == 0) {
            selectedServerRl.setVisibility(View.GONE);
            selectSupplierHsv.setVisibility(View.GONE);
        } else if (item.getPolicyInfo().providerInfo.size() == 1) {
            selectSupplierHsv.setVisibility(View.GONE);
            selectServerHsv.setVisibility(View.GONE);
            selectedServerRl.setBackgroundColor(mWhiteColor);
            selectedServerRl.setOnClickListener(null);
            pleaseSelectServerTv.setText("服务商");
            selectedServerTv.setText(item.getPolicyInfo().providerInfo.get(0));
            selectedServerTv.setVisibility(View.VISIBLE);
            pleaseSelectServerTv.setTextColor(mBlackColor);
            selectServerRightImageView.setVisibility(View.GONE);
        } else {
            selectServerRightImageView.setVisibility(View.VISIBLE);
            pleaseSelectServerTv.setText("请选择服务商");
            pleaseSelectServerTv.setTextColor(mPrimaryColor);
            selectedServerTv.setVisibility(View.GONE);
            if (item.getPolicyInfo().currentSelectServiceProvider == -1) {//服务商没有选择
                selectedServerTv.setVisibility(View.GONE);
                setServerIsOptional(item, holder);
            } else if (item.getPolicyInfo().currentSelectServiceProvider < item.getPolicyInfo().providerInfo.size()) {
                selectedServerTv.setVisibility(View.VISIBLE);
                selectedServerTv.setText(item.getPolicyInfo().providerInfo.get(item.getPolicyInfo().currentSelectServiceProvider));
                pleaseSelectServerTv.setText("服务商");
                pleaseSelectServerTv.setTextColor(mBlackColor);
                selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default);
            } else {
                selectedServerTv.setVisibility(View.GONE);
                setServerIsOptional(item, holder);
            }

            // Expanded state comes from isShowMultiServiceProvider on the policy, so an open list
            // stays open across rebinds.
            selectServerHsv.setVisibility(item.getPolicyInfo().isShowMultiServiceProvider ? View.VISIBLE : View.GONE);

            // For types 4 and 53 with more than one supplier and none chosen, the provider header
            // is gated: the disabled icon is set here and the click handler below returns early.
            // Otherwise the arrow reflects the expanded state.
            if (item.getPolicyInfo().currentSelectSupplier == -1 && item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1 && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
                selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default_unable);
            } else {
                selectServerRightImageView.setImageResource(item.getPolicyInfo().isShowMultiServiceProvider ? R.drawable.flight_icon_select_provider_checked : R.drawable.flight_icon_select_provider_default);
            }

            selectedServerRl.setBackgroundColor(item.getPolicyInfo().isShowMultiServiceProvider ? mGrayBgColor : mWhiteColor);
            // Toggles the provider list. Opening it also collapses the supplier list and clears
            // isShowMultiSupplier, so at most one list is open at a time; each change is mirrored
            // into the policy flags so rebinds keep it.
            selectedServerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                    if (item.getPolicyInfo().currentSelectSupplier == -1 && item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1 && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
                        return;
                    }
                    if (selectServerHsv.getVisibility() == View.VISIBLE) {
                        selectServerHsv.setVisibility(View.GONE);
                        selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default);
                        item.getPolicyInfo().isShowMultiServiceProvider = false;
                        selectedServerRl.setBackgroundColor(mWhiteColor);
                    } else {
                        item.getPolicyInfo().isShowMultiSupplier = false;

                        selectSupplierHsv.setVisibility(View.GONE);
                        selectedSupplierRl.setBackgroundColor(mWhiteColor);
                        selectServerSupplierRightView.setImageResource(R.drawable.flight_icon_select_provider_default);

                        selectServerHsv.setVisibility(View.VISIBLE);
                        selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_checked);
                        item.getPolicyInfo().isShowMultiServiceProvider = true;
                        selectedServerRl.setBackgroundColor(mGrayBgColor);
                    }
                }
            });
        }
    }

    /**
     * 展示供应商的逻辑
     */
    private void showVendorLogic(final CabinInfoVo item, final View selectedSupplierRl, final View selectSupplierHsv, final TextView pleaseSelectSupplierTv, final TextView selectedSupplierTv, final ImageView selectServerSupplierRightView, final View selectServerHsv, final View selectedServerRl, final ImageView selectServerRightImageView) {
        // Same three cases as the provider header: null or empty hides everything, one supplier
        // shows a fixed name, and several give an expandable list. The supplier header itself is
        // never gated.
        if (item.getPolicyInfo().applyerInfo == null || item.getPolicyInfo().applyerInfo.size() == 0) {
            selectSupplierHsv.setVisibility(View.GONE);
            selectedSupplierRl.setVisibility(View.GONE);
        } else if (item.getPolicyInfo().applyerInfo.size() == 1) {
            selectSupplierHsv.setVisibility(View.GONE);
            pleaseSelectSupplierTv.setText("供应商");
            selectedSupplierTv.setText(item.getPolicyInfo().applyerInfo.get(0));
            pleaseSelectSupplierTv.setTextColor(mBlackColor);
            selectedSupplierTv.setVisibility(View.VISIBLE);
            selectServerSupplierRightView.setVisibility(View.GONE);
        } else {
            selectServerSupplierRightView.setVisibility(View.VISIBLE);
            pleaseSelectSupplierTv.setText("请选择供应商");
            pleaseSelectSupplierTv.setTextColor(mPrimaryColor);
            selectedSupplierTv.setVisibility(View.GONE);
            // A stored index of -1 or past the end of the list keeps the "请选择供应商" prompt.
            if (item.getPolicyInfo().currentSelectSupplier == -1) {//供应商未选择
                selectedSupplierTv.setVisibility(View.GONE);
            } else if (item.getPolicyInfo().currentSelectSupplier < item.getPolicyInfo().applyerInfo.size()) {
                selectedSupplierTv.setVisibility(View.VISIBLE);
                selectedSupplierTv.setText(item.getPolicyInfo().applyerInfo.get(item.getPolicyInfo().currentSelectSupplier));
                pleaseSelectSupplierTv.setText("供应商");
                pleaseSelectSupplierTv.setTextColor(mBlackColor);
            } else {
                selectedSupplierTv.setVisibility(View.GONE);
            }

            // Expanded state is restored from isShowMultiSupplier so an open list survives
            // rebinds.
            selectSupplierHsv.setVisibility(item.getPolicyInfo().isShowMultiSupplier ? View.VISIBLE : View.GONE);
            selectServerSupplierRightView.setImageResource(item.getPolicyInfo().isShowMultiSupplier ? R.drawable.flight_icon_select_provider_checked : R.drawable.flight_icon_select_provider_default);
            selectedSupplierRl.setBackgroundColor(item.getPolicyInfo().isShowMultiSupplier ? mGrayBgColor : mWhiteColor);
            // Toggles the supplier list; opening it collapses the provider list and clears
            // isShowMultiServiceProvider.
            selectedSupplierRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                    if (selectSupplierHsv.getVisibility() == View.VISIBLE) {
                        selectSupplierHsv.setVisibility(View.GONE);
                        selectServerSupplierRightView.setImageResource(R.drawable.flight_icon_select_provider_default);
                        item.getPolicyInfo().isShowMultiSupplier = false;
                        selectedSupplierRl.setBackgroundColor(mWhiteColor);
                    } else {
                        item.getPolicyInfo().isShowMultiServiceProvider = false;

                        selectServerHsv.setVisibility(View.GONE);
                        selectedServerRl.setBackgroundColor(mWhiteColor);
                        // When opening, the provider arrow is reset to plain, or to the disabled
                        // icon while the provider header is still gated by an unchosen supplier.
                        if (item.getPolicyInfo().currentSelectSupplier == -1 && item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1 && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
                            selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default_unable);
                        } else {
                            selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default);
                        }

                        selectSupplierHsv.setVisibility(View.VISIBLE);
                        selectServerSupplierRightView.setImageResource(R.drawable.flight_icon_select_provider_checked);
                        item.getPolicyInfo().isShowMultiSupplier = true;
                        selectedSupplierRl.setBackgroundColor(mGrayBgColor);
                    }
                }
            });
        }
    }

    /**
     * Attaches the handler that turns a radio check into stored state. The holder and item are
     * captured, so the handler writes into the item that was bound when it was attached.
     */
    private void addServiceProviderChoosesListener(final BaseViewHolder holder, final CabinInfoVo cabinInfoVo, final RadioGroup radioGroup, final int containerFlag) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only real child indexes pass; the -1 sent by clearCheck is ignored. This relies
                // on button ids being set to their child indexes.
                if (checkedId >= 0 && checkedId < group.getChildCount()) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                    if (containerFlag == 2) {//服务商
                        holder.setText(R.id.tv_flight_cabin_selected_server, radioButton.getText().toString());
                        cabinInfoVo.getPolicyInfo().currentSelectServiceProvider = checkedId;
                    } else { //供应商
                        holder.setText(R.id.tv_flight_cabin_selected_supplier, radioButton.getText().toString());
                        cabinInfoVo.getPolicyInfo().currentSelectSupplier = checkedId;
                        // Choosing a supplier refreshes the provider header's gating and narrows
                        // the provider buttons to those paired with that supplier. The narrowing
                        // may check a provider button, which re-enters this listener through the
                        // provider group before the steps below run.
                        setServerIsOptional(cabinInfoVo, holder);
                        showPolicyProvider(cabinInfoVo, radioButton.getText().toString(), holder.getView(R.id.rg_flight_cabin_item_select_server_container));
                    }
                    // Any choice collapses both lists and clears both expanded flags.
                    cabinInfoVo.getPolicyInfo().isShowMultiServiceProvider = false;
                    cabinInfoVo.getPolicyInfo().isShowMultiSupplier = false;

                    // Both header prompts are recomputed from the stored indexes, since one choice
                    // can change the other, for example after showPolicyProvider selects a
                    // provider automatically. This also overrides the color set by
                    // setServerIsOptional above.
                    if (cabinInfoVo.getPolicyInfo().currentSelectSupplier == -1) {
                        holder.setTextColor(R.id.tv_flight_cabin_please_select_supplier, mPrimaryColor);
                        holder.setText(R.id.tv_flight_cabin_please_select_supplier, "请选择供应商");
                    } else {
                        holder.setTextColor(R.id.tv_flight_cabin_please_select_supplier, mBlackColor);
                        holder.setText(R.id.tv_flight_cabin_please_select_supplier, "供应商");
                    }
                    if (cabinInfoVo.getPolicyInfo().currentSelectServiceProvider == -1) {
                        holder.setTextColor(R.id.tv_flight_cabin_please_select_server, mPrimaryColor);
                        holder.setText(R.id.tv_flight_cabin_please_select_server, "请选择服务商");
                    } else {
                        holder.setTextColor(R.id.tv_flight_cabin_please_select_server, mBlackColor);
                        holder.setText(R.id.tv_flight_cabin_please_select_server, "服务商");
                    }

                    // Hides both lists and resets backgrounds and arrows to the collapsed look,
                    // matching the flags just cleared.
                    holder.setVisible(R.id.hsv_flight_cabin_item_select_supplier, false);
                    holder.setVisible(R.id.hsv_flight_cabin_item_select_server, false);

                    holder.setBackgroundColor(R.id.rl_flight_cabin_selected_supplier, mWhiteColor);
                    holder.setBackgroundColor(R.id.rl_flight_cabin_selected_server, mWhiteColor);

                    holder.setVisible(R.id.tv_flight_cabin_selected_supplier, cabinInfoVo.getPolicyInfo().currentSelectSupplier != -1);
                    holder.setVisible(R.id.tv_flight_cabin_selected_server, cabinInfoVo.getPolicyInfo().currentSelectServiceProvider != -1);

                    holder.setImageResource(R.id.iv_flight_cabin_select_server_supplier, R.drawable.flight_icon_select_provider_default);
                    holder.setImageResource(R.id.iv_flight_cabin_select_server_image, R.drawable.flight_icon_select_provider_default);

                    // Records which supplierProviderInfos entry matches the checked text.
                    setSelectedPolicy(cabinInfoVo, radioButton.getText().toString(), group);
                }
            }
        });
    }

    /**
     * 设置服务商是可选还是必选
     */
    private void setServerIsOptional(final CabinInfoVo item, BaseViewHolder holder) {
        // The provider header shows gray text and the disabled icon when the type shows both
        // pickers and more than one supplier exists; otherwise it uses the theme color and the
        // plain arrow. Only the supplier count is checked, not whether a supplier has been chosen.
        if (item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1 && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
            holder.setTextColor(R.id.tv_flight_cabin_please_select_server, mGrayFontColor);
            holder.setImageResource(R.id.iv_flight_cabin_select_server_image, R.drawable.flight_icon_select_provider_default_unable);
        } else {
            holder.setTextColor(R.id.tv_flight_cabin_please_select_server, mPrimaryColor);
            holder.setImageResource(R.id.iv_flight_cabin_select_server_image, R.drawable.flight_icon_select_provider_default);
        }
    }

    /**
     * 显示供应商选中政策支持的服务商
     */
    private void showPolicyProvider(CabinInfoVo cabinInfoVo, String applyer, RadioGroup radioGroup) {
        // Collects the provider names paired with the given supplier name in
        // supplierProviderInfos, skipping empty names. Duplicates do no harm because the list is
        // only used with contains.
        List<String> serviceList = new ArrayList<>();
        for (int i = 0; i < cabinInfoVo.getPolicyInfo().getSupplierProviderInfos().size(); i++) {
            ProductInfoVo productInfo = cabinInfoVo.getPolicyInfo();
            SupplierProviderInfo supplierProviderInfo = productInfo.getSupplierProviderInfos().get(i);
            if (applyer.equals(supplierProviderInfo.SupplierName) && !TextUtils.isEmpty(supplierProviderInfo.ServiceProviderName)) {
                serviceList.add(supplierProviderInfo.ServiceProviderName);
            }
        }

        // Matching buttons are shown and the first one is checked, which fires the provider
        // group's listener and records it; non-matching buttons are hidden and unchecked. Example:
        // pairs (S1,P1), (S1,P2), (S2,P3) with supplier S1 show P1 and P2, check P1 and hide P3.
        // When nothing matches, every button is left as it was.
        int childCount = radioGroup.getChildCount();
        int step = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (!serviceList.isEmpty()) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    if (serviceList.contains(radioButton.getText().toString())) {
                        if (step == 0) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                        step ++;
                        radioButton.setVisibility(View.VISIBLE);
                    } else {
                        radioButton.setChecked(false);
                        radioButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 设置选择的政策
     */
    private void setSelectedPolicy(CabinInfoVo cabinInfoVo, String text, RadioGroup radioGroup) {
        // The group is identified by its view id; any other group counts as the supplier group.
        boolean isServerGroup = false;
        if (radioGroup.getId() == R.id.rg_flight_cabin_item_select_server_container) {
            isServerGroup = true;
        } else if (radioGroup.getId() == R.id.rg_flight_cabin_item_select_supplier_container) {
            isServerGroup = false;
        }
        String radioGroupSelectedStr = "";
        // For types 4 and 53 the checked button's text is read from the group itself; for other
        // types it stays empty, which keeps the combined branch below from running.
        if (cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) {
            int radioButtonId = radioGroup.getCheckedRadioButtonId();
            if (radioButtonId >= 0) {
                RadioButton radioButton = radioGroup.findViewById(radioButtonId);
                radioGroupSelectedStr = radioButton.getText().toString();
            }
        }
        // Single-picker types take the first row whose provider (or supplier) name equals the
        // text, point both indexes at it, and stop. Types 4 and 53 never break, so the last
        // matching row wins and only the tapped group's index is set. Example: rows (S1,P1),
        // (S1,P2) with supplier S1 set selectedApplyerIndex to 1. With no match, both indexes keep
        // their previous values.
        for (int i = 0; i < cabinInfoVo.getPolicyInfo().getSupplierProviderInfos().size(); i++) {
            ProductInfoVo productInfo = cabinInfoVo.getPolicyInfo();
            SupplierProviderInfo supplierProviderInfo = productInfo.getSupplierProviderInfos().get(i);
            if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_TWO || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE) && text.equals(supplierProviderInfo.ServiceProviderName)) {
                //只有服务商
                productInfo.selectedProviderIndex = i;
                productInfo.selectedApplyerIndex = i;
                break;
            } else if ((cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_THREE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || cabinInfoVo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO) && text.equals(supplierProviderInfo.SupplierName)) {
                //只有供应商
                productInfo.selectedProviderIndex = i;
                productInfo.selectedApplyerIndex = i;
                break;
            } else if (!radioGroupSelectedStr.isEmpty()) {   //供应商和服务商都有
                if (isServerGroup) { //服务商
                    if (radioGroupSelectedStr.equals(supplierProviderInfo.ServiceProviderName)) {
                        productInfo.selectedProviderIndex = i;
                    }
                } else {
                    if (radioGroupSelectedStr.equals(supplierProviderInfo.SupplierName)) {
                        productInfo.selectedApplyerIndex = i;
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; null makes both row click handlers do nothing.
     */
    public void setOnCabinItemListener(OnCabinItemListener onCabinItemListener) {
        mOnCabinItemListener = onCabinItemListener;
    }

    /**
     * 舱位列表中的回调
     */
    public interface OnCabinItemListener {
        /**
         * 退改签详情转向
         */
        void regressionDetailsClick(CabinInfoVo cabinInfo, FlightInfo currentFlightInfo);

        /**
         * 订票
         */
        void orderClick(CabinInfoVo cabinInfo);
    }

}
