package com.na517.flight.common.dialog;

public class Na517DialogExchangeModel {
    public static class Na517DialogExchangeModelBuilder implements java.io.Serializable {
    }
}
