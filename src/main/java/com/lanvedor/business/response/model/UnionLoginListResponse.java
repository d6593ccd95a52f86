/*
 * Lists int login type codes as boxed Integer values.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UnionLoginListResponse implements Serializable {
    public ArrayList<Integer> loginList;
}
