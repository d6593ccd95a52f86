package com.lanvedor.business.request.model;

import java.io.Serializable;

public class CreateOrderRequestParameter implements Serializable {

}
