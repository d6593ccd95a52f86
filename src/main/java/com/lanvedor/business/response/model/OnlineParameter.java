/*
 * Wraps a list of CompanyReceptionConfig entries in the field Result.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineParameter implements Serializable {
    public ArrayList<CompanyReceptionConfig> Result;
}
