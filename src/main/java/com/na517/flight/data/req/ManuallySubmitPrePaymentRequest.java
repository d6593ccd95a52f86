package com.na517.flight.data.req;

import java.io.Serializable;

public class ManuallySubmitPrePaymentRequest implements Serializable {
    public String outApplyID;
    public String paramIn;
}
