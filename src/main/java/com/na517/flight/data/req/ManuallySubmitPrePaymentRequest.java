/*
 * Serializable request carrying an apply id and paramIn. Because paramIn is a String, the nested
 * bean travels as text inside the outer body rather than as a nested JSON object.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class ManuallySubmitPrePaymentRequest implements Serializable {
    public String outApplyID;
    public String paramIn;

    /**
     * 申请单参数，序列化后放入 paramIn
     */
    public static class ParamInBean implements Serializable {
        public String outApplyID;
        public String busiOrder;
    }
}
