/*
 * Serializable request that carries one user number.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class QueryUserInfoTo implements Serializable {
    public String userNo;
}
