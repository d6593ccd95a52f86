package com.lanvedor.business.flight;

/**
 * Text templates for over-standard messages, filled by QueryOverStandardTemplate and shared by
 * every screen that reads them.
 */
public class OverStandardAssembly {
    /** Template of the over-standard notice (template type 0). */
    public static String template;
    /** Template of a line in the standard list (template type 1). */
    public static String standardListTemplate;
    /** Template of the standard detail (template type 2). */
    public static String standardDetailTemplate;
}
