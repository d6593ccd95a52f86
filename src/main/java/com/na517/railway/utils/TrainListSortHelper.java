package com.na517.railway.utils;

import com.na517.railway.business.response.model.train.RailwayTrip;

import java.util.Comparator;

/**
 * Orders the train list. Rules: 1 lowest price first, 2 highest price first, 3 earliest departure
 * first, 4 latest departure first, 5 longest journey first, 6 shortest journey first.
 */
public class TrainListSortHelper implements Comparator<RailwayTrip> {

    private final int mRule;

    public TrainListSortHelper(int rule) {
        mRule = rule;
    }

    @Override
    public int compare(RailwayTrip a, RailwayTrip b) {
        switch (mRule) {
            case 1:
                return Float.compare(a.ticketMinimumFee, b.ticketMinimumFee);
            case 2:
                return Float.compare(b.ticketMinimumFee, a.ticketMinimumFee);
            case 3:
                return compareText(a.depTime, b.depTime);
            case 4:
                return compareText(b.depTime, a.depTime);
            case 5:
                return Integer.compare(minutes(b.railwayDuringTime), minutes(a.railwayDuringTime));
            case 6:
                return Integer.compare(minutes(a.railwayDuringTime), minutes(b.railwayDuringTime));
            default:
                return 0;
        }
    }

    /**
     * "HH:mm" times order as text; a missing time goes last.
     */
    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }

    /**
     * The journey time in minutes; an unreadable one counts as the longest.
     */
    private static int minutes(String during) {
        try {
            return Integer.parseInt(during.trim());
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}
