package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * One line of the flowing-tips pop-up.
 */
public class DynamicShowInfoModel implements Serializable {

    public boolean isShowSlash;// 显示分隔
    public String mContent;// 内容
}
