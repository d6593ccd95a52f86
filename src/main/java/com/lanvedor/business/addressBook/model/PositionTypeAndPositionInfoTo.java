/*
 * Groups positions under one position type. The type and each position carry separate selection
 * flags.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PositionTypeAndPositionInfoTo implements Serializable {
    public ArrayList<PositionInfoTo> positionInfoList;
    public PositionType positionType;

    /**
     * A position type heading whose isSelected flag is kept apart from its positions' flags.
     */
    public static class PositionType implements Serializable {
        public boolean isSelected;
        public String positionTypeName;
    }
}
