/*
 * Builds a value map from a cost centre and substitutes it into one of the three templates a
 * FlightViolationModel carries: summary, list and detail. Each content method picks its template
 * and passes it to fill, which does the replacing. A missing model or template gives an empty
 * string.
 */
package com.na517.flight.util;

import com.na517.flight.data.res.CostCenter;
import com.na517.flight.data.res.FlightViolationModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the over-standard (or over-budget) description templates. A template names its values by
 * key, e.g. costCenter_costCenter_CostCenterNo_now, and the key is replaced by the value from the
 * map, with or without surrounding braces.
 */
public class OverStandardAssembly {

    /**
     * The booking's cost centres as template values.
     */
    public static Map<String, String> setCostCenter(CostCenter costCenter) {
        // A null cost centre gives an empty map, so the templates come back with their keys
        // unreplaced.
        HashMap<String, String> map = new HashMap<>();
        if (costCenter == null) {
            return map;
        }
        map.put("costCenter_costCenter_CostCenterID_now", costCenter.costCenterID);
        map.put("costCenter_costCenter_CostCenterNo_now", costCenter.costCenterNo);
        map.put("costCenter_costCenter_CostCenterName_now", costCenter.costCenterName);
        map.put("costCenter_costCenter_CostCenterType_now", costCenter.costCenterType);
        return map;
    }

    public static String contentTemplate(FlightViolationModel violationModel, Map<String, String> templateMap) {
        return fill(violationModel == null ? null : violationModel.violationDetail, templateMap);
    }

    public static String contentListTemplate(FlightViolationModel violationModel, Map<String, String> templateMap) {
        return fill(violationModel == null ? null : violationModel.violationListDetail, templateMap);
    }

    public static String contentDetailTemplate(FlightViolationModel violationModel, Map<String, String> templateMap) {
        return fill(violationModel == null ? null : violationModel.violationDetailDetail, templateMap);
    }

    /**
     * Example: with key costCenter_costCenter_CostCenterNo_now mapped to "C01", the text "no
     * ${costCenter_costCenter_CostCenterNo_now}" becomes "no C01".
     */
    private static String fill(String template, Map<String, String> templateMap) {
        if (template == null) {
            return "";
        }
        String result = template;
        if (templateMap != null) {
            for (Map.Entry<String, String> entry : templateMap.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                // A null value becomes empty text, so the key is removed from the template rather
                // than replaced by the word null.
                String value = entry.getValue() == null ? "" : entry.getValue();
                // The braced forms are replaced before the bare key. If the bare key went first,
                // the braces around it would be left behind in the result.
                result = result.replace("${" + entry.getKey() + "}", value)
                        .replace("{" + entry.getKey() + "}", value)
                        .replace(entry.getKey(), value);
            }
        }
        return result;
    }
}
