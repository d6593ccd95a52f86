/*
 * Enumerates business categories, each tied to an integer code, and provides a reverse lookup from
 * a code to its constant.
 */
package com.tools.common.model;

/**
 * 1:机票；2：火车票；3：汽车票；4：酒店；5，出差申请单的类型：目前只有自然人版用；6，常用联系人；7，国际酒店；8，酒店联系人；9，酒店收藏房间;
 */
public enum BizType {

    /**
     * 机票
     */
    FLIGHT(1),

    /**
     * 火车票
     */
    TRAIN(2),

    /**
     * 汽车票
     */
    CAR(3),

    /**
     * 酒店
     */
    HOTEL(4),

    /**
     * 出差申请单的类型：目前只有自然人版用
     */
    BIZ_TRIP(5),

    /**
     * 常用联系人
     */
    CONTACTS(6),

    /**
     * 国际酒店
     */
    HOTEL_INTERNATION(7),

    /**
     * 酒店联系人
     */
    HOTEL_CONTACT(8),

    /**
     * 酒店收藏房间
     */
    HOTEL_COLLECT_ROOM(9),

    UNKNOWN(-1);

    private int type;

    private BizType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans all constants in declaration order; an unmatched code such as 0 or 10 yields UNKNOWN,
     * as does -1 itself.
     */
    public static BizType getType(int type) {
        for (BizType _type : BizType.values()) {
            if (type == _type.type) {
                return _type;
            }
        }
        return UNKNOWN;
    }
}
