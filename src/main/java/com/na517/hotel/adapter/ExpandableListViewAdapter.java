/*
 * Renders a hotel's room types as expandable groups and each room's rate plans as child rows, and
 * turns a tap on a plan's book button into an order request on the detail screen's view contract.
 * Group rows show room facts, a cover image, the lowest price and sold-out styling; child rows
 * show plan terms, cancellation, invoice, price and payment state. Callers set stayTime,
 * hasOverQueryPrice, voice type and the expand-state array before rows are drawn, since binding
 * reads these fields. Drawing groups also sets the public hasEmptyRoominfo and hasRoominfo flags.
 * Image taps go back to the hosting Context through PictureOnclick.
 */
package com.na517.hotel.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.presenter.HotelProductDetailActivityContract;
import com.na517.hotel.utils.HotelStringContactUtils;
import com.na517.hotel.widget.AnimatedExpandableListView;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

public class ExpandableListViewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Callback that the hosting Context must implement; the constructor casts the context to it,
     * and a tap on a group's room image passes that group's RoomInfo to PictureOnclick.
     */
    public interface PictureOnclick {
        void PictureOnclick(RoomInfo mRoomInfo);


        void refreshCoorparateCompany();
    }

    private Context mContext;
    /**
     * Room types shown as groups, each holding its plans as children; a non-null list from the
     * caller is kept by reference, so later edits to it show up after the list is notified.
     */
    private List<RoomInfo> mRoomInfos;
    /**
     * Formats prices with no grouping separators and at most two decimals and no trailing zeros,
     * e.g. 299.5 gives "299.5", 300.0 gives "300" and 199.999 rounds to "200".
     */
    private DecimalFormat mDecimalFormat;
    PictureOnclick pictureOnclick;
    /**
     * Only the value 2 turns on the invoice-kind tag in child rows; any other value hides it.
     */
    private int mVoiceType;
    /**
     * One expand flag per group, drawn as the arrow icon; while the array is shorter than the
     * group list, the extra groups show the collapsed icon.
     */
    private boolean[] currentChoices = new boolean[0];
    /**
     * Set to true when any drawn group has num 0, and hasRoominfo when any has stock; only
     * rendering sets them and this class never clears either one.
     */
    public boolean hasEmptyRoominfo = false;
    public boolean hasRoominfo = false;
    public boolean hasOverQueryPrice = false;
    /**
     * Night count as text; getGroupView parses it, and a value above 1 shows the average-price
     * label.
     */
    public String stayTime;
    /**
     * While true, getGroupCount reports no groups, so the list draws empty but keeps its data.
     */
    public boolean isRefresh = false;
    private HotelProductDetailActivityContract.View mView;

    public ExpandableListViewAdapter(Context context, HotelProductDetailActivityContract.View view, List<RoomInfo> roomInfos) {
        if (roomInfos == null) {
            mRoomInfos = new ArrayList<>();
        } else {
            mRoomInfos = roomInfos;
        }
        this.mDecimalFormat = new DecimalFormat("###################.##");
        mContext = context;
        mView = view;
        // The cast throws ClassCastException unless the context implements PictureOnclick.
        pictureOnclick = (PictureOnclick) context;
    }

    public void setStayTime(String stayTimeLength) {
        stayTime = stayTimeLength;
    }

    @Override
    public int getGroupCount() {
        return isRefresh ? 0 : mRoomInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null checks give zero children for a null room or null plan list, so such a group
        // expands to nothing.
        return (mRoomInfos == null || mRoomInfos.get(groupPosition) == null ||
                mRoomInfos.get(groupPosition).plans == null) ? 0 : mRoomInfos.get(groupPosition).plans.size();
    }

    public void setRefresh(boolean falg) {
        isRefresh = falg;
    }

    @Override
    public RoomInfo getGroup(int groupPosition) {
        return mRoomInfos.get(groupPosition);
    }

    @Override
    public RatePlan getChild(int groupPosition, int childPosition) {
        return mRoomInfos.get(groupPosition).plans.get(childPosition);
    }

    public void setHasOverQueryPrice(boolean overQueryPrice) {
        hasOverQueryPrice = overQueryPrice;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they stay stable only while the list order is unchanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Binds one room type into the row; every view is set on each branch because rows are
        // recycled and would otherwise keep the previous room's state.
        final RoomInfo mRoomInfo = mRoomInfos.get(groupPosition);
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_hotel_room_type, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.roomTypeTV.setText(mRoomInfo.roomN);
        if (StringUtils.isNotEmpty(mRoomInfo.area)) {
            // Adds the square-metre unit only when it is missing, e.g. "25" shows as "25㎡" and
            // "25㎡" is left as it is; an empty area clears the label.
            if (mRoomInfo.area.contains("㎡")) {
                groupViewHolder.bedAreaTV.setText(mRoomInfo.area);
            } else {
                groupViewHolder.bedAreaTV.setText(mRoomInfo.area + "㎡");
            }
        } else {
            groupViewHolder.bedAreaTV.setText("");
        }
        if (StringUtils.isNotEmpty(mRoomInfo.size)) {
            // Same rule for bed width: "1.8" becomes "1.8m", and a value already containing "m" is
            // shown unchanged.
            if (mRoomInfo.size.contains("m")) {
                groupViewHolder.bedWidthTV.setText(mRoomInfo.size);
            } else {
                groupViewHolder.bedWidthTV.setText(mRoomInfo.size + "m");
            }
        } else {
            groupViewHolder.bedWidthTV.setText("");
        }
        groupViewHolder.mHotelWindows.setText(mRoomInfo.windowDes);
        if (mRoomInfo.roomPictureInfoList != null && mRoomInfo.roomPictureInfoList.size() > 0) {
            Na517ImageLoader.load(groupViewHolder.hotelRoomImage, R.drawable.no_room, mRoomInfo.roomPictureInfoList.get(0).getImageResourceURL());
        } else {
            Uri uri = Uri.parse("res://" + PackageUtils.getPackageName(groupViewHolder.hotelRoomImage.getContext()) + "/" + R.drawable.no_room);
            groupViewHolder.hotelRoomImage.setImageURI(uri);
        }
        // A price of zero or less hides the price, currency, expand arrow, price info and average
        // label together, so the group looks like it has nothing to open.
        if (mRoomInfo.price > 0) {
            groupViewHolder.priceTV.setVisibility(View.VISIBLE);
            groupViewHolder.dollarTV.setVisibility(View.VISIBLE);
            groupViewHolder.priceTV.setText(mDecimalFormat.format(mRoomInfo.price));
            groupViewHolder.expandIV.setVisibility(View.VISIBLE);
            groupViewHolder.priveInfo.setVisibility(View.VISIBLE);
            try {
                // A null or non-numeric stayTime throws during parsing and the catch hides the
                // average label; "3" shows it, "1" hides it.
                if (Integer.valueOf(stayTime) > 1) {
                    groupViewHolder.averageTV.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.averageTV.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                groupViewHolder.averageTV.setVisibility(View.GONE);
            }

        } else {
            groupViewHolder.priceTV.setVisibility(View.GONE);
            groupViewHolder.dollarTV.setVisibility(View.GONE);
            groupViewHolder.expandIV.setVisibility(View.GONE);
            groupViewHolder.priveInfo.setVisibility(View.GONE);
            groupViewHolder.averageTV.setVisibility(View.GONE);
        }
        groupViewHolder.bedCountTV.setText(mRoomInfo.bedTypeDesc == null ? "" : mRoomInfo.bedTypeDesc);
        // A room with zero stock greys its price texts; the sold-out badge appears only when
        // hasOverQueryPrice is set, and INVISIBLE keeps its space so the row layout does not
        // shift.
        if (mRoomInfo.num == 0) {
            hasEmptyRoominfo = true;
            if (hasOverQueryPrice){
                groupViewHolder.bookedAllIV.setVisibility(View.VISIBLE);
            }else {
                groupViewHolder.bookedAllIV.setVisibility(View.INVISIBLE);
            }

            groupViewHolder.priceTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            groupViewHolder.dollarTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            groupViewHolder.averageTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));

        } else {
            hasRoominfo = true;
            groupViewHolder.bookedAllIV.setVisibility(View.INVISIBLE);
            groupViewHolder.priceTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            groupViewHolder.dollarTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            groupViewHolder.averageTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
        }
        // The bounds check keeps groups past the end of currentChoices on the collapsed icon
        // instead of indexing out of range.
        if (groupPosition < currentChoices.length && currentChoices[groupPosition]) {
            groupViewHolder.expandIV.setSvgResAndColor(R.drawable.svg_icon_show, R.color.main_theme_color);
        } else {
            groupViewHolder.expandIV.setSvgResAndColor(R.drawable.svg_icon_expand, R.color.main_theme_color);
        }
        if (mRoomInfo.plans != null) {
            if (mRoomInfo.plans.size() > 0) {
                // The agreement tag depends only on the first plan's logoN matching the literal
                // here, ignoring case; a null or empty plan list hides it.
                if (mRoomInfo.plans.get(0).logoN.equalsIgnoreCase("协议价")) {
                    groupViewHolder.mHotelPotocol.setVisibility(View.VISIBLE);

                } else {
                    groupViewHolder.mHotelPotocol.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.mHotelPotocol.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.mHotelPotocol.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so a recycled row reports the room now shown, not
        // the one it was first built for.
        groupViewHolder.hotelRoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                if (pictureOnclick != null) {
                    pictureOnclick.PictureOnclick(mRoomInfo);
                }
            }
        });

        if (mRoomInfo.roomPictureInfoList != null && mRoomInfo.roomPictureInfoList.size() > 0) {
            // Shows the picture count, e.g. "4" for four pictures, and hides the badge when there
            // are none.
            groupViewHolder.hotelImageNumber.setText("" + mRoomInfo.roomPictureInfoList.size());
            groupViewHolder.hotelImageNumber.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.hotelImageNumber.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The animated list asks for real child views while it expands or collapses; both paths
        // use the same binding so animated rows match the final rows.
        return getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return getChildrenCount(groupPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        // getChild indexes the plan list directly, so this relies on getChildrenCount having kept
        // the positions in range.
        final RatePlan ratePlan = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_hotel_price_type, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // A plan may come without channels. Its row then shows no channel price, invoice mode or
        // sold-out state, and its book button asks for another plan.
        final boolean hasChannel = ratePlan.channels != null && !ratePlan.channels.isEmpty();
        // Self-company agreement prices get a highlighted prefix in one specific app build
        if (hasChannel && ratePlan.channels.get(0).isSelfComProtolPrice && convertView.getContext().getApplicationContext().getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
            childViewHolder.priceTypeTV.setText("星河" + ratePlan.logoN);
            childViewHolder.priceTypeTV.getPaint().setFakeBoldText(true);
        } else {
            childViewHolder.priceTypeTV.setText(ratePlan.logoN);
            childViewHolder.priceTypeTV.getPaint().setFakeBoldText(false);
        }

        // An empty logo URL hides the icon rather than leaving a recycled row's old logo in place.
        if (StringUtils.isEmpty(ratePlan.logo)) {
            childViewHolder.logoIV.setVisibility(View.GONE);
        } else {
            Na517ImageLoader.load(childViewHolder.logoIV, ratePlan.logo);
            childViewHolder.logoIV.setVisibility(View.VISIBLE);
        }
        // Only bookType 1 shows the confirmation tag; any other value hides it.
        if (ratePlan.bookType == 1) {
            childViewHolder.sureHotelTV.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.sureHotelTV.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(ratePlan.breakfDesc)) {
            childViewHolder.breakfTv.setVisibility(View.GONE);
        } else {
            childViewHolder.breakfTv.setVisibility(View.VISIBLE);
            childViewHolder.breakfTv.setText("" + ratePlan.breakfDesc);
            // The breakfast text is greyed only when it equals this exact literal, ignoring case;
            // any other non-empty text uses the prompt colour.
            if (ratePlan.breakfDesc.equalsIgnoreCase("不含早")) {
                childViewHolder.breakfTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_949494));
            } else {
                childViewHolder.breakfTv.setTextColor(ContextCompat.getColor(mContext, R.color.general_prompt_font));
            }
        }
        // Starts from the plan's summary text and adds the bed description after a space; the
        // empty-description branch appends nothing, leaving the summary as it is.
        childViewHolder.firstTv.setText(HotelStringContactUtils.foreiContent(ratePlan));
        if (StringUtils.isEmpty(ratePlan.bedTypeDesc)) {
            childViewHolder.firstTv.append("");
        } else {
            childViewHolder.firstTv.append(" " + ratePlan.bedTypeDesc);
        }

        if (StringUtils.isEmpty(ratePlan.planName)) {
            childViewHolder.secondTv.setText("");
        } else {
            childViewHolder.secondTv.setText(ratePlan.planName);
        }

        // cancel 2 swaps the cancel-type label for the free-cancellation deadline; cancel 3 keeps
        // the label with grey styling, and other values use the green styling.
        if (ratePlan.cancel != 2) {
            childViewHolder.quitTypeTV.setVisibility(View.VISIBLE);
            if (ratePlan.cancel == 3) {
                childViewHolder.quitTypeTV.setBackgroundResource(R.drawable.shape_text_ticket_000000);
                childViewHolder.quitTypeTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
            } else {
                childViewHolder.quitTypeTV.setBackgroundResource(R.drawable.shape_text_ticket_55af48);
                childViewHolder.quitTypeTV.setTextColor(ContextCompat.getColor(mContext, R.color.general_prompt_font));
            }
            childViewHolder.quitTypeTV.setText(HotelStringContactUtils.cancleType(ratePlan));
            childViewHolder.cancleOverTime.setVisibility(View.GONE);
        } else {
            childViewHolder.quitTypeTV.setVisibility(View.GONE);
            childViewHolder.cancleOverTime.setVisibility(View.VISIBLE);
            // cancelT is read as "yyyy-MM-dd HH:mm..." and turned into month, day and the first
            // five time characters. Any split or substring failure clears and hides the label.
            try {
                String[] cancleT = ratePlan.cancelT.split(" ");
                String[] monthDay = cancleT[0].split("-");
                // For example, a time part of "18:00:00" is cut to "18:00", and the month and day
                // fields come from the date part split on dashes.
                childViewHolder.cancleOverTime.setText(monthDay[1] + "月" + monthDay[2] + "日 " + cancleT[1].substring(0, 5) + "之前免费取消");
            } catch (Exception e) {
                childViewHolder.cancleOverTime.setText("");
                childViewHolder.cancleOverTime.setVisibility(View.GONE);
            }

        }

        String invoiceModeContent = "";
        // Only invoice mode 1 shows the label; modes 2 and 3 set text that stays hidden, and with
        // no channel the text stays empty.
        if (hasChannel && ratePlan.channels.get(0).invoiceMode == 1) {
            childViewHolder.mInvoiceWays.setVisibility(View.VISIBLE);
            invoiceModeContent = "门店拿票";
        } else if (hasChannel && ratePlan.channels.get(0).invoiceMode == 2) {
            childViewHolder.mInvoiceWays.setVisibility(View.GONE);
            invoiceModeContent = "渠道开具";
        } else if (hasChannel && ratePlan.channels.get(0).invoiceMode == 3) {
            childViewHolder.mInvoiceWays.setVisibility(View.GONE);
            invoiceModeContent = "三方开具";
        } else {
            childViewHolder.mInvoiceWays.setVisibility(View.GONE);
        }
        // proType 2 or 3 overrides the channel's mode, e.g. mode 2 with proType 3 ends up visible
        // with the mode-1 label.
        if (ratePlan.proType == 2 || ratePlan.proType == 3) {
            childViewHolder.mInvoiceWays.setVisibility(View.VISIBLE);
            invoiceModeContent = "门店拿票";
        }

        childViewHolder.mInvoiceWays.setText(invoiceModeContent);

        // Shows the first channel's price; a plan without channels shows a blank price.
        childViewHolder.mpriceTV.setText(hasChannel ? mDecimalFormat.format(ratePlan.channels.get(0).price) : "");
        // The background is cleared before one of the two backgrounds below is set.
        childViewHolder.dialogBookBTN.setBackgroundResource(0);
        // Channel status 2 means sold out: the book button gets the disabled shape, price and pay
        // texts turn grey and the pay text reads as sold out.
        if (hasChannel && ratePlan.channels.get(0).status == 2) {
            childViewHolder.dialogBookBTN.setBackgroundResource(R.drawable.shape_dcdcdd_enable);
            childViewHolder.payTypeTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            childViewHolder.mpriceTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            childViewHolder.dollarTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            childViewHolder.payTypeTV.setText("已订完");
        } else {
            childViewHolder.dialogBookBTN.setBackgroundResource(R.drawable.shape_primary_auxiliary_color_small);
            Drawable drawable = childViewHolder.dialogBookBTN.getBackground();
            // The available-state background is tinted to the skin's auxiliary colour only when it
            // loads as a GradientDrawable; any other drawable keeps its resource colours.
            if (drawable instanceof GradientDrawable) {
                GradientDrawable myGrad = (GradientDrawable) drawable;
                myGrad.setColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.primary_auxiliary_color));
            }
            // payType 2 or 3 gets green pay text; other pay types use the skin's amount colour.
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                childViewHolder.payTypeTV.setTextColor(mContext.getResources().getColor(R.color.color_55af48));
            } else {
                childViewHolder.payTypeTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            }
            childViewHolder.mpriceTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            childViewHolder.dollarTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            childViewHolder.payTypeTV.setText(HotelStringContactUtils.payStyle(ratePlan));
        }
        // The invoice-kind tag appears only when mVoiceType is 2. It is read from the group's
        // first plan and first channel: 0 and 1 have labels, and any other value, or a first plan
        // without channels, hides the tag.
        if (mVoiceType == 2) {
            final RoomInfo roomInfo = mRoomInfos.get(groupPosition);
            childViewHolder.ticketTypeTV.setVisibility(View.VISIBLE);
            childViewHolder.ticketTypeTV.setTextColor(mContext.getResources().getColor(R.color.color_119dee));
            childViewHolder.ticketTypeTV.setBackgroundResource(R.drawable.shape_text_border_119dee);
            // roomInfo.plans has at least one entry here, because a child row exists only when
            // getChildrenCount counted one.
            final boolean firstHasChannel = roomInfo.plans.get(0).channels != null && !roomInfo.plans.get(0).channels.isEmpty();
            if (firstHasChannel && roomInfo.plans.get(0).channels.get(0).invoice == 0) {
                childViewHolder.ticketTypeTV.setText("普票");
            } else if (firstHasChannel && roomInfo.plans.get(0).channels.get(0).invoice == 1) {
                childViewHolder.ticketTypeTV.setText("专票");
            } else {
                childViewHolder.ticketTypeTV.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.ticketTypeTV.setVisibility(View.GONE);
        }

        // The click checks are made again at tap time because the row's plan may be sold out or
        // have no channels.
        childViewHolder.dialogBookBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                MobclickAgent.onEvent(mContext, "FXLB_YD");
                // Sold-out plans only get a two-second toast and no order is started.
                if (hasChannel && ratePlan.channels.get(0).status == 2) {
                    ToastUtils.showMessage("你预订的价格已订完", 2000);
                } else {
                    if (ratePlan.channels == null || ratePlan.channels.isEmpty()) {
                        mView.showErrorMsg("渠道为空，请重新选择");
                    } else {
                        // Room and plan are looked up again by position when tapped, so the order
                        // uses whatever the list holds at that moment.
                        final RoomInfo roomInfo = mRoomInfos.get(groupPosition);
                        final RatePlan ratePlan1 = roomInfo.plans.get(childPosition);
                        // payType 3 first shows a bottom-sheet confirmation; only its confirm
                        // button starts the order with the first channel, and cancel just
                        // dismisses it.
                        if (ratePlan1.payType == 3) {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            View view = inflater.inflate(R.layout.hotel_dialog_guypay_confirm, null);
                            final AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.DialogBottomShowTheme).setCancelable(true).setView(view).show();
                            view.findViewById(R.id.hotel_payconfirm_cancle_guy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                                    mDialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.hotel_payconfirm_sure_guy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                                    mDialog.dismiss();
                                    mView.preCreateOrder(roomInfo, ratePlan1, ratePlan1.channels.get(0));
                                }
                            });
                            // This analytics event fires when the dialog opens, not when the order
                            // is confirmed.
                            MobclickAgent.onEvent(mContext, "FXLB_CKXQ");
                        } else if (ratePlan1.payType == 1 && ratePlan1.channels.get(0).invoiceMode == 1) {
                            final Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(mContext,
                                    "预订提示", "该房型价格仅支持员工个人支付，\n"
                                    + " 入住结束后，请前往酒店前台领取房费发票\n是否继续预订？", "选择其他价格", "继续预订");
                            na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                    na517ConfirmDialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    mView.preCreateOrder(roomInfo, ratePlan1, ratePlan1.channels.get(0));
                                }
                            });
                            na517ConfirmDialog.show();
                        } else {
                            // Every other case orders at once with the plan's first channel.
                            mView.preCreateOrder(roomInfo, ratePlan1, ratePlan1.channels.get(0));
                        }

                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list's own child click listeners receive taps on plan rows.
        return true;
    }

    /**
     * Sizes the expand flags to the given list, with every group collapsed; call it whenever the
     * group list changes so the flags line up with positions.
     */
    public void setCurrentChoicesArrayInfo(List<RoomInfo> mRoomInfos) {
        currentChoices = new boolean[mRoomInfos.size()];
        for (int i = 0; i < currentChoices.length; i++) {
            currentChoices[i] = false;
        }
    }

    /**
     * Keeps at most one group marked open: the tapped group flips and every other group is
     * cleared, e.g. [false,true,false] with 2 tapped becomes [false,false,true], and tapping 1
     * instead gives all false. An index outside the array clears every flag, and the adapter then
     * redraws.
     */
    public void changeExpandedIcon(int clickGroupPosition) {
        for (int i = 0; i < currentChoices.length; i++) {
            if (i == clickGroupPosition) {
                if (currentChoices[i]) {
                    currentChoices[i] = false;
                } else {
                    currentChoices[i] = true;
                }
            } else {
                currentChoices[i] = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stored for child binding; rows already drawn change only after the list redraws.
     */
    public void setVoiceType(int voiceType) {
        this.mVoiceType = voiceType;
    }

    /**
     * Caches a group row's views once per inflated view; the row's tag holds it so recycled rows
     * skip the lookups.
     */
    static class GroupViewHolder {

        TextView mHotelPotocol;

        TextView mHotelWindows;

        TextView roomTypeTV;
        TextView bedCountTV;
        TextView priceTV;
        TextView priveInfo;
        SVGImageView expandIV;
        ImageView bookedAllIV;


        TextView bedAreaTV;
        TextView bedWidthTV;

        TextView dollarTV;


        Na517ImageView hotelRoomImage;

        TextView hotelImageNumber;

        TextView averageTV;

        GroupViewHolder(View v) {
            roomTypeTV = (TextView) v.findViewById(R.id.tv_room_type);
            bedAreaTV = (TextView) v.findViewById(R.id.tv_bed_area);
            bedCountTV = (TextView) v.findViewById(R.id.tv_bed_count);
            bedWidthTV = (TextView) v.findViewById(R.id.tv_bed_width);
            priceTV = (TextView) v.findViewById(R.id.tv_hotel_price);
            priveInfo = (TextView) v.findViewById(R.id.tv_price_info);
            expandIV = (SVGImageView) v.findViewById(R.id.iv_expand);
            bookedAllIV = (ImageView) v.findViewById(R.id.iv_booked_all);
            dollarTV = (TextView) v.findViewById(R.id.tv_dollar);
            hotelRoomImage = (Na517ImageView) v.findViewById(R.id.hotel_room_image);
            hotelImageNumber = (TextView) v.findViewById(R.id.hotel_picture_number);
            mHotelWindows = (TextView) v.findViewById(R.id.tv_windowdis);
            averageTV = (TextView) v.findViewById(R.id.tv_dollar_average);
            mHotelPotocol = (TextView) v.findViewById(R.id.tv_protoco_info);
        }
    }


    /**
     * Same cache for plan rows; dollarTV shares an id name with the group layout but is looked up
     * inside the child layout.
     */
    static class ChildViewHolder {
        TextView cancleOverTime;

        LinearLayout moreRoomServiceRV;
        LinearLayout dialogBookBTN;
        Na517ImageView logoIV;
        TextView priceTypeTV;
        TextView firstTv;
        TextView secondTv;
        TextView quitTypeTV;
        TextView payTypeTV;
        TextView mpriceTV;

        TextView ticketTypeTV;

        TextView sureHotelTV;

        TextView breakfTv;

        TextView mInvoiceWays;
        TextView dollarTV;

        ChildViewHolder(View v) {
            moreRoomServiceRV = (LinearLayout) v.findViewById(R.id.ll_more_room_info);
            dialogBookBTN = (LinearLayout) v.findViewById(R.id.ll_book);
            logoIV = (Na517ImageView) v.findViewById(R.id.iv_logo);
            priceTypeTV = (TextView) v.findViewById(R.id.tv_price_type);
            firstTv = (TextView) v.findViewById(R.id.tv_info_first);
            breakfTv = (TextView) v.findViewById(R.id.tv_info_breakf);
            secondTv = (TextView) v.findViewById(R.id.tv_info_second);
            quitTypeTV = (TextView) v.findViewById(R.id.tv_quit_type);
            mInvoiceWays = (TextView) v.findViewById(R.id.tv_invoice_ways);
            mpriceTV = (TextView) v.findViewById(R.id.tv_price);
            payTypeTV = (TextView) v.findViewById(R.id.tv_pay_type);
            ticketTypeTV = (TextView) v.findViewById(R.id.tv_ticket_type);
            sureHotelTV = (TextView) v.findViewById(R.id.tv_hotel_sure);
            dollarTV = (TextView) v.findViewById(R.id.tv_dollar);
            cancleOverTime = (TextView) v.findViewById(R.id.tv_cancle_rule_content);

        }
    }

}
