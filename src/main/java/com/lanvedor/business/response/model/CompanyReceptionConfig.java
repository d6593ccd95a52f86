/*
 * Serializable key and value pair for one company reception setting.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class CompanyReceptionConfig implements Serializable {
    public String Key;
    public String Value;
}
