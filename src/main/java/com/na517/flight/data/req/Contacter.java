/*
 * Serializable order contact: name, phone, company and staff numbers, and an int save flag.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class Contacter implements Serializable {
    public String name;
    public String phone;
    public int IsNeedSave;
    public String cropNo;
    public String staffNo;
}
