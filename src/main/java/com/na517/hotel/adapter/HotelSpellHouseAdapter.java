/*
 * Renders the rooms of a shared-room booking, one row per HotelSpellHouseInfo, each holding a
 * nested list of its guests. The host Context must implement IHouseSpell; tapping a room row or
 * any guest in it reports the room's position, and tapping the not-fit-standard tag of a guest
 * with isOverStandard 1 asks the host to show that guest's detail. A flag stored under
 * "hotel_business_personal_tag" is read once at construction and decides whether outer-contact and
 * standard tags appear. Empty guest slots show placeholder labels instead of names.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.utils.Pinyin4jUtil;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HotelSpellHouseAdapter extends BaseListAdapter<HotelSpellHouseInfo> {

    /**
     * Set from the constructor's Context cast, so it is null only if that Context was null.
     */
    private IHouseSpell mHouseSpell;
    /**
     * When true, each named guest also gets a pinyin line built from the name.
     */
    private boolean isShowSpellName = false;
    /**
     * Zero, which is also the default when nothing is stored, enables the outer-contact and
     * standard tags on guest rows; any other value hides all three.
     */
    private int mBusinessPersonalTag;


    public HotelSpellHouseAdapter(Context mContext, boolean isShowSpellName, ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList) {
        super(mContext, hotelSpellHouseInfoList, R.layout.hotel_guest_spell_item);
        // A non-null Context that does not implement IHouseSpell makes this cast throw
        // ClassCastException, so the adapter can only be built from a host implementing the
        // callbacks.
        this.mHouseSpell = (IHouseSpell) mContext;
        this.isShowSpellName = isShowSpellName;
        mBusinessPersonalTag = new SPUtils(mContext).getValue("hotel_business_personal_tag", 0);
    }


    @Override
    public void getView(final BaseViewHolder holder, HotelSpellHouseInfo hotelSpellHouseInfo) {
        // Room labels are 1-based: position 0 shows "房间1", position 2 shows "房间3".
        holder.setText(R.id.tv_house_order_num, "房间" + (holder.getPosition() + 1));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelSpellHouseAdapter.class);
                MobclickAgent.onEvent(mContext, "DDTX_ZHR");
                if (mHouseSpell != null) {
                    // Reads holder.getPosition() at click time, not at bind time, so the reported
                    // room matches the row currently shown.
                    mHouseSpell.onSelectHousePeople(holder.getPosition());
                }
            }
        });

        InScrollListView mLvGuests = holder.getView(R.id.lv_guest);
        // A fresh guest adapter is created on every bind, over the same houseGuests list the room
        // model holds.
        mLvGuests.setAdapter(new BaseListAdapter<CommonPassenger>(mContext, hotelSpellHouseInfo.houseGuests, R.layout.hotel_house_guest_item) {

            @Override
            public void getView(final BaseViewHolder childHolder, final CommonPassenger passenger) {
                // 点击入住人时按所在房间的位置选择
                childHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HotelSpellHouseAdapter.class);
                        MobclickAgent.onEvent(mContext, "DDTX_ZHR");
                        if (mHouseSpell != null) {
                            // Guest taps report the enclosing room's position, not the guest's own
                            // index, so the host always picks guests per room.
                            mHouseSpell.onSelectHousePeople(holder.getPosition());
                        }
                    }
                });
                if (isShowSpellName && StringUtils.isNotEmpty(passenger.PassengerName)) {
                    childHolder.setVisibility(R.id.tv_passenger_name_foreing, View.VISIBLE);

                    try {
                        //获取姓名拼音，转换失败时忽略
                        String fristSpell = Pinyin4jUtil.converterToSpell(passenger.PassengerName.substring(0, 1)).split(",")[0] + "   / ";
                        String otherSpell = Pinyin4jUtil.converterToSpell((passenger.PassengerName.substring(1, passenger.PassengerName.length()))).split(",")[0];

                        String name = fristSpell + otherSpell;
                        childHolder.setText(R.id.tv_passenger_name_foreing, name);
                    } catch (Exception e) {
                    }
                } else {
                    childHolder.setVisibility(R.id.tv_passenger_name_foreing, View.GONE);
                }
                final EditText mCardNumEt = childHolder.getView(R.id.et_id_card_num);
                // A blank slot hides the ID type label, the card number field and the card layout.
                if (StringUtils.isEmpty(passenger.PassengerName)) {
                    childHolder.setVisibility(R.id.tv_passenger_id_type, View.GONE);
                    mCardNumEt.setVisibility(View.GONE);
                    childHolder.setVisibility(R.id.ll_card_layout, View.GONE);
                }
                childHolder.setOnClickListener(R.id.tv_not_fit_standard, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HotelSpellHouseAdapter.class);
                        // Only guests marked 1 open the over-standard detail; other values ignore
                        // the tap.
                        if (passenger.isOverStandard == 1) {
                            if (mHouseSpell != null)
                                mHouseSpell.onShowOverSyandardDetail(passenger);
                        }
                    }
                });
                //显示人员姓名
                if (StringUtils.isEmpty(passenger.PassengerName)) {
                    childHolder.setVisibility(R.id.iv_delete, View.GONE);
                    childHolder.setTextColor(R.id.tv_passenger_name, mContext.getResources().getColor(R.color.color_999999));
                    // Placeholder text depends on the slot index: slot 0 reads "入住人", slot 2 reads
                    // "拼房人2（选填）".
                    if (childHolder.getPosition() == 0) {
                        childHolder.setText(R.id.tv_passenger_name, "入住人");
                    } else {
                        childHolder.setText(R.id.tv_passenger_name, "拼房人" + childHolder.getPosition() + "（选填）");
                    }
                } else {
                    childHolder.setTextColor(R.id.tv_passenger_name, mContext.getResources().getColor(R.color.color_333333));
                    childHolder.setVisibility(R.id.iv_delete, View.VISIBLE);
                    childHolder.setText(R.id.tv_passenger_name, passenger.PassengerName);

                    if (mBusinessPersonalTag == 0) {
                        // An outer contact shows only the outer-contact tag; both standard tags
                        // are hidden.
                        if (passenger.passenger != null && passenger.passenger.isOuterContact == 1) {//是外部联系人
                            childHolder.setVisibility(R.id.tv_out_contater_tag, View.VISIBLE);
                            childHolder.setVisibility(R.id.tv_not_fit_standard, View.GONE);
                            childHolder.setVisibility(R.id.tv_fit_standard, View.GONE);
                        } else {
                            childHolder.setVisibility(R.id.tv_out_contater_tag, View.GONE);
                            // Value 2 shows the fit tag, 1 shows the not-fit tag, and any other
                            // value hides all three tags.
                            if (passenger.isOverStandard == 2) {
                                childHolder.setVisibility(R.id.tv_fit_standard, View.VISIBLE);
                            } else if (passenger.isOverStandard == 1) {
                                childHolder.setVisibility(R.id.tv_not_fit_standard, View.VISIBLE);
                            } else {
                                childHolder.setVisibility(R.id.tv_out_contater_tag, View.GONE);
                                childHolder.setVisibility(R.id.tv_not_fit_standard, View.GONE);
                                childHolder.setVisibility(R.id.tv_fit_standard, View.GONE);
                            }
                        }
                    } else {
                        childHolder.setVisibility(R.id.tv_out_contater_tag, View.GONE);
                        childHolder.setVisibility(R.id.tv_not_fit_standard, View.GONE);
                        childHolder.setVisibility(R.id.tv_fit_standard, View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 找到默认身份证证件并更新号码
     *
     * @param text   身份证输入框内容
     * @param person 当前人员
     */
    private void setIdCard(String text, CommonPassenger person) {
        // Does nothing for empty text or a null or empty certificate list. Otherwise only the
        // first certificate with type ID 0 is considered: its number is replaced unless the text
        // contains "*", and the loop stops there either way.
        if (!TextUtils.isEmpty(text) && person.passengerCertInfos != null && person.passengerCertInfos.size() != 0) {
            for (PassengerCertInfo certInfo : person.passengerCertInfos) {
                if (certInfo.passengerCertTypeID == 0) {//找到身份证证件类型
                    //不替换带星号的号码
                    if (!text.contains("*")) {
                        certInfo.passengerCertNum = text;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Callbacks the hosting Context implements to respond to room selection and to over-standard
     * detail requests.
     */
    public interface IHouseSpell {
        /**
         * 选择入住人
         *
         * @param position 房间位置
         */
        void onSelectHousePeople(int position);

        void onShowOverSyandardDetail(final CommonPassenger passenger);

    }
}
