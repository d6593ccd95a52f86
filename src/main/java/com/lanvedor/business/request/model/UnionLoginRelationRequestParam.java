/*
 * Serializable request linking a third-party identity to a phone number, with a validation code
 * and an IP.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class UnionLoginRelationRequestParam implements Serializable {
    public String ip;
    public String phoneNo;
    public String thirdUuid;
    public String valiCode;
}
