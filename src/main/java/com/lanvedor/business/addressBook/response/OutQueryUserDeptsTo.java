/*
 * Serializable wrapper that carries a list of OutQueryUserDept entries in one public field.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQueryUserDeptsTo implements Serializable {
    public ArrayList<OutQueryUserDept> outQueryUserDeptsList;
}
