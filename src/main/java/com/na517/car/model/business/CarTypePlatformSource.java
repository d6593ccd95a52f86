/*
 * Data for the car-type picker: the option labels and, for each option row, the platform list
 * shown for it.
 */
package com.na517.car.model.business;

import com.na517.car.model.PlatformInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有车型的所有平台的一些数据
 */
public class CarTypePlatformSource {
    public List<ArrayList<PlatformInfoModel>> platformList; //选中的每一行的车型的平台列表[普车，专车，接送机]
    public List<String> carTypeList; //pickerview的显示的选项  普车，专车
    public List<String> carShuttleTypeList;//pickerview的显示的选项  代驾，包车，接机，送机
}
