/*
 * Request body that wraps a list of per-staff app account entries.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;
import java.util.ArrayList;

public class InAppAllStaffAcountInfoVo implements Serializable {
    public ArrayList<InAppStaffAcountInfoVo> appAllStaffAcountInfoList;
}
