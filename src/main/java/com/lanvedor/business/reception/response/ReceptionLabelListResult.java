/*
 * Response wrapper that holds the list of label groups in the field result.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceptionLabelListResult implements Serializable {
    public ArrayList<QueryLabelInfoResponse> result;
}
