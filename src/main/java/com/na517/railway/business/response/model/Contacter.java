/*
 * Serializable name and phone pair for an order's contact.
 */
package com.na517.railway.business.response.model;

import java.io.Serializable;

/**
 * Contact person of an order.
 */
public class Contacter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String phone;

    public Contacter() {
    }

    /**
     * Sets both fields at once; the no-arg constructor leaves both null.
     */
    public Contacter(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
