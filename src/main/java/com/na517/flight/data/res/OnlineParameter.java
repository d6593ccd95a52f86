/*
 * Wraps a list of CompanyReceptionConfig entries in a field named Result.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class OnlineParameter implements Serializable {
    public List<CompanyReceptionConfig> Result;
}
