/*
 * Serializable set of company, TMC and user numbers.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class UserAuthSign implements Serializable {
    public String companyNo;
    public String tmcNo;
    public String userNo;
}
