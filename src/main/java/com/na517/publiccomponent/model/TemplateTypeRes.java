package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取审批表值
 */

public class TemplateTypeRes implements Serializable {

    //审批表ID
    @JSONField(name = "applicationTableID")
    public String applicationTableID;
    //审批表版本
    @JSONField(name = "applicationTableVersion")
    public String applicationTableVersion;
    //模版名称
    @JSONField(name = "templateTypeName")
    public String     templateTypeName;
    //业务类型ID
    @JSONField(name = "templateTypeID")
    public String templateTypeID;
    //所属企业ID
    @JSONField(name = "companyID")
    public String companyID;

    //企业名称
    @JSONField(name = "companyName")
    public String             companyName;
    //表单地址
    @JSONField(name = "formURL")
    public String               formURL;
    //附加参数
    @JSONField(name = "specialKey")
    public String              specialKey;
    //是否删除
    @JSONField(name = "isDelete")
    public int                   isDelete;
    //是否启用
    @JSONField(name = "isEnable")
    public int                   isEnable;
    //启用表现
    @JSONField(name = "isEnableDes")
    public String             isEnableDes;
    //是否保留序号
    @JSONField(name = "isSaveIndex")
    public int                   isSaveIndex;
    //是否保留序号表现
    @JSONField(name = "isSaveIndexDes")
    public String            isSaveIndexDes;
    //启用状态
    @JSONField(name = "enableShow")
    public int                   enableShow;
    //启用状态表现
    @JSONField(name = "enableShowDesc")
    public String               enableShowDesc;
    //是否启用原生
    @JSONField(name = "enableNative")
    public int enableNative=0;
    //启用表现
    @JSONField(name = "enableNativeDesc")
    public String                  enableNativeDesc;
    //备注
    @JSONField(name = "remark")
    public String               remark;
    //添加人ID
    @JSONField(name = "addStaffID")
    public String               addStaffID;
    //添加人名称
    @JSONField(name = "addStaffName")
    public String               addStaffName;
    //修改人ID
    @JSONField(name = "modifyStaffID")
    public String               modifyStaffID;
    //修改人名称
    @JSONField(name = "modifyStaffName")
    public String               modifyStaffName;
    //生效时间
    @JSONField(name = "effectiveTime")
    public String               effectiveTime;
    //失效时间
    @JSONField(name = "failureTime")
    public String               failureTime;
    //业务类型
    @JSONField(name = "applicationBusinessType")
    public int    applicationBusinessType;
    //业务类型名称
    @JSONField(name = "applicationBusinessTypeName")
    public String applicationBusinessTypeName;
    //业务时间
    @JSONField(name = "bizTime")
    public String              bizTime;
    //单据编号
    @JSONField(name = "hashKey")
    public String              hashKey;
    //图片
    @JSONField(name = "iconUrl")
    public String              iconUrl;
}
