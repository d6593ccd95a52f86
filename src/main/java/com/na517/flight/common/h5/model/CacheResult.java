/*
 * Serializable model carrying a single boolean outcome named result.
 */
package com.na517.flight.common.h5.model;

import java.io.Serializable;

public class CacheResult implements Serializable {
    public boolean result;
}
