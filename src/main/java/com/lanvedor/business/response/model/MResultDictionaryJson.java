/*
 * A String key paired with an int value; an unset value reads 0.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MResultDictionaryJson implements Serializable {
    public String key;
    public int value;
}
