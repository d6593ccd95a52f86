package com.na517.flight.util;

import android.widget.TextView;

/**
 * The service lines of the flight screens. Everything comes from the shared TMC helper; this class
 * adds the bare variant the order detail footer uses.
 */
public class TmcGetBaseValueUtil extends com.na517.publiccomponent.tmc.TmcGetBaseValueUtil {

    /**
     * Fills the hotline and the "服务中心" link with no lead-in text; the footer of the order
     * detail already labels them. travelType is the travel type (0 因公, 1 因私) and does not
     * change the lines.
     */
    public static void setTmcNameAndPhoneNoText(TextView phoneTv, TextView serviceCenterTv, int travelType,
                                                String tmcNo, String userNo, String companyNo, TMCListener listener) {
        setTmcNameAndPhone(phoneTv, "", null, "", serviceCenterTv, "", tmcNo, userNo, companyNo, listener);
    }
}
