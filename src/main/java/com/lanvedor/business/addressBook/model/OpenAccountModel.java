/*
 * One letter group in the account-opening list: the first letter and the staff filed under it.
 */
package com.lanvedor.business.addressBook.model;

import com.lanvedor.business.addressBook.response.StaffInfoBo;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenAccountModel implements Serializable {
    public String firstLetter;
    public ArrayList<StaffInfoBo> staffInfoBoList;
}
