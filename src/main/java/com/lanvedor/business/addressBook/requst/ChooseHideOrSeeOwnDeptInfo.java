/*
 * One department's hide and only-see-own switches, sent as ints together with its company number.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class ChooseHideOrSeeOwnDeptInfo implements Serializable {
    public String companyNO;
    public String deptNO;
    public int isOpenHide;
    public int isOpenOnlySeeOwn;
}
