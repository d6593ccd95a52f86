/*
 * Serializable request that selects label info by company and by a label group ID held as a
 * String.
 */
package com.lanvedor.business.reception.request;

import java.io.Serializable;

public class QueryLabelInfoRequest implements Serializable {
    public String companyName;
    public String companyNo;
    public String recepLabelGroupID;
}
