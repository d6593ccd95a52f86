/*
 * Serializable result that holds the matched coworkers as a list of CoWorkerVo.
 */
package com.lanvedor.business.request.model;

import com.na517.selectpassenger.model.CoWorkerVo;

import java.io.Serializable;
import java.util.List;

public class SearchFlyerResponse implements Serializable {
    public List<CoWorkerVo> coWorkerList;
}
