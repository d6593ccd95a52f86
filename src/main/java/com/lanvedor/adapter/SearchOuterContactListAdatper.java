/*
 * Binds outer contacts into rows showing a coloured circle with the end of the name, then the
 * name, contactappell, contactspell in brackets, and the company name. Rows are recycled through
 * the ViewHolder type from OuterContactListAdapter. Binding also writes the row's colour back into
 * the item's contactnamecolor field. The divider is hidden on the last row.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class SearchOuterContactListAdatper extends ArrayListAdapter<OutContactsInfo> {

	public SearchOuterContactListAdatper(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OuterContactListAdapter.ViewHolder holder = null;
		if (convertView == null) {
			holder = new OuterContactListAdapter.ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_outer_contact_list, null);
			holder.tvCircleName = (TextView) convertView
					.findViewById(com.na517.car.R.id.tv_circle_name);
			holder.tvName = (TextView) convertView
					.findViewById(com.na517.approval.R.id.tv_name);
			holder.tvPosition = (TextView) convertView
					.findViewById(com.na517.R.id.tv_position_name);
			holder.tvPinyinName = (TextView) convertView
					.findViewById(com.na517.R.id.tv_pinyin_name);
			holder.tvCompanyName = (TextView) convertView
					.findViewById(com.na517.car.R.id.tv_company_name);
			holder.viewLine = convertView.findViewById(com.na517.approval.R.id.view_line);

			convertView.setTag(holder);
		} else {
			holder = (OuterContactListAdapter.ViewHolder) convertView.getTag();
		}
		OutContactsInfo outContactsInfo = mList.get(position);
		// The circle colour comes from getRandomColor(position) and is also stored on the list
		// item, so binding changes the data.
		holder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
		outContactsInfo.contactnamecolor = CommonContactDeptVo.getRandomColor(position);
		// Names longer than two characters show their last two in the circle, so "ABCD" shows
		// "CD"; shorter names show whole.
		if(outContactsInfo.contactname.length()>2){
			holder.tvCircleName.setText(outContactsInfo.contactname.substring(outContactsInfo.contactname.length()-2,outContactsInfo.contactname.length()));
		}
		else{
			holder.tvCircleName.setText(outContactsInfo.contactname);
		}
		holder.tvName.setText(outContactsInfo.contactname);
		holder.tvPosition.setText(outContactsInfo.contactappell);
		// The text is cleared when contactspell is empty so a recycled row does not keep the
		// previous contact's value.
		if (StringUtils.isNullOrEmpty(outContactsInfo.contactspell)) {
			holder.tvPinyinName.setText("");  
		} else {
			holder.tvPinyinName.setText("(" + outContactsInfo.contactspell + ")");
		}

		// Visibility is set on both branches because rows are reused.
		if (StringUtils.isNullOrEmpty(outContactsInfo.outcompanyname)) {
			holder.tvCompanyName.setVisibility(View.GONE);
		} else {
			holder.tvCompanyName.setVisibility(View.VISIBLE);
			holder.tvCompanyName.setText(outContactsInfo.outcompanyname);
		}
		
		// The last row gets no divider line.
		if(position == mList.size()-1){
			holder.viewLine.setVisibility(View.GONE);
		}else{
			holder.viewLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	static class ViewHolder {
		/** 圆圈 */
		TextView tvCircleName;
		/** 姓名 */
		TextView tvName;
		/** 职位名称 */
		TextView tvPosition;
		/** 拼音名称 */
		TextView tvPinyinName;
		/** 公司名称 */
		TextView tvCompanyName;
		/** 线 */
		View viewLine;
		
	}

}
