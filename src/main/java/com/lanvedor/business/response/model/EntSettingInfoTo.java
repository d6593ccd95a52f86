/*
 * Serializable pair of an enterprise name and an enterprise number.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class EntSettingInfoTo implements Serializable {
    public String entName;
    public String enterpriseNum;
}
