/*
 * One selectable cancel reason; a new instance shows the not-cancellable text and starts
 * unselected.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class HotelCancleReasonModel implements Serializable {
    public String mContent;
    public boolean isSelect;

    public HotelCancleReasonModel() {
        mContent = "不可取消";
    }
}
