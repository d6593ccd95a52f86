/*
 * Root URL of the user API and its unified-parameter method name; the root can be reassigned.
 */
package com.na517.railway.config.url;

public final class UrlUserPath {

    public static String USER_ROOT_PATH = "https://xyz-jk.travelhub.example/user/api";

    public final static String GETUNIFIEDPARAM = "getUnifiedParam";

}
