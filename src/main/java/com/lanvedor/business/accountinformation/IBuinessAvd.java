/*
 * View side of AvdPresent: builds the advertisement request and receives the parsed, non-null
 * reply.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;

public interface IBuinessAvd {

    AdvRequestBean getAvdReqestParam();

    void notifyAvdResult(AdvResponseBean advResponseBean);
}
