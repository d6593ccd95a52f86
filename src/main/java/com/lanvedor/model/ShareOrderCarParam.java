/*
 * Serializable car order reference: keyid, creation time, order id and an int status.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class ShareOrderCarParam implements Serializable {
    public String keyid;
    public String ordercreatetime;
    public String orderid;
    public int status;
}
