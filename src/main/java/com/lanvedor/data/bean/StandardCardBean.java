/*
 * Plain holder for one standard card: a title and its list of items, both non-null by default.
 */
package com.lanvedor.data.bean;

import com.lanvedor.model.StandardItemShowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 标准卡片信息
 */

public class StandardCardBean {
    public String standardTitle = ""; //标准名称
    public List<StandardItemShowInfo> standardItemList = new ArrayList<>(); //标准条目列表
}
