package com.lanvedor.business.response.model;

import java.io.Serializable;

public class CostCheckResponse implements Serializable {

}
