/*
 * Lists pending requests to join the current company and lets an admin approve or refuse each one.
 * onCreate sets up an empty adapter and calls queryInvitations, which fills the adapter from the
 * server. Each row's two buttons call examine with the row's item and a state code. A successful
 * examine sets RESULT_OK and then calls queryInvitations again, so the list is reloaded after
 * every decision.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * New colleagues' requests to join the current company (admins): each can be approved or
 * refused (examineInvitation). The caller re-queries the red dot on return.
 */
public class ReviewInvitationListActivity extends BaseActivity {

    /** Invitation state sent when the request is approved / refused. */
    private static final int STATE_APPROVED = 1;
    private static final int STATE_REFUSED = 2;

    /**
     * Starts with an empty list; every load replaces its whole contents through notityAdapter.
     */
    private BaseListAdapter<InvitationInfoTo> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_invitation_list);
        setTitle("新同事审核");
        ListView listView = (ListView) findViewById(R.id.lv_invitation);
        mAdapter = new BaseListAdapter<InvitationInfoTo>(mContext, new ArrayList<InvitationInfoTo>(),
                R.layout.item_review_invitation) {
            @Override
            public void getView(BaseViewHolder holder, final InvitationInfoTo item) {
                holder.setText(R.id.tv_name, item.inviteeName);
                holder.setText(R.id.tv_phone, item.inviteePhone);
                holder.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        examine(item, STATE_APPROVED);
                    }
                });
                holder.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        examine(item, STATE_REFUSED);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
        queryInvitations();
    }

    private void queryInvitations() {
        JSONObject json = new JSONObject();
        // The query is scoped by the logged-in account's tMC number and company ID.
        json.put("tMCNumber", Na517Application.getInstance().getAccountInfo().getmTMCNo());
        json.put("enterpriseNumber", Na517Application.getInstance().getAccountInfo().getCompanyID());
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERYINVITATIONAPP, json, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                InvitationInfoTos tos = JSON.parseObject(result, InvitationInfoTos.class);
                // A null reply or a missing list becomes an empty list, which clears the rows
                // rather than leaving stale ones.
                mAdapter.notityAdapter(tos == null || tos.invitationInfoTos == null
                        ? new ArrayList<InvitationInfoTo>() : tos.invitationInfoTos);
            }

            @Override
            public void onError(ErrorInfo error) {
                // The loading dialog is dismissed on both outcomes; on error the current rows stay
                // as they are.
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Sends the row's user number and enterprise number, with state 1 for approve and 2 for
     * refuse.
     */
    private void examine(InvitationInfoTo item, int state) {
        JSONObject json = new JSONObject();
        json.put("userNo", item.userNo);
        json.put("enterpriseNumber", item.enterpriseNumber);
        json.put("invitationStates", state);
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.EXAMINE_INVITATION, json, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The result is set before reloading, so the caller sees RESULT_OK even if the
                // reload fails or the user leaves right away.
                setResult(RESULT_OK);
                queryInvitations();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
