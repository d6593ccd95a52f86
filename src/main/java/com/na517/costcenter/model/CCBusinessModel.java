/*
 * One staff member's allocations, held as a list of CCModel entries and identified by staff number
 * and name.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一位员工的全部分摊（CCModel 列表）
 */
public class CCBusinessModel implements Serializable {

    public String staffNo;
    public String staffName;
    public ArrayList<CCModel> costModelLists;
}
