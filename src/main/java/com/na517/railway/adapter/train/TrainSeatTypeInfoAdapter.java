/*
 * Shows a train's seat classes as a single-choice list of checkbox cells, each labelled with name,
 * price and remaining tickets, and keeps the chosen SeatType in mSeatInfo. Every bound checkbox is
 * remembered in svgCheckBoxs, and a selection change walks that list to check one cell and to
 * uncheck and grey out the rest. When the host Context implements ISeatTypeChangeListener, it is
 * told of each new choice. It is also asked whether switching class must first pass a confirmation
 * dialog that asks for the travellers to be chosen again. setSvgCheckBoxs can later relabel
 * sold-out seats as available and report the selection again.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.railway.business.response.model.train.SeatType;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

public class TrainSeatTypeInfoAdapter extends BaseRecyclerViewAdapter {
	List<SeatType> seatTypeList;
	/**
	 * Current choice; rows are matched to it by field values, not by identity.
	 */
	SeatType mSeatInfo;
	/**
	 * Set only when the Context implements the interface, and stays null otherwise.
	 */
	ISeatTypeChangeListener mSeatTypeListener;
	/**
	 * Read from the same "TrainBusinessPersonalTag" preference, defaulting to 0; only 0 allows the
	 * confirmation dialog.
	 */
	int mBusinessType;

	public TrainSeatTypeInfoAdapter(Context mContext,
			List<SeatType> seatTypeList, SeatType mSeatInfo) {
		super(mContext, seatTypeList, R.layout.item_seat_info_layout);
		this.seatTypeList = seatTypeList;
		this.mSeatInfo = mSeatInfo;
		if (mContext instanceof ISeatTypeChangeListener) {
			mSeatTypeListener = (ISeatTypeChangeListener) mContext;
		}
		this.mBusinessType=new SPUtils(mContext).getValue("TrainBusinessPersonalTag", 0);

	}

	/**
	 * Replaces the selection without rebinding; checked cells follow it only on their next bind.
	 */
	public void setmSeatInfo(SeatType mSeatInfo) {
		this.mSeatInfo = mSeatInfo;
	}
     /**
      * Each bound checkbox is added once and tagged with its adapter position, which the loops use to find its seat.
      */
     private List<SvgPerformCheckBox> svgCheckBoxs=new ArrayList<>();
	/**
	 * When true, each tracked cell whose seat has 0 tickets gets its count set to -1 and its text
	 * patched in place, e.g. "name\n¥price\n0张" becomes "name\n¥price\n有票". If that cell is
	 * checked, mSeatInfo is pointed at the changed seat, because the bind-time match compares
	 * ticket counts and would no longer find it. The listener is then told of the selection once
	 * and must be set; false does nothing.
	 */
	public void setSvgCheckBoxs(boolean isHasTicketEnable) {
		if (isHasTicketEnable){
			for (int i = 0; i < svgCheckBoxs.size(); i++) {
				SvgPerformCheckBox svgPerformCheckBox = svgCheckBoxs.get(i);
				SeatType seatType = seatTypeList.get((Integer) svgPerformCheckBox.getTag(R.id.tv_seat_info));
				if (seatType.seatTypeLeftTickets == 0 ){
					seatType.seatTypeLeftTickets = -1;
					if (svgPerformCheckBox.isChecked()) {
						mSeatInfo = seatType;
					}
					String hasTicketTip = svgPerformCheckBox.getText().toString().replace("0张", "有票");
					svgPerformCheckBox.setText(hasTicketTip);
				}
			}
			mSeatTypeListener.onSeatTypeChecked(mSeatInfo);
		}
	}
	/**
	 * Binding is done in onBindViewHolder, which this class overrides directly.
	 */
	@Override
	public void getView(BaseRecyclerViewHolder holder, Object item, int position) {

	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {

		final SeatType seatType = seatTypeList.get(position);
		final SvgPerformCheckBox mTvSeatInfo = (SvgPerformCheckBox) holder.itemView
				.findViewById(R.id.tv_seat_info);
		final LinearLayout mCheckContainer=(LinearLayout) holder.itemView
				.findViewById(R.id.ll_check_container);
		// -1 marks a seat shown as available without a count; any other value is printed followed
		// by 张.
		if (seatType.seatTypeLeftTickets == -1){
			mTvSeatInfo.setText(seatType.seatTypeName + "\n" + "¥"
					+ seatType.seatPrice + "\n" + "有票");
		}else {
			mTvSeatInfo.setText(seatType.seatTypeName + "\n" + "¥"
					+ seatType.seatPrice + "\n" + seatType.seatTypeLeftTickets
					+ "张");
		}

		// Auto-check is off so a tap does not toggle the box by itself; the checked state is set
		// only by this adapter.
		mTvSeatInfo.setAutoChecked(false);
		// The position tag lets the loops map a remembered checkbox back to its seat, and is
		// rewritten on each bind because recycled cells change position.
		mTvSeatInfo.setTag(R.id.tv_seat_info, position);
		// A row is selected when its ticket count, seat type code, price and name all equal
		// mSeatInfo's; mSeatInfo's name must be non-null for this test.
		if (mSeatInfo != null && mSeatInfo.seatTypeLeftTickets == seatType.seatTypeLeftTickets  && mSeatInfo.seatType==seatType.seatType && mSeatInfo.seatPrice == seatType.seatPrice && mSeatInfo.seatTypeName.equals(seatType.seatTypeName)) {
			mTvSeatInfo.setChecked(true);
			mCheckContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5fafd));
		} else {
			mTvSeatInfo.setChecked(false);
			mCheckContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
		}
		mTvSeatInfo.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {
			@Override
			public void onCheckClick(View view) {
				// Kept in a field because the dialog below is built once, and its listener must
				// act on the latest tapped row rather than the row that first built it.
				mClickedSeatTypeIndex = position;
				// Tapping a cell that is already checked does nothing.
				if (!mTvSeatInfo.isChecked()) {
					// The confirmation path needs travel type 0, a listener, and both listener
					// checks returning true; otherwise the choice is applied at once.
					if (mBusinessType==0 && mSeatTypeListener!=null && mSeatTypeListener.onStandardTypeTipEnable() && mSeatTypeListener.isReSelectPerson()) {
						if (mSeatChangeDialog == null) {
							mSeatChangeDialog = new Na517ConfirmDialog(mContext, "", "更改座席类别，将对出行人重新进行对应差旅标准判断，请重新选择出行人。", "取消", "确定", new Na517ConfirmDialog.OnConfirmDialogListener() {
								@Override
								public void onLeftClick() {
									mSeatChangeDialog.dismiss();
								}
								@Override
								public void onRightClick() {
									mSeatChangeDialog.dismiss();
									// Cells are matched by their position tag: the tapped one is
									// checked, highlighted and reported, the rest are unchecked
									// and greyed, and onSeatTypeChanged then runs once.
									for (int i = 0; i < svgCheckBoxs.size(); i++) {
										if (Integer.valueOf(mClickedSeatTypeIndex).equals(svgCheckBoxs.get(i).getTag(R.id.tv_seat_info))){
											mSeatInfo = seatTypeList.get(mClickedSeatTypeIndex);
											svgCheckBoxs.get(i).setChecked(true);
											LinearLayout mLlCheckParent=(LinearLayout) svgCheckBoxs.get(i).getParent();
											mLlCheckParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5fafd));
											mSeatTypeListener.onSeatTypeChecked(mSeatInfo);

										}else {
											svgCheckBoxs.get(i).setChecked(false);
											LinearLayout mLlCheckParent=(LinearLayout) svgCheckBoxs.get(i).getParent();
											mLlCheckParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
										}

									}
									mSeatTypeListener.onSeatTypeChanged();
								}
							});
						}
						// Not cancelable, so only the two buttons close it.
						mSeatChangeDialog.setCancelable(false);
						mSeatChangeDialog.setCanceledOnTouchOutside(false);
						mSeatChangeDialog.show();
					} else {
						// Matches the tapped cell by reference; the listener is called directly,
						// so this path also needs one to be set.
						for (int i = 0; i < svgCheckBoxs.size(); i++) {
							if (mTvSeatInfo == svgCheckBoxs.get(i)) {
								mSeatInfo = seatType;
								mTvSeatInfo.setChecked(true);
								mCheckContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5fafd));
								mSeatTypeListener.onSeatTypeChecked(mSeatInfo);
							} else {
								svgCheckBoxs.get(i).setChecked(false);
								LinearLayout mLlCheckParent=(LinearLayout) svgCheckBoxs.get(i).getParent();
								mLlCheckParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
							}
						}
					}
				}
			}
		});
        // The same checkbox can be rebound many times, so it is added and logged only the first
        // time.
        if (!svgCheckBoxs.contains(mTvSeatInfo)) {
            svgCheckBoxs.add(mTvSeatInfo);
			LogUtils.e("svgCheckBox",mTvSeatInfo.getText().toString());
        }


	}


	public interface ISeatTypeChangeListener {
		/**
		 * @param mSeatInfo  座席类型更换后的即时回调
		 */
		void onSeatTypeChecked(SeatType mSeatInfo);
		/**
		 * 是否可以触发更换座席类别时需要重新判断差旅标准的提示功能
		 */
		boolean onStandardTypeTipEnable();
		boolean isReSelectPerson();
		void onSeatTypeChanged();

	}

	/**
	 * Created on the first confirmation and reused for later ones.
	 */
	private Na517ConfirmDialog mSeatChangeDialog;
	private int mClickedSeatTypeIndex = 0;
}
