/*
 * Serializable reply that holds the approval count as a public int.
 */
package com.lanvedor.business.approval.response;

import java.io.Serializable;

public class ApproveNumQueryRes implements Serializable {
    public int Approve;
}
