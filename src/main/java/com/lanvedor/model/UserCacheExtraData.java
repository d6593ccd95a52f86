/*
 * Serializable pair of a userNO and a list of company staff numbers.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCacheExtraData implements Serializable {
    public ArrayList<String> companyStaffNO;
    public String userNO;
}
