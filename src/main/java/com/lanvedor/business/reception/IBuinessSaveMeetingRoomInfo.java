/*
 * Callback pair: the implementer supplies a meeting room record to save and is told when the save
 * finishes.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryMeetingInfo;

public interface IBuinessSaveMeetingRoomInfo {

    QueryMeetingInfo getSaveMeetingRoomInfoRequestParam();

    void notifySaveMeetingRoomInfoResult();
}
