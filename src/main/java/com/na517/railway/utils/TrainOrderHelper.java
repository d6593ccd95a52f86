package com.na517.railway.utils;

/**
 * Order rules shared by the order list and the order detail.
 */
public class TrainOrderHelper {

    private TrainOrderHelper() {
    }

    /**
     * An order (or a refund order) can be shared once its tickets were issued: statuses 4, 7, 8,
     * 11, 14 and 23, the ones the detail screen shows with the "obtained" icon.
     */
    public static boolean checkCanShare(int status, String refundOrderId) {
        switch (status) {
            case 4:
            case 7:
            case 8:
            case 11:
            case 14:
            case 23:
                return true;
            default:
                return false;
        }
    }
}
