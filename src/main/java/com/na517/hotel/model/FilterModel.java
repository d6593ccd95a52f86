package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 三级筛选的一项
 */
public class FilterModel implements Serializable {
    public String filterName;//筛选项名称
    public boolean isCheck;//是否选中
    public boolean isChildrenSelect;//下级是否有选中项
    public boolean isNeedThree;//是否有第三级
    public boolean isShow = true;//是否显示
}
