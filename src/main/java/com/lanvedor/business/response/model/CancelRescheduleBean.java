/*
 * Serializable cancel result holding a success flag and a message.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class CancelRescheduleBean implements Serializable {
    public String Msg;
    public boolean success;
}
