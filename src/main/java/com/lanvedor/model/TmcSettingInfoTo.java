/*
 * Serializable fastjson model of a TMC's business-travel settings, with every field public and
 * bound to an explicit JSON key. The keys must match the payload's exact spelling and case, for
 * example "tMCNumber" and "tMCCusSerHot". Several of these differ from the Java field names only
 * in case. itineryPrint and platDeptID are ints and read 0 when absent. All times are kept as
 * unparsed strings.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 商旅配置配置详情
 *
 */
public class TmcSettingInfoTo implements Serializable {
    /**
     * Public and fixed at 1, so serialized copies stay readable as long as the field set is
     * compatible; changing it makes older serialized data unreadable.
     */
    public static final long serialVersionUID = 1L;
    /**
     * 编号
     */
    @JSONField(name = "keyID")
    public String keyID;

    /**
     * 商旅公司编号
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;

    /**
     * 签章文件名
     */
    @JSONField(name = "logoFileName")
    public String logoFileName;

    /**
     * 打印出发行程地址
     */
    @JSONField(name = "printPlaceName")
    public String printPlaceName;

    /**
     * 是否打印去行程单预览
     */
    @JSONField(name = "itineryPrint")
    public int itineryPrint;

    /**
     * 去行程单预览描述
     */
    @JSONField(name = "itineryPrintDes")
    public String itineryPrintDes;

    /**
     * 商旅负责人
     */
    @JSONField(name = "businessManager")
    public String businessManager;

    /**
     * 客服热线电话
     */
    @JSONField(name = "tMCCusSerHot")
    public String tMCCusSerHot;

    /**
     * 商旅负责人联系人电话
     */
    @JSONField(name = "businessPhone")
    public String businessPhone;

    /**
     * QQ
     */
    @JSONField(name = "tMCCusSerQQ")
    public String tMCCusSerQQ;

    /**
     * 客服邮箱
     */
    @JSONField(name = "tMCCusSerEmail")
    public String tMCCusSerEmail;

    /**
     * 第三方账号
     */
    @JSONField(name = "platAccountNum")
    public String platAccountNum;

    /**
     * 商旅管家父账号
     */
    @JSONField(name = "businessName")
    public String businessName;

    /**
     * 平台部门ID
     */
    @JSONField(name = "platDeptID")
    public int platDeptID;

    /**
     * TMC名称
     */
    @JSONField(name = "tMCName")
    public String tMCName;
    /**
     * TMC名称简称
     */
    @JSONField(name = "tMCShortName")
    public String tMCShortName;

    /**
     * 上传Logo图片url
     */
    @JSONField(name = "logoFileAddress")
    public String logoFileAddress;

    /**
     * 打印出发行程默认ID
     */
    @JSONField(name = "printPlaceID")
    public String printPlaceID;

    /**
     * 添加时间
     */
    @JSONField(name = "addTime")
    public String addTime;

    /**
     * 修改时间
     */
    @JSONField(name = "modifyTime")
    public String modifyTime;
}
