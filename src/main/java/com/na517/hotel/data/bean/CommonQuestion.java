/*
 * Serializable holder pairing a question's text with its request parameters.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class CommonQuestion implements Serializable {

    public String question;//问题描述

    public String params;//请求参数
}
