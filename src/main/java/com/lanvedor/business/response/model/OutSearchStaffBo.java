/*
 * One staff search hit: a phone string plus a list of dept and position mappings.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OutSearchStaffBo implements Serializable {
    public ArrayList<DeptUserPositionMappingBo> deptPositionInfo;
    public String telePhone;
}
