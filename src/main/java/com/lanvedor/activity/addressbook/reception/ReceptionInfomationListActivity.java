/*
 * Lists one category's reception resources and sends taps to that category's setting screen. On
 * each onResume the activity builds a new presenter keyed by the category Key and passes itself as
 * the callback. The company comes from getQueryReceptionInfomationRequestParam, and rows come back
 * through notifyReceptionInfomationList. mInfos is the one list the adapter reads, so it is
 * refilled in place. settingActivity() maps the Key to a target screen and controls both the add
 * button and item taps.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.business.reception.IBuinessQueryReceptionInfomation;
import com.lanvedor.business.reception.QueryReceptionInfomationPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reception resources of one category ("recepLabel": 2 restaurants, 3 hotels, 4 vehicles,
 * 5 meeting rooms) of a company ("companyNo", "companyName"). Restaurants, vehicles and meeting
 * rooms open their setting screen to edit, and "添加" adds one.
 */
public class ReceptionInfomationListActivity extends BaseActivity implements IBuinessQueryReceptionInfomation,
        AdapterView.OnItemClickListener {

    /**
     * Category read from the "recepLabel" extra. Its Key picks the setting screen and keys the
     * query, and its Value becomes the title.
     */
    private CompanyReceptionConfig mRecepLabel;
    /**
     * Can hold different result types, such as restaurants, vehicles, meeting rooms or anything
     * else the query returns. It is cleared and refilled, never reassigned, because the adapter
     * was built over this same list.
     */
    private final List<Object> mInfos = new ArrayList<>();
    private BaseListAdapter<Object> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_infomation_list);
        mRecepLabel = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        setTitle(mRecepLabel.Value);
        // The add button appears only for categories that have a setting screen; rightBtnClick
        // checks again before acting.
        if (settingActivity() != null) {
            setRightTitle("添加");
        }
        ListView listView = (ListView) findViewById(R.id.lv_reception);
        mAdapter = new BaseListAdapter<Object>(mContext, mInfos, R.layout.item_reception_infomation) {
            @Override
            public void getView(BaseViewHolder holder, Object info) {
                holder.setText(R.id.tv_name, displayName(info));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so changes made on a setting screen show up when
        // the user comes back.
        new QueryReceptionInfomationPresent(mContext, this, mRecepLabel.Key).getReceptionInformationList();
    }

    /**
     * Picks the label by runtime type. A vehicle shows its name and plate: "Van" and "X1" give
     * "Van X1". Any other type, such as a hotel entry, gives an empty row.
     */
    private static String displayName(Object info) {
        if (info instanceof QueryRestaurantInfo) {
            return ((QueryRestaurantInfo) info).restaurantName;
        } else if (info instanceof QueryVehicleInfo) {
            return ((QueryVehicleInfo) info).carName + " " + ((QueryVehicleInfo) info).carLicensePlate;
        } else if (info instanceof QueryMeetingInfo) {
            return ((QueryMeetingInfo) info).meetingName;
        }
        return "";
    }

    /**
     * The screen that adds or edits this category; null for hotels, which have none.
     */
    private Class<?> settingActivity() {
        switch (mRecepLabel.Key) {
            case "2":
                return RestaurantSettingActivity.class;
            case "4":
                return CarSettingActivity.class;
            case "5":
                return MeetingRoomSettingActivity.class;
            default:
                return null;
        }
    }

    private void openSetting(Serializable data) {
        // Starts from a copy of this screen's extras so companyNo, companyName and recepLabel
        // reach the setting screen unchanged.
        Bundle bundle = new Bundle(getIntent().getExtras());
        if (data != null) {
            bundle.putSerializable("data", data);
        }
        // The setting screens edit "data" only when "add" is false; they default to adding.
        bundle.putBoolean("add", data == null);
        IntentUtils.startActivity(mContext, settingActivity(), bundle);
    }

    @Override
    public void rightBtnClick() {
        if (settingActivity() != null) {
            openSetting(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object info = mInfos.get(position);
        // A row is forwarded only if its object is Serializable, since it has to travel in a
        // Bundle. Categories without a setting screen ignore taps.
        if (settingActivity() != null && info instanceof Serializable) {
            openSetting((Serializable) info);
        }
    }

    @Override
    public OperateManageInfoRequest getQueryReceptionInfomationRequestParam() {
        OperateManageInfoRequest request = new OperateManageInfoRequest();
        // Company identity comes straight from the launching intent; either value is null if the
        // caller did not put it.
        request.companyNo = getIntent().getStringExtra("companyNo");
        request.companyName = getIntent().getStringExtra("companyName");
        return request;
    }

    @Override
    public void notifyReceptionInfomationList(ArrayList<?> receptionInfomationList) {
        // A null list is treated as empty, so the rows clear instead of keeping the previous
        // results.
        mInfos.clear();
        if (receptionInfomationList != null) {
            mInfos.addAll(receptionInfomationList);
        }
        mAdapter.notifyDataSetChanged();
    }
}
