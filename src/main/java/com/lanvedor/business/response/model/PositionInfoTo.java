package com.lanvedor.business.response.model;

import java.io.Serializable;

public class PositionInfoTo implements Serializable {
    public String positionName;
}
