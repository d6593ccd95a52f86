/*
 * Lets the user pick one outer-contact position for a company and hands that choice back to the
 * caller. The company number, name, company info and any preselected position arrive as intent
 * extras, and the position list is fetched from the server by company number and bound to
 * PositionAdapter. A tap clears every row's selected flag and marks the tapped row. A long press
 * asks for confirmation and then deletes that position on the server and in the list, and the add
 * row opens AddPositionActivity, whose result is appended to the list. Both title-bar buttons
 * return the current selection, which may be null, under the key contactPosition. The activity and
 * its adapter each keep a selected reference, which notifyDataSetChanged(OuterContactPosition)
 * keeps in step.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.dialog.Na517DeleteDialog;
import com.lanvedor.model.OuterContactPosition;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class OuterContactPositionActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener {
    private ListView mListView;
    private List<OuterContactPosition> mPositionData;
    private OuterContactPosition mSelectedContactPosition;
    private String mCompanyName;
    private OutCompanyInfo mCompanyInfo;
    private String mCompanyNo;
    private PositionAdapter mAdapter;

    private LinearLayout mLayoutAdd;

    /**
     * initView must run before getData, because the request callbacks hand their results to
     * mAdapter, and initView is what creates it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_outer_contact_position);

        initView();
        getData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Reads the launch extras. position is the row to show as checked when the list first binds,
     * and companyInfo is only forwarded to AddPositionActivity.
     */
    private void initView() {
        setTitle("职位选择");
        setRightTitle("确定");

        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mSelectedContactPosition = (OuterContactPosition) getIntent().getSerializableExtra("position");
        mCompanyInfo = (OutCompanyInfo) getIntent().getSerializableExtra("companyInfo");

        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
        mLayoutAdd = (LinearLayout) findViewById(R.id.ll_add);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mLayoutAdd.setOnClickListener(this);

        // The adapter gets the preselected position so that getView can check the row whose keyid
        // matches it, whatever selected flag the server rows carry.
        mAdapter = new PositionAdapter(mContext, mSelectedContactPosition);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Queries positions for mCompanyNo only; companyname in the request is left unset.
     * mPositionData stays null until onSuccess runs, which is why onActivityResult creates a list
     * when an add arrives first.
     */
    private void getData() {
        PositionParam request = new PositionParam();
        request.companyno = mCompanyNo;

        NetWorkUtils.start(mContext, "https://api.travelportal.example/outcontacts/api", "queryOutContactsPositionInfo", request,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissLoadingDialog();
                        // The reply body is parsed as a JSON array of positions. Later deletes and
                        // adds change mPositionData and then only notify the adapter, without
                        // calling setList again.
                        mPositionData = JSON.parseArray(json, OuterContactPosition.class);
                        mAdapter.setList(mPositionData);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Deletes by keyid within mCompanyNo on the server. The local list and selection change only
     * after the server reports success, so a failed call leaves the row in place and shows the
     * error message.
     */
    private void deletePosition(final OuterContactPosition contactPosition) {
        DeleteOuterContactPosition request = new DeleteOuterContactPosition();
        request.keyid = contactPosition.keyid;
        request.companyno = mCompanyNo;

        NetWorkUtils.start(mContext, "https://api.travelportal.example/outcontacts/api", "removeOutContactsPositionInfo", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                dismissLoadingDialog();
                ToastUtils.showMessage("删除成功");

                // If the deleted row was the checked one, the activity's selection is cleared so
                // the title-bar buttons stop returning it. The row is then removed using the
                // object that was taken from the list on the long press.
                if (contactPosition.selected) {
                    mSelectedContactPosition = null;
                }

                mPositionData.remove(contactPosition);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Keeps a single selection: every row's flag is cleared before the tapped one is set. For
     * example, with three rows where row 0 was checked, tapping row 2 leaves rows 0 and 1 false
     * and row 2 true. The adapter is given the same object, so its keyid check in getView
     * highlights that same row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        for (OuterContactPosition item : mPositionData) {
            item.selected = false;
        }
        mPositionData.get(position).selected = true;
        mSelectedContactPosition = mPositionData.get(position);
        mAdapter.notifyDataSetChanged(mSelectedContactPosition);
    }

    /**
     * Deletion only happens after the user confirms in the dialog. Returning true consumes the
     * long press, so onItemClick does not also fire for it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final OuterContactPosition contactPosition = mPositionData.get(position);
        Na517DeleteDialog dialog = new Na517DeleteDialog(mContext);
        dialog.setClickDialogListener(new Na517DeleteDialog.ClickDialogListener() {
            @Override
            public void onClickDialog() {
                deletePosition(contactPosition);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Leaving through the left title button also returns the current selection rather than
     * discarding it.
     */
    @Override
    public void leftBtnClick() {
        rightBtnClick();
    }

    /**
     * Returns mSelectedContactPosition under contactPosition. It is null when nothing was
     * preselected or tapped, or after the selected row was deleted.
     */
    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactPosition", mSelectedContactPosition);
        IntentUtils.setResult(mContext, bundle);
    }

    /**
     * Only the add row registers this listener, so any click here opens AddPositionActivity with
     * request code 1001 and forwards the company extras this screen was started with.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        bundle.putSerializable("companyInfo", mCompanyInfo);
        IntentUtils.startActivityForResult(mContext, AddPositionActivity.class, bundle, 1001);
    }

    /**
     * The request code is not checked. Any OK result that carries data is treated as a new
     * position in the contactPosition extra and is appended to the end of the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // When an add result arrives before the server list has loaded, a fresh list is
                // created and handed to the adapter so the add below has a target.
                if (mPositionData == null) {
                    mPositionData = new ArrayList<>();
                    mAdapter.setList(mPositionData);
                }
                mPositionData.add((OuterContactPosition) data.getSerializableExtra("contactPosition"));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds positions to rows that show a check icon. mSelectedContactPosition is the adapter's
     * own copy of the selection: it is set at construction from the intent and replaced through
     * notifyDataSetChanged(OuterContactPosition).
     */
    static class PositionAdapter extends ArrayListAdapter<OuterContactPosition> {
        OuterContactPosition mSelectedContactPosition;

        public PositionAdapter(Context context, OuterContactPosition contactPosition) {
            super(context);
            mSelectedContactPosition = contactPosition;
        }

        public void notifyDataSetChanged(OuterContactPosition contactPosition) {
            mSelectedContactPosition = contactPosition;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the view tag, so the TextView lookup happens
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_position, null);
                holder.tvPosition = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final OuterContactPosition contactPosition = mList.get(position);
            holder.tvPosition.setText(contactPosition.outpositionname);
            if (contactPosition.selected) {
                holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
            } else {
                holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
            }

            // A row whose keyid equals the adapter's selection is shown checked and has its flag
            // set, so a position preselected through the intent becomes selected once it is drawn.
            // For example, with selection keyid K, a server row with keyid K and selected false is
            // drawn with check_on and ends with selected true. The selection's keyid must not be
            // null, since equals is called on it.
            if (mSelectedContactPosition != null && mSelectedContactPosition.keyid.equals(contactPosition.keyid)) {
                holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
                contactPosition.selected = true;
            }

            return convertView;
        }

        static class ViewHolder {
            TextView tvPosition;
        }
    }

    /**
     * Request body for the position query; getData fills only companyno.
     */
    static class PositionParam implements Serializable {
        public String companyno;
        public String companyname;
    }

    /**
     * Request body for the delete call, which identifies the position by keyid within a company.
     */
    static class DeleteOuterContactPosition implements Serializable {
        public String keyid;
        public String companyno;
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass calls with ActivityInfo
     * trace hooks; finish reports after the activity has been finished.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    /**
     * The resume trace starts before super.onResume and ends after it, so the traced span covers
     * the superclass work.
     */
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
