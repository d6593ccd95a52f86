/*
 * Collects the root address and gateway action paths for external companies and contacts:
 * querying, adding and removing companies, querying and adding contacts, the staff's direct
 * departments, and organization field settings. The root is a non-final static, so it can be
 * reassigned at runtime, while every action path is final. The action paths are relative and carry
 * no host.
 */
package com.na517.selectpassenger.config;

public class UrlOutContacts {
    // 外部联系人根路径
    public static String OUT_CONTACT_ROOT_PATH = "https://xyz_jk.travel.example/outcontacts/api";
    // 查询外部公司
    public static final String QUERY_OUT_COMPANY_GATEWAY = "bussinfoadminservicepubapi/comment/queryOutCompanyInfos";
    // 查询外部联系人
    public static final String QUERY_OUT_CONTACTS_GATEWAY = "bussinfoadminservicepubapi/comment/queryOutContactsInfoByDeptForCloud";
    //查询员工根部门
    public static final String QUERY_STAFF_DIRECTDEPTS_FOR_GATEWAY = "bussinfoadminservicepubapi/comment/queryStaffDirectDeptsForCloud";
    //新增组织名称
    public static final String ADD_OUTER_COMPANY_GATEWAY = "bussinfoadminservicepubapi/comment/addOutCompanyInfo";
    //删除组织名称
    public static final String DELETE_OUTER_COMPANY_GATEWAY = "bussinfoadminservicepubapi/comment/removeOutCompanyInfo";
    //新增外部员工
    public static final String ADD_OUTER_CONTACTS_GATEWAY = "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud";
    //查询组织对外隐藏字段
    public static final String QUERY_HIDE_FIELD_PROPERTY_GATEWAY = "bussinfoadminservicepubapi/comment/queryOrganizaInfo";
    public static final String ORGANIZE_IS_OPEN_GATEWAY = "bussinfoadminservicepubapi/comment/queryOrganizaIsHide";
}
