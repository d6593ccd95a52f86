/*
 * Reply for one executive's settings: a list of DeptInfoTo departments.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQuerySeniorExecutiveDesVo implements Serializable {
    public ArrayList<DeptInfoTo> deptList;
}
