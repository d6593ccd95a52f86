/*
 * A staff member's range rights, held as separate black and white lists for operating and for
 * viewing. ManageDeptAndStaffPresent passes a new, empty instance when the rights query fails or
 * parses to null.
 */
package com.lanvedor.business.addressBook.response;

import com.lanvedor.business.addressBook.model.OutRangeRightVo;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQueryStaffRangeRightVo implements Serializable {
    public ArrayList<OutRangeRightVo> operateRightBlackList;
    public ArrayList<OutRangeRightVo> operateRightWhiteList;
    public ArrayList<OutRangeRightVo> viewRightBlackList;
    public ArrayList<OutRangeRightVo> viewRightWhiteList;
}
