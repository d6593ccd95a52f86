/*
 * Serializable staff query by name and user number.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class QueryStaffInfoTo implements Serializable {
    public String name;
    public String userNO;
}
