/*
 * Contract for removing an outer-contact label group: it supplies a JSON request and is told when
 * the removal is done.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

public interface IBuinessRemoveOuterContacterLabelGroupInfo {

    JSONObject removeOuterContacterLabelGroupInfoRequestParam();

    void notifyRemoveOuterContacterGroupInfoResult();
}
