/*
 * Names the outside-contacts root and the operations for label groups, position groups and
 * contacts, each sent against that one root.
 */
package com.lanvedor.config.url;

public class UrlOutContacts {

    /**
     * All constants here are compile-time literals, so callers hold inlined values and must be
     * recompiled when a value changes.
     */
    public static final String OUT_CONTACT_ROOT_PATH = "https://api-gateway.example/outcontacts/api";

    //修改联系人
    public static final String MODIFY_OUT_CONTACTS_INFO = "modifyOutContactsInfo";

    //样式分组
    //1、添加联系人分组信息
    public static final String ADD_OUT_CONTACTS_LABEL_GROUP_INFO = "addOutContactsLableGroupInfo";
    //2、修改联系人分组信息
    public static final String MODIFY_OUT_CONTACTS_LABEL_GROUP_INFO = "modifyOutContactsLableGroupInfo";
    //3、删除联系人分组信息
    public static final String REMOVE_OUT_CONTACTS_LABEL_GROUP_INFO = "removeOutContactsLableGroupInfo";
    //4、根据ID查询联系人分组信息
    public static final String QUERY_OUT_CONTACTS_LABEL_GROUP_INFO_BY_ID = "queryOutContactsLableGroupInfoByID";
    //5、查询全部联系人分组信息
    public static final String QUERY_OUT_CONTACTS_LABEL_GROUP_INFOS = "queryOutContactsLableGroupInfos";

    //岗位分组
    //6、添加联系人岗位信息
    public static final String ADD_OUT_CONTACTS_POSITION_INFOS = "addOutContactsPositionInfo";
    //7、删除联系人岗位信息
    public static final String REMOVE_OUT_CONTACTS_POSITION_INFOS = "removeOutContactsPositionInfo";
    //8、查询全部联系人岗位信息
    public static final String QUERY_OUT_CONTACTS_POSITION_INFOS = "queryOutContactsPositionInfo";

    //联系人
    //10、根据ID查询出差联系人信息
    public static final String QUERY_OUT_CONTACT_BY_ID = "queryOutContactsInfoByID";
    //11、删除出差联系人信息
    public static final String REMOVE_OUT_CONTACTER_INFO = "removeOutContactsInfo";
}
