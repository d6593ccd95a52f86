/*
 * Contract for changing an outer-contact label group: it supplies a JSON request and is told when
 * the change is done.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

public interface IBuinessModifyOuterContacterLabelGroupInfo {

    JSONObject modifyOuterContacterLabelGroupInfoRequestParam();

    void notifyModifyOuterContacterLabelGroupInfoResult();
}
