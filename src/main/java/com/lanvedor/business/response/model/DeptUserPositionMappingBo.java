/*
 * Serializable pair of a department name and a position name.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class DeptUserPositionMappingBo implements Serializable {
    public String deptName;
    public String positionName;
}
