/*
 * Holds the base addresses of the user, ticket, approval and file-configuration services, along
 * with the method names sent to them. The root fields are public static and non-final, so any code
 * can reassign them at runtime.
 */
package com.na517.publiccomponent.applicationForm.config;

public class ApplicationFormPath {

    public static String USER_ROOT_PATH = "https://gateway.example/user/api";
    public static String FLIGHT_ROOT_PATH = "https://ticket.example/ticket/api";
    public static String APPROVAL_CONFIG_URL = "https://mobile.example/";
    public static String FILE_CONFIG_URL = "https://gateway.example/serverController/api";

    public interface User{
        String GET_FILE_CONFIG_LIST = "getFileConfigTables";
    }
    public interface Flight{
        String GET_APPLY_INFO = "Query_Application_Info";
    }

}
