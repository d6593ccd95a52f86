/*
 * A payment permission reply: an int payment type and an account.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 支付权限
 */
public class PayPermissionRes implements Serializable {
    public int staffT;//支付方式
    public String acc;//账户
}
