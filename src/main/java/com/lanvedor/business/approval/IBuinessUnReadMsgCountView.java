/*
 * View contract that supplies the approval-count query and receives the parsed count result.
 */
package com.lanvedor.business.approval;

import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;

public interface IBuinessUnReadMsgCountView {

    ApproveNumQueryReq getApprovalMsgCountParam();

    void notifyInitApprovalMsgCountView(ApproveNumQueryRes res);
}
