/*
 * Serializable identity card entry with its card numbers and int type codes, each card type paired
 * with its name.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class IdentityCardInfoBo implements Serializable {
    public String cardNO;
    public String identityCardNO;
    public int identityCardType;
    public String identityCardTypeName;
    public String number;
    public int type;
}
