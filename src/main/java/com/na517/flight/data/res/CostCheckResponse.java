/*
 * Serializable reply carrying a single validation result as text.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class CostCheckResponse implements Serializable {
    public String ValidateResult;
}
