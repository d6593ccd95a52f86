/*
 * Lazily created singleton that owns one static data pool manager and chooses an order strategy
 * from a travel type. getCreateOrderParam reads the travel type from the pool, picks the matching
 * strategy and gives it, together with the pool data, to GenerateCarOrderParamUtil to build the
 * order request. getDataStrategy and getCreateOrderParam read the static pool field directly, so
 * getDataPoolManage must run first. Otherwise the strategies receive null, and getCreateOrderParam
 * throws a NullPointerException. destory clears both statics, and later calls rebuild them.
 */
package com.na517.car.data.factory;

import com.na517.car.data.factory.interfaces.IBaseCarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.manage.DataPoolManage;
import com.na517.car.data.factory.strategy.AppointStrategy;
import com.na517.car.data.factory.strategy.CurrentStrategy;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.ShuttlePickStrategy;
import com.na517.car.data.factory.strategy.ShuttleTransferStrategy;
import com.na517.car.model.request.CallOrderDetailGatewayReq;
import com.na517.car.utils.GenerateCarOrderParamUtil;

/**
 * 数据工厂实体类
 */
public class Na517CarFactory implements IBaseCarFactory {

    private static Na517CarFactory mFactory;//单例工厂类
    private static IDataPoolManage dataPoolManage; //数据池管理者

    public static IBaseCarFactory getInstance() {
        // Built on the first call; after destory, the next call creates a new factory.
        if (mFactory == null) {
            mFactory = new Na517CarFactory();
        }
        return mFactory;
    }

    /**
     * 获得数据管理者
     *
     * @return
     */
    @Override
    public IDataPoolManage getDataPoolManage() {
        if (dataPoolManage == null) {
            // The pool is kept in a static field, so it outlives any one factory instance until
            // destory clears it.
            dataPoolManage = new DataPoolManage().newInstance();
        }
        return dataPoolManage;
    }

    /**
     * 获取当前业务类型的策略
     *
     * @return
     */
    @Override
    public IDataStrategy getDataStrategy(int travelType) {
        // Travel type 0 gives CurrentStrategy, 1 AppointStrategy, 2 ShuttlePickStrategy and 4
        // ShuttleTransferStrategy. Any other value, such as 3, returns null, and
        // getCreateOrderParam would then pass that null on to the generator.
        if (travelType == 0) {
            return new CurrentStrategy(dataPoolManage);
        } else if (travelType == 1) {
            return new AppointStrategy(dataPoolManage);
        } else if (travelType == 2) {
            return new ShuttlePickStrategy(dataPoolManage);
        } else if (travelType == 4) {
            return new ShuttleTransferStrategy(dataPoolManage);
        }
        return null;
    }


    /**
     * 获得创建订单请求的参数
     *
     * @return 封装好的订单信息
     */
    @Override
    public CallOrderDetailGatewayReq getCreateOrderParam() {
        //获得业务策略
        IDataStrategy strategy = getDataStrategy(dataPoolManage.getTravelType());
        //获得创建订单的请求参数
        return GenerateCarOrderParamUtil.getInstance().generateOrderParam(strategy, dataPoolManage.getPoolData());
    }


    /**
     * 销毁工厂及数据管理者
     */
    @Override
    public void destory() {
        //数据管理类只有一个，所以把他置空
        dataPoolManage = null;
        // Once cleared, the next getInstance and getDataPoolManage calls create fresh objects, so
        // no pool data carries over.
        mFactory = null;
    }
}
