/*
 * Contract for adding an outer-contact label group: it supplies a JSON request and is told when
 * the add is done.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

public interface IBuinessAddOuterContacterLabelGroupInfo {

    JSONObject addOuterContacterLabelGroupInfoRequestParam();

    void notifyAddOuterContacterLabelGroupInfoResult();
}
