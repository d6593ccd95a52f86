/*
 * IsOpen as a nullable Integer plus the list of StandardInfo entries.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StandardResponse implements Serializable {
    public Integer IsOpen;
    public ArrayList<StandardInfo> StandardInfos;
}
