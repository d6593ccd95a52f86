/*
 * View contract that supplies a default-address query as JSON and receives the FrequentAddress
 * found.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.FrequentAddress;

public interface IBusinessGetAddress {

    JSONObject getDefaultAddressQueryParameter();

    void loadAddress(FrequentAddress address);
}
