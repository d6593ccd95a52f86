package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the frequent-traveller query.
 */
public class FrequentTravelerQueryResult implements Serializable {

    public List<FrequentPassenger> Result;// 常旅客
}
