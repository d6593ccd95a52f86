/*
 * Constants for a teleconference service: an absolute base on its own host and ten operation names
 * for creating and ending a conference, calling, redialing, muting, silencing and removing
 * participants, and querying change messages, details and call status.
 */
package com.lanvedor.config.url;

/**
 * 电话会议的url地址
 *
 */
public class UrlTeleConferencePath {
    /**
     * Unlike the other bases in this package, this one is on the conference host rather than the
     * api host.
     */
    public static final String TELECONFERENCE_ROOT_PATH         = "https://conference.travel.example/teleConference/api";
    public static final String CREATE_CONFERENCE                = "createConference"; //创建会议
    public static final String END_CONFERENCE                   = "endConference"; //结束会议
    public static final String MUTE_PERSON                      = "mutePerson"; //静音
    public static final String SINGLE_CALL                      = "singleCall"; //呼叫
    public static final String REMOVE_PERSON                    = "removePerson";//挂断通话
    public static final String REDIAL_PERSON                    = "redialPerson"; //重新呼叫
    public static final String CONTROL_STAFF_SIMPLE             = "controlStaffSimple"; //禁言
    public static final String QUERY_CONFERENCE_INFO            = "queryConferenceInfo"; //查询变更消息
    public static final String QUERY_CONFERENCE_DETAIL_INFO     = "queryConferenceDetailInfo"; //获取会议详情
    public static final String QUERY_CALL_STATUS                = "queryCallStatus"; //查询在线呼叫状态
}
