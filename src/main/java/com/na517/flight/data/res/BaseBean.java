/*
 * Serializable type that declares no fields of its own.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
