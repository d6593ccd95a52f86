package com.na517.car.data.factory.interfaces;

import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.model.request.CallOrderDetailGatewayReq;

/**
 * @function  生成数据提供者与创建者接口
 */
public interface IBaseCarFactory {

    /**
     * 获取各种数据策略
     * @return
     */
    IDataStrategy getDataStrategy(int childClassType);

    /**
     * 获取数据桥梁
     * @return
     */
    IDataPoolManage getDataPoolManage();

    /**
     * 清空数据接口
     */
    void destory();

    /**
     * buid 一个用车请求数据
     * @return
     */
    CallOrderDetailGatewayReq getCreateOrderParam();



}
