/*
 * Holds the two tag text views of a hotel tag list item. They are looked up once from the item
 * view, so binding code can fill them without repeated findViewById calls.
 */
package com.na517.hotel.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.na517.R;

import support.widget.custom.SkinShapeTextView;

/**
 * 酒店标签ViewHolder 类
 */
public class HotelTagViewHoler extends RecyclerView.ViewHolder {
    public SkinShapeTextView mHotelYellowContent;
    public SkinShapeTextView mHotelTagContent;

    public HotelTagViewHoler(View itemView) {
        super(itemView);
        mHotelYellowContent = (SkinShapeTextView) itemView.findViewById(R.id.hotel_tag_content_major);
        mHotelTagContent = (SkinShapeTextView) itemView.findViewById(R.id.hotel_tag_content);
    }
}
