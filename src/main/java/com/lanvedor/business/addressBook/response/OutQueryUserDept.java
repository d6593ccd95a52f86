/*
 * A company's number and name, with its departments as OutDeptInfoTo entries.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQueryUserDept implements Serializable {
    public String companyNO;
    public String companyName;
    public ArrayList<OutDeptInfoTo> outdeptInfoTo;
}
