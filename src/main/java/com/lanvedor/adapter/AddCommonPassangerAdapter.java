/*
 * Binds a list of common passengers to rows that show the name, a coloured first-letter badge, a
 * masked ID number, the ID type and a check mark. A row is checked when its passenger's keyId
 * equals the keyId of any entry in the separate choice list. That list is kept by reference, so
 * after the caller changes it, calling notifyDataSetChanged refreshes the marks. Rows are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class AddCommonPassangerAdapter extends BaseAdapter
{

     private Context                 mContext;
     private LayoutInflater          mLayoutInflater;
     /**
      * Passengers currently chosen; matched against the full list by keyId only, not by object
      * identity.
      */
     private ArrayList<CommonPassenger> mCommonPassangersChoice;
     private ArrayList<CommonPassenger> mCommonPassangers;
     /**
      * Badge backgrounds, indexed in getView by position modulo 5.
      */
     private int[]                   mRoundShapeIdArray = new int[] { R.drawable.round_shape_dark_blue, R.drawable.round_shape_green,
	     R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red };

     public AddCommonPassangerAdapter(Context context, ArrayList<CommonPassenger> commonPassangers,
	     ArrayList<CommonPassenger> commonPassangersChoice)
     {
	  this.mContext = context;
	  this.mCommonPassangers = commonPassangers;
	  this.mCommonPassangersChoice = commonPassangersChoice;
	  this.mLayoutInflater = LayoutInflater.from(mContext);
     }

     public int getCount()
     {
	  return mCommonPassangers.size();
     }

     public Object getItem(int position)
     {
	  return mCommonPassangers.get(position);
     }

     public long getItemId(int position)
     {
	  // Ids are plain positions, so a row's id changes if the list is reordered.
	  return position;
     }

     @SuppressLint("InflateParams")
     public View getView(int position, View convertView, ViewGroup parent)
     {
	  ViewHolder holder;
	  // Inflation and view lookups happen only for a fresh row; a recycled row reuses the holder
	  // saved in its tag.
	  if (convertView == null)
	  {
	       holder = new ViewHolder();
	       convertView = mLayoutInflater.inflate(R.layout.passenger_item, null);
	       holder.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_passenger_name);
	       holder.mCommonPassangerNameRound = (TextView) convertView.findViewById(R.id.tv_round_name);
	       holder.mCommonPassangerIdNum = (TextView) convertView.findViewById(R.id.tv_id_num_passenger);
	       holder.mChoiceTag = (ImageView) convertView.findViewById(R.id.iv_check);
	       holder.mGroup = (TextView) convertView.findViewById(R.id.group_title);
	       holder.mCommonPassengerIDType = (TextView) convertView.findViewById(com.na517.R.id.tv_id_type);
	       convertView.setTag(holder);
	  }
	  else
	  {
	       holder = (ViewHolder) convertView.getTag();
	  }
	  CommonPassenger commonPassenger = mCommonPassangers.get(position);
	  // Cycles badge colours through indices 0 to 4, e.g. position 7 gives index 2.
	  int randomColorTag = position % 5;
	  holder.mCommonPassangerName.setText(commonPassenger.PassengerName);
	  // The badge shows only the first character of the passenger name.
	  holder.mCommonPassangerNameRound.setText(commonPassenger.PassengerName.substring(0, 1));
	  holder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[randomColorTag]);
	  // The group title is always hidden in this list.
	  holder.mGroup.setVisibility(View.GONE);

	  // Linear search of the choice list. The flag makes an unmatched row explicitly show
	  // check_off, which also clears a check left on a recycled row.
	  boolean flag = false;
	  for (CommonPassenger passanger : mCommonPassangersChoice)
	  {
	       if (passanger.keyId.equals(commonPassenger.keyId))
	       {
		    holder.mChoiceTag.setImageResource(R.drawable.check_on);
		    flag = true;
		    break;
	       }
	  }
	  if (!flag)
	  {
	       holder.mChoiceTag.setImageResource(R.drawable.check_off);
	  }
	  // Masks IDs longer than 7 characters by keeping the first 3 and last 4 and putting one
	  // asterisk per hidden character. For example, an 18-character number becomes 3 characters,
	  // 11 asterisks and 4 characters. Shorter, empty or null numbers are shown unchanged.
	  if(StringUtils.isNotEmpty(commonPassenger.PassengerIdNumber) && commonPassenger.PassengerIdNumber.length() > 7){
		  StringBuilder cardno = new StringBuilder();
		  cardno.append(commonPassenger.PassengerIdNumber.substring(0, 3));
	      for(int i = 0;i < commonPassenger.PassengerIdNumber.length() - 7;i ++){
	    	  cardno.append("*");
	      }
	      cardno.append(commonPassenger.PassengerIdNumber.substring(commonPassenger.PassengerIdNumber.length() - 4, commonPassenger.PassengerIdNumber.length()));
	      holder.mCommonPassangerIdNum.setText(cardno.toString());
	  }
	  else{
		  holder.mCommonPassangerIdNum.setText(commonPassenger.PassengerIdNumber);
	  }
	  
	  holder.mCommonPassengerIDType.setText(commonPassenger.PassengerIdType);
	  return convertView;
     }

     class ViewHolder
     {
	  TextView  mCommonPassangerName;
	  TextView  mCommonPassangerIdNum;
	  TextView  mCommonPassangerNameRound;
	  ImageView mChoiceTag;
	  TextView  mGroup;
	  TextView mCommonPassengerIDType;// 证件类型
     }

}
