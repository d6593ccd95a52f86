package com.tools.share.config;

/**
 * <p>
 * 功能描述：请求链接管理类
 */
public final class UrlSharePath {

    /**
     * 接口链接根地址
     */
    public static String SHARE_ROOT_PATH = "https://api.example/shareAPI/api/";

    /**
     * 查询分享内容
     */
    public final static String QUERY_ORDER_SHARE_INFO = "Share_Data_Qeury";

    /**
     * 获取分享渠道
     */
    public final static String SHARE_CHANNEL_QUERY = "Share_Channel_Qeury";

    /**
     * 新建分享
     */
    public final static String CREATE_SHARE_INFO = "Create_ShareInfo";

    /**
     * 查询用户未读取的消息数目
     */
    public final static String QUERY_UNREADMSGCOUNT = "query_unreadmsgcount";

}
