/*
 * Serializable key and value pair, both held as text.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class CompanyReceptionConfig implements Serializable {
    public String Key;
    public String Value;
}
