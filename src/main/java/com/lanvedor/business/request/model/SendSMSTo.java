/*
 * Fastjson body for an SMS send request, with each public field mapped to a wire key by JSONField.
 * appSendFlag is preset to 1, so a new instance reports an app send unless changed, and
 * packageName goes out under the key packegeName, so renaming the annotation changes what is sent.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 描述：短信发送实体类
 */
public class SendSMSTo implements Serializable {

    /**
     * Pins the serial version so copies written by Java serialization stay readable as long as
     * this value stays 1L.
     */
    private static final long serialVersionUID = 1L;
    /**
     *
     * (选填)短信目的
     * 0:默认
     * 1:登录
     * 2:注册
     * 3:忘记密码
     * 4:设置/修改手机号
     * 5:绑定账号
     * 6:绑定账号(邮箱或手机号必填)
     * 7:第三方
     */
    @JSONField(name = "type")
    public int type;

    /**
     * appSendFlag
     * appSendFlag是否为app发送，0/不传：官网发送；1：app发送
     */
    @JSONField(name = "appSendFlag")
    public int appSendFlag = 1;

    /**
     *
     * (选填)用户登陆名 绑定账号的时候的参数
     */
    @JSONField(name = "userNO")
    public String userNo;

    /**
     * (选填)电话号码
     */
    @JSONField(name = "phone")
    public String phone;

    /**
     * 服务电话
     */
    @JSONField(name = "servicePhone")
    public String servicePhone;

    /**
     * 短信内容
     */
    @JSONField(name = "content")
    public String content;

    /**
     * 第三方smspackge接口用到的
     */
    @JSONField(name = "packegeName")
    public String packageName;

    /**
     * TMC号
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;

    /**
     * TMC号(新开放使用的参数)
     * 新绑定账号的接口使用
     */
    @JSONField(name = "corpNumber")
    public String corpNumber;

    /**
     * 用户登录密码
     */
    @JSONField(name = "password")
    public String password;

    /**
     *  新增参数 绑定账号用到的
     */
    @JSONField(name = "phoneCountry")
    public String phoneCountry;

    /**
     * phoneStateCode goes with phoneCountry above and is sent under its own field name.
     */
    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;

}
