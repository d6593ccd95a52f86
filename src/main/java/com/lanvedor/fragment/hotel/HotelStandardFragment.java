/*
 * Shows the signed-in staff member's hotel travel standards as a list, with entry points to a web
 * page for setting company standards. Creating the view wires the recycler view, its adapter and
 * two click targets, then sends one standards query whose callback stores the parsed response in
 * standardResponse. When IsOpen is 0 only the panel and icon are revealed; otherwise
 * fillStandardInfo and fillTravelInfo rebuild the shared list from the response and hand it to the
 * adapter. Several views and URLs depend on substrings of the app's package name.
 */
package com.lanvedor.fragment.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.WebViewDisplayInsuranceDetailActivity;
import com.lanvedor.adapter.HotelStandardNewAdapter;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.model.AccountInfo;
import com.na517.R;
import com.na517.hotel.model.ItemHotelStandardInfo;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：酒店标准
 */
public class HotelStandardFragment extends BaseFragment {
    private HotelStandardNewAdapter adapter;
    /**
     * Row items for the adapter; cleared and rebuilt from scratch by each fillStandardInfo call,
     * so rows never accumulate across queries.
     */
    private List<ItemHotelStandardInfo> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private Context mContext;
    private TextView tx_desc;
    private LinearLayout mRlSuperStandardContiner;
    /**
     * Last parsed query response; fillStandardInfo reads it, so it must be assigned before that
     * method runs.
     */
    private StandardResponse standardResponse;
    private ImageView ivBlueFlightIcon;   //飞机的蓝色飞机（消息广告提醒）

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the XML root are not resolved
        // against the container.
        View viewRoot = inflater.inflate(R.layout.activity_hotel_standard_layout, null);
        mContext = getActivity();
        initView(viewRoot);
        return viewRoot;
    }

    /**
     * Builds the standards page address from a base URL, a fixed page path, then entNo and staffNo
     * query parameters taken from the current account.
     */
    private String enterHotelRule() {
        StringBuilder hotelBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> hotelURL = null;
        // When the short info object is absent, hotelURL stays null and the default base below is
        // used.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            hotelURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

        }
        // Packages whose name contains "epec" ignore any account links and always get the default
        // base.
        if (PackageUtils.getPackageName(getContext()).contains("epec")) {
            hotelURL = null;
        }
        if (hotelURL != null) {
            boolean tag = false;
            // The first entry with businessType 13 supplies the base and ends the loop; when no
            // entry matches, tag stays false and the default base is appended instead.
            for (int i = 0; i < hotelURL.size(); i++) {
                int businessType = hotelURL.get(i).businessType;
                if (businessType == 13) {
                    if (!tag) {
                        tag = true;
                    } else {
                        tag = false;
                    }
                    hotelBuilder.append(hotelURL.get(i).linkURL);
                    break;
                }
            }
            if (!tag) {
                hotelBuilder.append("https://m.travel.example/");
            }
        } else {
            hotelBuilder.append("https://m.travel.example/");
        }
        // Keeps exactly one slash between base and path: the default base already ends with "/",
        // so the path is appended without its leading slash, while a configured link without a
        // trailing slash gets "/html/..." instead.
        if (hotelBuilder.toString().endsWith("/")) {
            hotelBuilder.append("html/hotel/standardAppShow.html");
        } else {
            hotelBuilder.append("/html/hotel/standardAppShow.html");
        }
        hotelBuilder.append("?entNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        hotelBuilder.append("&staffNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        return hotelBuilder.toString();

    }


    /**
     * Binds views and the adapter before querying, because the network callbacks write to these
     * fields.
     */
    private void initView(View viewRoot) {
        // The dialog is opened again by querySelfStandardRule; it is closed only in the success or
        // error callback.
        showLoadingDialog();
        mContext = getActivity();
        mRlSuperStandardContiner = (LinearLayout) viewRoot.findViewById(R.id.rl_super_standard);
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.hotel_standard_recycler);
        tx_desc = (TextView) viewRoot.findViewById(R.id.tx_hotel_standard_desc);
        adapter = new HotelStandardNewAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        /**
         * 飞机的蓝色飞机（消息广告提醒）
         */
        ivBlueFlightIcon = (ImageView) viewRoot.findViewById(R.id.iv_standard_advertisement);
        // The icon and the text link both lead to the same settings page.
        ivBlueFlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelStandardFragment.class);
                goSettingStandard();
            }
        });
        //添加“设置企业差旅标准”的点击事件
        TextView tvSetStandard = (TextView) viewRoot.findViewById(R.id.tv_set_standard);
        // For "epec" packages both entry points are hidden, so their listeners cannot be reached.
        if (PackageUtils.getPackageName(getContext()).contains("epec")) {
            tvSetStandard.setVisibility(View.GONE);
            ivBlueFlightIcon.setVisibility(View.GONE);
        }
        tvSetStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelStandardFragment.class);
                goSettingStandard();
            }
        });
        // Runs last so the adapter and the views the callbacks touch are already assigned.
        querySelfStandardRule();
    }


    /**
     * 查询差旅自助政策的标准
     */
    private void querySelfStandardRule() {
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // StandardType 3 is sent for every query made here.
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        standardInfoRequest.StandardType = 3;
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();
        // Three staff entries differ only in TravelScene (1, 2 and 3), so the service is asked for
        // one staff member under each of the three scenes.
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo.PositionID = accountInfo.getPositionID();
        staffInfo.DeptNO = accountInfo.getDepartmentID();
        staffInfo.TravelScene = 1;
        standardInfoRequest.employInfos.add(staffInfo);

        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo1.PositionID = accountInfo.getPositionID();
        staffInfo1.DeptNO = accountInfo.getDepartmentID();
        staffInfo1.TravelScene = 2;
        standardInfoRequest.employInfos.add(staffInfo1);

        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo2.PositionID = accountInfo.getPositionID();
        staffInfo2.DeptNO = accountInfo.getDepartmentID();
        staffInfo2.TravelScene = 3;
        standardInfoRequest.employInfos.add(staffInfo2);


        // Named service call; onSuccess and onError both close the loading dialog, and onLoading
        // does nothing.
        NetWorkUtils.start(mContext, "https://standard.travel.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {
                dismissLoadingDialog();
                // If parsing yields null, nothing on screen changes apart from the dialog closing.
                standardResponse = JSON.parseObject(json, StandardResponse.class);
                if (standardResponse != null) {
                    if (standardResponse.IsOpen == 0) {
                        //不允许出差
                        mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                        // The icon stays hidden for one specific package name and for any package
                        // containing "epec", matching the rules in initView.
                        if (!"com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext)) && !PackageUtils.getPackageName(mContext).contains("epec")) {
                            ivBlueFlightIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fillStandardInfo();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the list and panel keep whatever they showed before.
                ToastUtils.showMessage("获取政策信息失败");
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 跳转到设置企业标准的界面
     */
    private void goSettingStandard() {
        // Opens the web view screen with its "url" and "title" extras; packages whose name
        // contains "slelf" get the site root instead of the banner page.
        Intent intent = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
        String url = "https://www.travel.example//Content/img/propaganda/staderbanner.jsp";
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            url = "https://www.travel.example/";
        }
        intent.putExtra("url", url);
        intent.putExtra("title", "设置出差标准");
        startActivity(intent);
    }


    /**
     * 填充出差信息
     */
    private void fillStandardInfo() {
        // With no standards, the panel and icon are hidden and a failure toast is shown, but
        // earlier rows are not removed.
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            ivBlueFlightIcon.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }
        // Clearing and notifying first drops the old rows before the rebuild.
        list.clear();
        adapter.notifyDataSetChanged();

        // Null entries are skipped; each remaining entry is turned into row data by
        // fillTravelInfo.
        for (final StandardInfo standardInfo : standardResponse.StandardInfos) {
            if (standardInfo != null) {
                fillTravelInfo(standardInfo);
            }
        }
        adapter.setData(list);
    }


    /**
     * Adds exactly one row titled StandardTitle for each standard that has a non-empty
     * sub-standard list, even when none of its conditions qualify and the row's detail list stays
     * empty.
     */
    private void fillTravelInfo(final StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        List<ItemHotelStandardInfo.HotelStandarInfo> hotelStandarInfos = new ArrayList<ItemHotelStandardInfo.HotelStandarInfo>();
        //酒店域
        for (final SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType != 3) continue;//只显示酒店的标准
            // Sub-standards with no conditions add nothing to the row.
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0)
                continue;
            //添加有标准
            boolean hasProductStardand = false;
            StringBuilder productStardandContent = new StringBuilder();
            String productStardandName = "";
            String productStardandNameDes = "";
            // Type 18 sets the heading and the flag, types 20 to 23 and 64 build one shared city
            // text, and every other type becomes its own entry straight away.
            for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                switch (subStandardCondition.ConditionType) {
                    case 18://可否预订
                        // If several type 18 conditions appear, the last one sets the heading and
                        // description.
                        productStardandName = subStandardCondition.ControlTypeName;
                        productStardandNameDes = subStandardCondition.ConditionTypeName + "：";

                        // ConditionValue must be non-null for type 18 conditions; only a value of
                        // "1", in any case, sets the flag.
                        if (subStandardCondition.ConditionValue.equalsIgnoreCase("1")) {
                            //有标准
                            hasProductStardand = true;
                        }
                        break;
                    case 20://可否预定的城市分类
                        // Unlike the tier cases, this part gets no trailing comma.
                        productStardandContent.append(subStandardCondition.ConditionTypeName).append(subStandardCondition.ConditionName);
                        break;
                    case 21://一线城市
                        // Tier parts end with a comma that stays in the final text: tier one "A"
                        // then tier two "B" gives "一线城市A,二线城市B,".
                        productStardandContent.append("一线城市").append(subStandardCondition.ConditionName).append(",");
                        break;
                    case 22://二线城市
                        productStardandContent.append("二线城市").append(subStandardCondition.ConditionName).append(",");
                        break;
                    case 23://三线城市
                        productStardandContent.append("三线城市").append(subStandardCondition.ConditionName).append(",");
                        break;
                    case 64://四线城市
                        productStardandContent.append("四线城市").append(subStandardCondition.ConditionName).append(",");
                        break;
                    default:
                        // Argument order is ConditionName, ConditionTypeName, ControlTypeName;
                        // concatenating with "" turns a null type name into the text "null".
                        hotelStandarInfos.add(new ItemHotelStandardInfo.HotelStandarInfo(subStandardCondition.ConditionName, subStandardCondition.ConditionTypeName + "", subStandardCondition.ControlTypeName));

                }
            }
            // City text is shown only when a type 18 condition set the flag; otherwise it is
            // discarded. Any tier part is at least five characters, so the length check passes
            // whenever one was appended.
            if (hasProductStardand) {
                if (productStardandContent != null && productStardandContent.length() > 2) {
                    // The combined city entry is added after the per-condition entries, so it
                    // appears last for its sub-standard.
                    hotelStandarInfos.add(new ItemHotelStandardInfo.HotelStandarInfo(productStardandContent.toString(), productStardandNameDes, productStardandName));

                }
            }


        }

        list.add(new ItemHotelStandardInfo(standardInfo.StandardTitle, hotelStandarInfos));
    }
}
