package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

public class RequestConferenceParamVo implements Serializable {

}
