package com.na517.selectpassenger.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the frequent-contact query.
 */
public class ContactResult implements Serializable {

    public List<ContractInfo> Result;
}
