/*
 * Request shared by the query and remove callbacks: a company identity plus one record key.
 */
package com.lanvedor.business.reception.request;

import java.io.Serializable;

public class OperateManageInfoRequest implements Serializable {
    public String companyName;
    public String companyNo;
    public String keyID;
}
