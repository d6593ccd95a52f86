package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预下单结果
 */
public class PreCreateOrderRes implements Serializable {
    public int resu;//1成功
    public String desc;//描述
    public int cancel;//取消类型
    public String clause;//取消条款
    public Double guaPrice;//担保金额
    public ArrayList<String> selectT;//可选的最晚到店时间
}
