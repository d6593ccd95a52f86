package com.na517.hotel.widget.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 价格星级选择
 */
public class SelectStarPriceModel implements Serializable {
    public int minPrice;//最低价
    public int maxPrice;//最高价
    public ArrayList<String> starDatas = new ArrayList<>();//选中的星级

    public void resetData() {
        minPrice = 0;
        maxPrice = 0;
        if (starDatas != null) {
            starDatas.clear();
        }
    }
}
