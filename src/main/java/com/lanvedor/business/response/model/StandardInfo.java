/*
 * A titled travel standard with its sub-standards; TravelScene is a nullable Integer.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StandardInfo implements Serializable {
    public String StandardTitle;
    public ArrayList<SubStandardInfo> SubStandardInfoList;
    public Integer TravelScene;
}
