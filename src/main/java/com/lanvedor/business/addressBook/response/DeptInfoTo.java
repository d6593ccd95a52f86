/*
 * A department with its hide switch and the relation entries behind its hide and only-see-own
 * settings.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

public class DeptInfoTo implements Serializable {
    public String deptNO;
    public String deptName;
    public ArrayList<DeptRelaInfo> hideRelyList;
    public int isOpenHide;
    public ArrayList<DeptRelaInfo> onlySeeOwnRelyList;
}
