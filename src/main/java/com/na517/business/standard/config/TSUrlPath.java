/*
 * Base addresses and method names for the travel-standard services, grouped by service in nested
 * interfaces. The root paths are public static but not final, so they can be reassigned at
 * runtime. The nested constants are implicitly final. GET_STANDARD_TYPE repeats the last path
 * segment of STANDARD_TYPE_PATH.
 */
package com.na517.business.standard.config;

public class TSUrlPath {

    public static String USER_ROOT_PATH = "https://service.example/user/api";
    public static String STANDARD_TYPE_PATH = "https://service.example/standardTypeInfo/queryStandardPlanByCondition";
    public static String FLIGHT_ROOT_PATH = "https://standard.example/ticket/api";
    public static String CAR_ROOT_PATH = "https://car.example/overStand/api";
    public static String HOTEL_ROOT_PATH = "https://hotel.example/hotel/api";


    public static String GET_STANDARD_TYPE = "queryStandardPlanByCondition";


    /**
     * Method names sent to FLIGHT_ROOT_PATH, spelled exactly as the service expects.
     */
    public interface Flight {


        String GET_STANDARD_TRAVEL = "Qeury_Evection_StandardInfo_New";
        String GET_STANDARD_APPLY_LIST = "Query_Evection_StandardOver_Reason";
        String GET_APPLY_INFO = "Query_Application_Info";
    }

    public interface Car {

        String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";
    }
    public interface User {

        String GET_SYSTEM_PARAM = "getUnifiedParam";
    }
    public interface Hotel {

        /**
         * Relative paths, including the "api/" prefix, that are appended to HOTEL_ROOT_PATH.
         */
        String QUERY_TRAVEL_STANDARD = "api/queryHotelStandard";
        String JUDGE_TRAVEL_STANDARD = "api/judgeHotelStandard";
    }
}
