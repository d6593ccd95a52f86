/*
 * Lists coworkers under String section headers. String entries render as disabled title rows, and
 * CoWorkerVo entries render as rows with a name plus an optional display name, a coloured
 * two-character badge, a leader icon and a call button that dials the coworker. The call button's
 * visibility follows the signed-in account's staff privacy setting, but only when the company
 * number passed in matches that account's enterprise number. getItemViewType, isEnabled and
 * getView use the same instanceof String test, so the list may hold only Strings and CoWorkerVo
 * objects.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class QueryStaffGroupListAdapter extends BaseAdapter {
	
	private ArrayList<Object> mObjectLists;
	private LayoutInflater mInflater;
	private final int TITLE_TYPE = 0;
	private final int CONTENT_TYPE = 1;
	private Context mContext;
	private String mCompNo;
	
	class TitleHolder {
		TextView mTitleTv;
	}
	
	class ContentHolder {
		TextView mRoundNameTv;
		TextView mStaffNameTv;
		ImageView mCallImg;
		ImageView mLeaderImg;
	}
	
	/**
	 * companyNO must be non-null whenever account info exists, because getView calls equals on it.
	 */
	public QueryStaffGroupListAdapter(Context context, ArrayList<Object> objectLists, String companyNO) {
		mInflater = LayoutInflater.from(context);
		mObjectLists = objectLists;
		mCompNo = companyNO;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mObjectLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjectLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Object obj = mObjectLists.get(position);
		ContentHolder contentHolder = null;
		TitleHolder titleHolder = null;
		int type = getItemViewType(position);
		if(convertView == null) {
			if(type == TITLE_TYPE) {
				titleHolder = new TitleHolder();
				convertView = mInflater.inflate(R.layout.item_staff_title, null);
				titleHolder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_item_title_name);
				convertView.setTag(titleHolder);
			} else if(type == CONTENT_TYPE) {
				contentHolder = new ContentHolder();
				convertView = mInflater.inflate(R.layout.top_level_staff_list_item, null);
				contentHolder.mRoundNameTv = (TextView) convertView.findViewById(R.id.tv_round_name);
				contentHolder.mStaffNameTv = (TextView) convertView.findViewById(R.id.tv_staff_name);
				contentHolder.mCallImg = (ImageView) convertView.findViewById(R.id.iv_call_btn);
				contentHolder.mLeaderImg = (ImageView) convertView.findViewById(R.id.iv_leader);
				convertView.setTag(contentHolder);
			}
		} else {
			if(type == TITLE_TYPE) {
				titleHolder = (TitleHolder) convertView.getTag();
			} else if(type == CONTENT_TYPE) {
				contentHolder = (ContentHolder) convertView.getTag();
			}
		}
		
		if(type == TITLE_TYPE) {
			String title = (String) obj;
			titleHolder.mTitleTv.setText(title);
		} else if(type == CONTENT_TYPE) {
			final CoWorkerVo coWorkerVo = (CoWorkerVo) obj;
			contentHolder.mStaffNameTv.setText(coWorkerVo.Name);
			// Appending an empty string leaves just the name; otherwise the display name is added
			// in brackets.
			if(coWorkerVo.DisplayName == null || "".equals(coWorkerVo.DisplayName)) {
				contentHolder.mStaffNameTv.append("");
			} else {
				contentHolder.mStaffNameTv.append("(" + coWorkerVo.DisplayName + ")");
			}
			// Badge colours cycle through five shapes by position; for example, position 12 uses
			// index 2.
			int index = position % 5;
			contentHolder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
			contentHolder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
			// isManage equal to 1 shows the leader icon. INVISIBLE keeps the icon's space, so
			// names stay aligned across rows.
			if(coWorkerVo.isManage == 1) {
				contentHolder.mLeaderImg.setVisibility(View.VISIBLE);
			} else {
				contentHolder.mLeaderImg.setVisibility(View.INVISIBLE);
			}
			
			EntAndTmcShortInfo tmcShorInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
			// When there is no account info or the company differs, visibility is not set here. A
			// fresh row then keeps the layout default, and a recycled row keeps its previous
			// state.
			if(tmcShorInfo != null && mCompNo.equals(tmcShorInfo.enterpriseNum)) {
				// Any non-zero privacy type hides the call button for this company's staff.
				if(tmcShorInfo.staffPrivacyType != 0) {
					contentHolder.mCallImg.setVisibility(View.GONE);
				} else {
					contentHolder.mCallImg.setVisibility(View.VISIBLE);
				}
			}
			
			// A new listener is set on each bind and captures this row's coworker, so a recycled
			// row dials the person now shown.
			contentHolder.mCallImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, QueryStaffGroupListAdapter.class);
					// The country code is prefixed with "+" only when present; for example, code
					// 86 with number 1234567 dials "+861234567".
					String code = StringUtils.isEmpty(coWorkerVo.phoneStateCode) ? "" : "+" + coWorkerVo.phoneStateCode;
					IntentUtils.call(mContext, code + coWorkerVo.PhoneNum);
				}
			});
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return mObjectLists.get(position) instanceof String ? TITLE_TYPE : CONTENT_TYPE;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return !(mObjectLists.get(position) instanceof String) && super.isEnabled(position);
	}
}
