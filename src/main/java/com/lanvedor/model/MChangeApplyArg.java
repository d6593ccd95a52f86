/*
 * Serializable change application: remark map, annex flag, reason id and reason name.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.HashMap;

public class MChangeApplyArg implements Serializable {
    public HashMap<String,String> ArrRemark;
    public boolean HasAnnex;
    public String ReasonId;
    public String ReasonIdName;
}
