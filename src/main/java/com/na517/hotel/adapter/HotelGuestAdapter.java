/*
 * Backs the guest-entry list of a hotel booking form with CommonPassenger items and shows one row
 * per slot, up to maxGuestNumber. The mode comes once from the SPUtils key
 * hotel_business_personal_tag. When the mode is 0, rows show travel-standard or outer-contact
 * badges. Any other mode pads the list with blank passengers and lets names be typed, and each
 * edit replaces the item at that row with an outer-contact passenger. notifyDataSetChanged gives
 * each passenger a certificate list and, when identity checking is on, makes sure that list has an
 * ID-card entry of type 0. Taps on delete and on badges go to the UpdateOrderFee callback.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.utils.Pinyin4jUtil;
import com.na517.hotel.model.AccountInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelGuestAdapter extends ArrayListAdapter<CommonPassenger> {

	/**
	 * Holds the views of one row. A new holder is built on every getView call.
	 */
	class ViewHolder {
		EditText mTvPassengerName;
		TextView mTvPassengerNameForeing;
		ImageView mIvDeleteBtn;
		TextView mIvStandardStateIcon;
		View mSeperateLine;
		TextView mTVSeniorexecutive;
		public EditText idCardNumEt;
		public TextView passengerIdTypeTv;
	}

	/**
	 * update receives the row position, or -1 for an empty slot or a typed name.
	 * clickUnMatchStandard receives the tapped passenger and its position.
	 */
	public interface UpdateOrderFee {
		void update(int item);

		void clickUnMatchStandard(CommonPassenger passenger, int position);
	}

	private UpdateOrderFee mUpdateOrderFee;

	/**
	 * 乘机人最大数量,默认为0
	 */
	public int maxGuestNumber = 0;

	/**
	 * 是否显示英文拼音
	 */
	public boolean isShowSpellName = false;
	/**
	 * 是否校验证件号
	 */
	private boolean isCheckIdentity = false;
	/**
	 * 0 selects the badge mode, and 0 is also the value used when the preference is missing. Any
	 * other value selects the free-typing mode.
	 */
	private int mHotelType;
	/**
	 * Empty when there is no account info. getView then decides ID masking from IsExecutives
	 * alone.
	 */
	private String mStaffId;

	public HotelGuestAdapter(Context context, UpdateOrderFee updateOrderFee) {
		super(context);
		mUpdateOrderFee = updateOrderFee;
		mHotelType = new SPUtils(context).getValue("hotel_business_personal_tag", 0);
		AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
		mStaffId = accountInfo == null ? "" : accountInfo.staffId;
	}

	public void setCheckIdentity(boolean checkIdentity) {
		isCheckIdentity = checkIdentity;
	}

	/**
	 * Trims the list from the end, then pads it in the non-zero mode. Example: with 5 items and a
	 * max of 3, the last two are removed. With 1 item, a max of 3 and a non-zero mode, two blank
	 * passengers with keyId "privateKeyId" are appended.
	 */
	public void setMaxGuestNumber(int maxGuestNumber) {
		this.maxGuestNumber = maxGuestNumber;
		int deleteLenth = mList.size() - this.maxGuestNumber;
		if (deleteLenth > 0) {
			for (int i = 0; i < deleteLenth; i++) {
				mList.remove(mList.size() - 1);
			}
		}
        // In mode 0 the list stays short. getCount still reports maxGuestNumber, so the missing
        // positions render as empty slots.
        if(mHotelType != 0) {
            if (mList.size() == 0 || mList.size() < this.maxGuestNumber) {
                for (int i = mList.size(); i < this.maxGuestNumber; i++) {
                    CommonPassenger passenger = new CommonPassenger();
                    passenger.keyId = "privateKeyId";// 没有keyId就赋值一个特殊值
                    passenger.passenger = new FrequentPassenger();
                    passenger.staffTMCInfo = new StaffTMCInfo();
                    mList.add(passenger);
                }
			}
		}
		// Goes through the override below, so certificate lists are also normalised.
		notifyDataSetChanged();
	}

	public void setShowSpellName(boolean isShowSpellName) {
		this.isShowSpellName = isShowSpellName;
	}

	@Override
	public void notifyDataSetChanged() {

		// Without identity checking, the only step is to replace null certificate lists with empty
		// ones, so getView and setIdCard can iterate them without a null check.
		if (!isCheckIdentity) {
			if (mList != null && mList.size() != 0) {
				for (CommonPassenger passanger : mList) {
					if (passanger.passengerCertInfos == null) {
						passanger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
					}
				}
			}
			super.notifyDataSetChanged();
		} else {
			if (mList != null && mList.size() != 0) {
				for (CommonPassenger passanger : mList) {
					boolean haveIdCard = false;
					if (null == passanger.passengerCertInfos) {
						passanger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
					}
					// Each certificate is run through convertIdCard before its type is tested.
					for (PassengerCertInfo passengerCertInfo : passanger.passengerCertInfos) {
						passengerCertInfo.convertIdCard();
						if (passengerCertInfo.passengerCertTypeID == 0) {
							haveIdCard = true;
						}

					}
					// A passenger whose certificates are all of other types gets an empty type-0
					// entry appended. This gives setIdCard an entry to write a typed ID number
					// into.
					if (!haveIdCard) {
						PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
						passengerCertInfo.passengerCertTypeID = 0;
						passengerCertInfo.passengerCertTypeName = "身份证";
						passengerCertInfo.passengerCertNum = "";
						passengerCertInfo.passengerIdCardShowNum = "";
						passanger.passengerCertInfos.add(passengerCertInfo);
					}
				}
			}

			super.notifyDataSetChanged();

		}

	}

	/**
	 * Example: with a max of 3 and a list of 1, the list shows 3 rows, and positions 1 and 2 take
	 * the empty-slot branch of getView. With a max of 0 and a list of 2, it shows 2 rows.
	 */
	@Override
	public int getCount() {
		return maxGuestNumber > mList.size() ? maxGuestNumber : super.getCount();
	}

	/**
	 * afterTextChanged copies the ID text into the passenger only when this flag is false. It
	 * starts as true.
	 */
	private boolean mIsChange = true;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_guest_info_detail_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.mTvPassengerName = (EditText) view.findViewById(R.id.tv_passenger_name);
		holder.mIvDeleteBtn = (ImageView) view.findViewById(R.id.iv_delete);
		holder.mIvStandardStateIcon = (TextView) view.findViewById(R.id.iv_standard_icon);
		holder.mSeperateLine = view.findViewById(R.id.seperate_line);
		holder.mTvPassengerNameForeing = (TextView) view.findViewById(R.id.tv_passenger_name_foreing);
		holder.idCardNumEt = (EditText) view.findViewById(R.id.et_id_card_num);
		holder.passengerIdTypeTv = (TextView) view.findViewById(R.id.tv_passenger_id_type);

		if (isCheckIdentity) {
			holder.idCardNumEt.setVisibility(View.VISIBLE);
			holder.passengerIdTypeTv.setVisibility(View.VISIBLE);
		} else {
			holder.idCardNumEt.setVisibility(View.GONE);
			holder.passengerIdTypeTv.setVisibility(View.GONE);
		}

		if (!isShowSpellName) {
			holder.mTvPassengerNameForeing.setVisibility(View.GONE);
		}

		// Positions at or past mList.size() are empty slots, which are handled in the else branch.
		if (position < mList.size()) {
			final CommonPassenger passanger = mList.get(position);
			if (passanger.passengerCertInfos != null) {
				// Only the first type-0 entry that has a non-empty number fills the ID field, and
				// then the loop stops.
				for (Iterator ite = passanger.passengerCertInfos.iterator(); ite.hasNext();) {
					PassengerCertInfo passengerCertInfo = (PassengerCertInfo) ite.next();
					if (passengerCertInfo.passengerCertTypeID == 0 && !TextUtils.isEmpty(passengerCertInfo.passengerCertNum)) {
						// The full number is shown when the passenger is the logged-in staff
						// member or is not an executive. Otherwise passengerIdCardShowNum is
						// shown. When staffTMCInfo is null or there is no staffId, only
						// IsExecutives decides.
						if (passanger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId)) {
							if ((passanger.staffTMCInfo != null && mStaffId.equals(passanger.staffTMCInfo.StaffID))
									|| !passanger.IsExecutives) {
								holder.idCardNumEt.setText(passengerCertInfo.passengerCertNum);
							} else {
								holder.idCardNumEt.setText(passengerCertInfo.passengerIdCardShowNum);
							}
						} else {
							if (!passanger.IsExecutives) {
								holder.idCardNumEt.setText(passengerCertInfo.passengerCertNum);
							} else {
								holder.idCardNumEt.setText(passengerCertInfo.passengerIdCardShowNum);
							}
						}
						break;
					}
				}
			}

			holder.mTvPassengerName.setText(passanger.PassengerName);
			if (isShowSpellName) {
				holder.mTvPassengerNameForeing.setVisibility(View.VISIBLE);
				try {
					// The first character is spelled as the surname and the rest as the given
					// name, keeping the text before the first comma of each result. An empty or
					// null name throws, and the catch leaves the spelling field blank.
					String[] pinyin41 = Pinyin4jUtil.converterToSpell(passanger.PassengerName.substring(0, 1)).split(",");
					String[] pinyin42 = Pinyin4jUtil.converterToSpell(passanger.PassengerName.substring(1, passanger.PassengerName.length())).split(",");
					String showSpell = pinyin41[0] + "   / " + pinyin42[0];
					holder.mTvPassengerNameForeing.setText(showSpell);
				} catch (Exception ex) {
				}
			}

			holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
					mUpdateOrderFee.update(position);
				}
			});
			holder.idCardNumEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (!mIsChange) {
						setIdCard(editable.toString().trim(), passanger);
					}
				}
			});
			holder.idCardNumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				/**
				 * 处理软键盘的下一项、完成、前往动作
				 */
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Next, done and go each validate the text with StringUtils.checkCertiCode,
					// and only a result of 0 stores it. Returning false leaves the keyboard's
					// default action in place.
					if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
						if ((StringUtils.checkCertiCode(v.getText().toString()) == 0)) {
							setIdCard(v.getText().toString().trim(), passanger);

						} else {
							ToastUtils.showMessage("输入有误,请重新输入");
						}

					}
					return false;
				}
			});
			holder.mTvPassengerName.setTextColor(mContext.getResources().getColor(R.color.black));
			// Badges appear only in mode 0. isOverStandard 1 gives a tappable "not meeting
			// standard" badge, 2 gives a static "meeting standard" badge, and 0 hides the badge.
			// Other values leave the badge as it was inflated.
			if (mHotelType == 0) {
				if (passanger.isOverStandard == 1) {
					holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
					holder.mIvStandardStateIcon.setText("不满足差旅标准");
					holder.mIvStandardStateIcon.setClickable(true);
					holder.mIvStandardStateIcon.setBackground(holder.mIvStandardStateIcon.getResources().getDrawable(R.drawable.shape_not_fit_standard_bg));
					holder.mIvStandardStateIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
							// The value is checked again at tap time, in case the passenger
							// changed after binding.
							if (passanger.isOverStandard == 1) {
								mUpdateOrderFee.clickUnMatchStandard(passanger, position);
							}
						}
					});
				} else if (passanger.isOverStandard == 2) {
					holder.mIvStandardStateIcon.setClickable(false);
					holder.mIvStandardStateIcon.setOnClickListener(null);
					holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
					holder.mIvStandardStateIcon.setText("满足差旅标准");
					holder.mIvStandardStateIcon.setBackground(holder.mIvStandardStateIcon.getResources().getDrawable(R.drawable.shape_fit_standard_bg));
				} else if (passanger.isOverStandard == 0) {
					holder.mIvStandardStateIcon.setVisibility(View.GONE);
				}
				// This check runs after the standard badge is set, so an outer contact always
				// shows the outer-contact badge, whatever its isOverStandard value.
				if (passanger.passenger != null && passanger.passenger.isOuterContact == 1) {
					holder.mIvStandardStateIcon.setOnClickListener(null);
					holder.mIvStandardStateIcon.setClickable(false);
					holder.mIvStandardStateIcon.setText("外部联系人");
					holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
					holder.mIvStandardStateIcon.setBackground(holder.mIvStandardStateIcon.getResources().getDrawable(R.drawable.shape_out_contact_bg));
				}
			}
		} else {
			// An empty slot clears and hides its passenger views, and its delete button reports
			// -1.
			holder.mTvPassengerNameForeing.setText("");
			holder.mTvPassengerNameForeing.setVisibility(View.GONE);
			holder.idCardNumEt.setText("");
			holder.idCardNumEt.setVisibility(View.GONE);
			holder.passengerIdTypeTv.setVisibility(View.GONE);
			holder.mIvStandardStateIcon.setVisibility(View.GONE);
			holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
					mUpdateOrderFee.update(-1);
				}
			});
		}

		// 可直接输入入住人姓名，作为外部联系人
		if (mHotelType != 0) {
			holder.mIvStandardStateIcon.setVisibility(View.GONE);
			holder.mTvPassengerName.setEnabled(true);
			holder.mTvPassengerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						holder.mTvPassengerName.addTextChangedListener(new TextWatcher() {
							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}


							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								if (mList.size() > position) {
									mList.remove(position);
								}
								CommonPassenger passenger = new CommonPassenger();
								passenger.PassengerName = editable.toString();
								passenger.keyId = editable.toString();
								passenger.staffTMCInfo = new StaffTMCInfo();
								passenger.passenger = new FrequentPassenger();
								passenger.passenger.PassengerNameCh = editable.toString();
								passenger.passenger.isOuterContact = 1;
								mList.add(position, passenger);
								// The delete button is rebound after every edit. An empty name
								// reports the row position, and a non-empty name reports -1.
								if (editable.length() <= 0) {
									holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
											mUpdateOrderFee.update(position);
										}
									});
								} else {
									holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
											mUpdateOrderFee.update(-1);
										}
									});
								}
							}
						});
					}
				}
			});


		}

		return view;
	}

	/**
	 * Writes only into the first type-0 entry and does nothing for empty input. Text containing
	 * "*" is not stored, so a masked number copied back from the field never replaces the real
	 * one. passengerCertInfos must be non-null, which notifyDataSetChanged ensures.
	 */
	private void setIdCard(String idcard, final CommonPassenger passanger) {
		if (!TextUtils.isEmpty(idcard)) {
			for (PassengerCertInfo pe : passanger.passengerCertInfos) {
				// 找到身份证，则修改，否则不做操作
				if (pe.passengerCertTypeID == 0) {
					if (!idcard.contains("*")) {
						pe.passengerCertNum = idcard;
					}
					break;
				}
			}
		}
	}
}
