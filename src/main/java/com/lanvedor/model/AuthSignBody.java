/*
 * Serializable holder for company, TMC and user numbers, all public and null until set.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AuthSignBody implements Serializable{

    /** 公司号  */
    public String companyNo ;

    /** TMC号  */
    public String tmcNo ;

    /** 用户号 */
    public String userNo ;
}
