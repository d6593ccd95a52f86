/*
 * Serializable registration request with phone, email, password, auth code and a url field.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class RegistUserTo implements Serializable {
    public String authCode;
    public String email;
    public String password;
    public String phoneNo;
    public String url;
}
