/*
 * Serializable request that wraps one command string.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class CheckCommandRequsetBean implements Serializable {
    public String command;
}
