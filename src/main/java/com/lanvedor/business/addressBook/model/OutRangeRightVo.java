/*
 * One range-right entry: a department or staff number, plus int flags that extend it to
 * sub-departments and sub-staff.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

public class OutRangeRightVo implements Serializable {
    public int isSubDept;
    public int isSubStaff;
    public String no;
}
