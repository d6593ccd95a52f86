/*
 * One related department or staff entry: its number, its name, an int number type, and a
 * sub-department flag.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

public class DeptRelaInfo implements Serializable {
    public int isSubDept;
    public String relaNO;
    public int relaNOType;
    public String relaName;
}
