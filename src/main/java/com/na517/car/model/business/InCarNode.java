package com.na517.car.model.business;

/**
 * 行程状态类, 接收行程的推送通知会更新如下字段
 */
public class InCarNode {
    //-1:未更新状态 0:正在寻找车辆 100:车辆到达寻找点 101:接到乘客 1000:司机还未开始接乘客 1001:司机开始接乘客2000:到达乘客目的地
    public static int node = 0;  //行程当前节点  同时0～100之间表示等车时间，值越大表示越久， 100时表示车到车辆起步点，-1实始时间 -2为到达终点
    /**
     * These fields are static, so the whole process shares one trip state.
     */
    public static int nextNode = -1; //下一站行程的状态。同上.
    public static int lastNode = -1; //上一站行程的状态. 同上
}
