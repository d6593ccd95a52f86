/*
 * Serializable request parameter holding only the user number.
 */
package com.lanvedor.business.unionlogin;

import java.io.Serializable;

public class UnionLoginSupportParams implements Serializable {
    public String userNo;
}
