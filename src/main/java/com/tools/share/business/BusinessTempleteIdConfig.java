package com.tools.share.business;

/**
 * Share templates of the business modules.
 */
public class BusinessTempleteIdConfig {

    /**
     * Domestic flight order waiting for payment.
     */
    public static final String FLIGHT_UNPAY_TEMPLETE_ID = "YH_CLXT_DDFX_GNJP_DZF_LINK";
}
