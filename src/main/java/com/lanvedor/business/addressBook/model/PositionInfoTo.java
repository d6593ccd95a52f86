/*
 * A selectable position: its number, its name, and whether it is chosen.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

public class PositionInfoTo implements Serializable {
    public boolean isSelected;
    public String positionNO;
    public String positionName;
}
