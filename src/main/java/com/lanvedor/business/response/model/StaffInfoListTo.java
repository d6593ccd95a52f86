/*
 * Wraps a list of StaffInfoTo entries in the field dataInfo.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StaffInfoListTo implements Serializable {
    public ArrayList<StaffInfoTo> dataInfo;
}
