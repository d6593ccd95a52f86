/*
 * Asks whether an order would repeat an existing one. Each field packs several values into one
 * newline-joined string instead of a JSON array, so callers must join values with line breaks and
 * no value may itself contain one.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryRepeatCreateOrderRequest implements Serializable {

    @JSONField(name = "passengers")
    public String passengers;//乘机人姓名，使用换行分隔

    @JSONField(name = "cardNos")
    public String cardNos;//证件号，使用换行分隔

    @JSONField(name = "flightNos")
    public String flightNos;//航班号，使用换行分隔

    @JSONField(name = "takeOffTime")
    public String takeOffTime;//起飞时间，使用换行分隔

    @JSONField(name = "cabin")
    public String cabin;//舱等，使用换行分隔

    @JSONField(name = "returnFlightNos")
    public String returnFlightNos;//返回航班号，使用换行分隔

    @JSONField(name = "returnTakeOffTime")
    public String returnTakeOffTime;//返程起飞时间，使用换行分隔

    @JSONField(name = "returnCabin")
    public String returnCabin;//返程舱等，使用换行分隔
}
