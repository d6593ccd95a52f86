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

    /**
     * No price limit (maxPrice Integer.MAX_VALUE means no upper bound) and no star chosen.
     */
    public void resetData() {
        minPrice = 0;
        maxPrice = Integer.MAX_VALUE;
        if (starDatas != null) {
            starDatas.clear();
        }
    }
}
