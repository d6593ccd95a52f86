/*
 * A filter option as an id and value pair; the empty constructor leaves both null for code that
 * fills the fields later.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class NormalFilterModel implements Serializable {
    
    public String id;
    public String value;

    public NormalFilterModel( ) {
    }

    public NormalFilterModel( String id , String value ) {
        this.id = id;
        this.value = value;
    }

}
