/*
 * Request body that carries only an app name.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class CacheConfigRequestParameter implements Serializable {
    public String appName;
}
