package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CoWorkerVo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the colleague search.
 */
public class SearchContactsResponse implements Serializable {

    public List<CoWorkerVo> coWorkerList;// 同事
}
