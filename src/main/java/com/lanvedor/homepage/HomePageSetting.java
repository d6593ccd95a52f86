package com.lanvedor.homepage;

import com.lanvedor.model.AdvBean;

import java.util.List;

public class HomePageSetting {
    /**
     * 国内机票
     */
    private boolean isInnerFlightActive = true;
    /**
     * 国际机票
     */
    private boolean isInterFlightActive = true;
    private boolean isTrainActive = true;
    private boolean isHotelActive = true;
    private boolean isCarActive = true;
    private boolean isApprovelActive = true;
    private boolean isStandardActive = true;
    private boolean isContactActive = true;
    private boolean isServiceActive = true;
    private boolean isOrderActive = true;


    private List<AdvBean> advBeanList;

}
