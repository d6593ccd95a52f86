/*
 * Static checks on whether the shared pool holds enough input to go on. checkFillStrategyTwo needs
 * both the start and arrive addresses, and checkFillStrategyOne also needs a departure time. Each
 * check returns false as soon as any required value is null; every check still runs, but the
 * result is the same.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.data.factory.interfaces.IDataPoolManage;

public class PublicStrategyUtil {
    /**
     * 检测填充地址业务信息完整性
     * @param dataPoolManage
     */

    public static boolean checkFillStrategyTwo(IDataPoolManage dataPoolManage){
        boolean isContinue = true;
        if(dataPoolManage.getArriveAddress() == null){
            isContinue = false;
        }
        if(dataPoolManage.getStartAddress() == null){
            isContinue = false;
        }
        return isContinue;
    }

    public static  boolean checkFillStrategyOne(IDataPoolManage dataPoolManage){
        boolean isContinue = true;
        if(dataPoolManage.getArriveAddress() == null){
            isContinue = false;
        }
        if(dataPoolManage.getStartAddress() == null){
            isContinue = false;
        }
       if(dataPoolManage.getDepTime() == null){
           isContinue = false;
       }
        return isContinue;
    }
}
