package com.lanvedor.business.car;

import java.io.Serializable;

public class SubPoiModel implements Serializable {

}
