/*
 * Serializable device request: client id, OS version, phone brand and phone model ids.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class ThirdModelReq implements Serializable {
    public String clientID;
    public String osVersion;
    public String phoneBrandID;
    public String phoneModelID;
}
