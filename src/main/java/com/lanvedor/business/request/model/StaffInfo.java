/*
 * Serializable staff entry with department, position, staff ID and an int travel scene.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class StaffInfo implements Serializable {
    public String DeptNO;
    public String PositionID;
    public String StaffID;
    public int TravelScene;
}
