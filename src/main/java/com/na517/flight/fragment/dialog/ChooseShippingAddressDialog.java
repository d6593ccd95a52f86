/*
 * Shows a bottom-anchored dialog that walks the user through three list steps (province, then
 * city, then district) in one RecyclerView, swapping the adapter's rows at each step. newInstance
 * stores the province list in the fragment arguments. onCreateDialog inflates the layout and binds
 * views, onCreateView returns that same view, and onViewCreated then loads the first list from the
 * arguments. mState routes each row tap to the handler for the current step; each handler records
 * the chosen name, builds the next sorted list with a letter header on the first row of each run,
 * and updates the progress header. Picking a district joins the three names, passes them to the
 * listener if one is set, and dismisses.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.model.ProvinceInfo;
import com.na517.flight.model.ProvinceItem;
import com.na517.flight.util.FlightUtils;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CircleView;

/**
 * 选择配送地址Dialog
 */
@Instrumented
public class ChooseShippingAddressDialog extends NDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener{

    /**
     * Bundle key that newInstance writes the province list under and initIntentData reads it back
     * from.
     */
    private static final String SHIPPING_PROVINCE_LIST = "shipping_address_list";
    private TextView mTvShipAddressTitle;
    private ImageView mIvShipAddressClose;
    private CircleView mCvPointProvince;
    private View mViewLineProvinceCity;
    private CircleView mCvPointCity;
    private View mViewLineCityArea;
    private CircleView mCvPointArea;
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvArea;
    private ConstraintLayout mClSelectedProvince;
    private RecyclerView mProvinceListRv;
    private TextView mSelectCityTitleTv;
    private View mView;
    /**
     * Full province data, each province carrying its own cities; dealWithSelectProvince searches
     * it by name to find the chosen province's cities.
     */
    private List<ProvinceInfo> mShipAddressList; ///需要显示的配送地址列表

    /**
     * Rows for step one, filled by initIntentData from mShipAddressList and kept so a tapped
     * position can be mapped back to a province name.
     */
    private List<ProvinceItem> mCurrentProvinceList = new ArrayList<>(); ///  当前省份

    /**
     * Rows for step two, cleared and rebuilt each time a province is picked.
     */
    private List<ProvinceItem> mCurrentCityList = new ArrayList<>();        ///当前城市

    /**
     * Sorted cities of the chosen province; dealWithSelectCity looks up the tapped city here and
     * returns early while it is still null.
     */
    private List<ProvinceInfo.City> mCityList;

    /**
     * Rows for step three, cleared and rebuilt each time a city is picked.
     */
    private List<ProvinceItem> mCurrentAreaList = new ArrayList<>();        ///当前区县

    /**
     * District names of the chosen city, sorted by their first spelling before rows are built from
     * them.
     */
    private List<String> mAreaList;

    /**
     * One adapter serves all three steps; each handler calls replaceData with the next list
     * instead of creating a new adapter.
     */
    private ProvinceAdapter mProvinceAdapter; ///省/市/区县地址列表适配器

    private String mSelectedProvince;
    private String mSelectedCity;
    private String mSelectedArea;

    private OnShipAddressListener mOnShipAddressListener;

    /**
     * The shown code only moves this forward (to 2, then to 3); there is no step back, so the
     * close icon is the only way out before a district is picked.
     */
    private int mState = 1;  ///状态 1.表示第一步选择省份  2.表示第二步选择城市  3.表示第三步选择区县

    public ChooseShippingAddressDialog() {

    }

    /**
     * The list is cast to Serializable, so the runtime List must implement it (an ArrayList does);
     * any other List fails here with a ClassCastException.
     */
    public static ChooseShippingAddressDialog newInstance(List<ProvinceInfo> shippingMethodList) {
        Bundle args = new Bundle();
        ChooseShippingAddressDialog fragment = new ChooseShippingAddressDialog();
        args.putSerializable(SHIPPING_PROVINCE_LIST, (Serializable) shippingMethodList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view is inflated with a null parent because AlertDialog becomes its container, and
     * initView must run here so that onCreateView can return the same bound mView. The window
     * spans the full screen width and 86% of the height, anchored to the bottom: a 2000 px tall
     * screen gives 1720 px. Back and outside touches are disabled, so only the close icon or a
     * district pick dismisses it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mView =  layoutInflater.inflate(R.layout.flight_dialog_shipping_address_dialog, null);

        initView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        layoutParams.width = DisplayUtil.WIDTH_PI;
        layoutParams.height = (int)(DisplayUtil.HEIGHT_PI * 0.86);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(layoutParams);
        return alertDialog;
    }

    private void initView() {
        mTvShipAddressTitle = mView.findViewById(R.id.tv_ship_address_title);
        mIvShipAddressClose = mView.findViewById(R.id.iv_ship_address_close);
        mCvPointProvince = mView.findViewById(R.id.cv_point_province);
        mViewLineProvinceCity = mView.findViewById(R.id.view_line_province_city);
        mCvPointCity = mView.findViewById(R.id.cv_point_city);
        mViewLineCityArea = mView.findViewById(R.id.view_line_city_area);
        mCvPointArea = mView.findViewById(R.id.cv_point_area);
        mTvProvince = mView.findViewById(R.id.tv_province);
        mTvCity = mView.findViewById(R.id.tv_city);
        mTvArea = mView.findViewById(R.id.tv_area);
        mClSelectedProvince = mView.findViewById(R.id.cl_selected_province);
        mProvinceListRv = mView.findViewById(R.id.rv_province_list);
        mSelectCityTitleTv = mView.findViewById(R.id.tv_ship_address_select_city_title);

        mIvShipAddressClose.setOnClickListener(this);

        // The adapter starts with no data; initIntentData supplies the province rows once the view
        // exists.
        mProvinceAdapter = new ProvinceAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mProvinceListRv.setLayoutManager(linearLayoutManager);
        mProvinceListRv.setAdapter(mProvinceAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the view already built in onCreateDialog, so the fragment's view and the
        // dialog's content are one instance and onViewCreated receives it.
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    private void initIntentData() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            // Unchecked cast back to the type newInstance stored; a missing key leaves the field
            // null and the list empty.
            mShipAddressList = (List<ProvinceInfo>) arguments.getSerializable(SHIPPING_PROVINCE_LIST);

            if (mShipAddressList != null) {
                // Province rows copy firstName from the data as given, so unlike cities and
                // districts no header letter is computed for provinces.
                for (ProvinceInfo provinceInfo : mShipAddressList) {
                    ProvinceItem provinceItem = new ProvinceItem();
                    provinceItem.firstName = provinceInfo.firstName;
                    provinceItem.name = provinceInfo.name;
                    mCurrentProvinceList.add(provinceItem);
                }

                mProvinceAdapter.replaceData(mCurrentProvinceList);
                // The click listener is attached only when a list was supplied, so with no list
                // rows never respond.
                mProvinceAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, ChooseShippingAddressDialog.class);
        int id = view.getId();
        if (id == R.id.iv_ship_address_close) {
            dismiss();
        }
    }

    /**
     * Binds rows for all three steps: the letter header is hidden when firstName is null or empty,
     * so only rows that were given a letter show one.
     */
    class ProvinceAdapter extends BaseQuickAdapter<ProvinceItem, BaseViewHolder>{
        public ProvinceAdapter(@Nullable List<ProvinceItem> data) {
            super(R.layout.flight_item_ship_address_province, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProvinceItem item) {
            holder.setText(R.id.tv_ship_address_char, item.firstName);

            if (TextUtils.isEmpty(item.firstName)) {
                holder.setVisible(R.id.tv_ship_address_char, false);
            } else {
                holder.setVisible(R.id.tv_ship_address_char, true);
            }

            holder.setText(R.id.tv_ship_address_city_name, item.name);
        }
    }

    /**
     * Dispatches on mState, which each handler advances before returning, so the same tap callback
     * drives the whole three-step flow.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mState == 1) {  ///选择省份
            dealWithSelectProvince(position);
        } else if (mState == 2) { ///选择城市
            dealWithSelectCity(position);
        } else if (mState == 3) { ///选择区县
            dealWithSelectArea(position);
        }
    }

    /**
     * Reads the tapped province, finds the first entry in mShipAddressList with an equal name, and
     * replaces the rows with its sorted cities. If no name matches, the adapter keeps its current
     * rows while the header still moves to the city step.
     */
    private void dealWithSelectProvince(int position) {
        mState = 2;

        mCurrentCityList.clear();

        ProvinceItem provinceItem = mCurrentProvinceList.get(position);

        mSelectedProvince = provinceItem.name;

        for (ProvinceInfo provinceInfo : mShipAddressList) {
            if (provinceInfo.name.equals(provinceItem.name)) {
                mCityList = provinceInfo.getCityList();

                // Sorts the list returned by getCityList using City's own natural ordering.
                Collections.sort(mCityList);

                // A letter is written onto a city only when it differs from the previous city's
                // letter. For letters B, B, C the first and third cities get B and C, and the
                // second is not assigned a letter.
                String tempFirstChar = "";
                String lastFirstName = "";

                for (ProvinceInfo.City city : mCityList) {
                    tempFirstChar = FlightUtils.converterToFirstSpell(city.name);

                    if (!tempFirstChar.equals(lastFirstName)) {
                        city.firstName = tempFirstChar;
                        lastFirstName = tempFirstChar;
                    }

                }

                for (ProvinceInfo.City city : mCityList) {
                    ProvinceItem provinceItemTemp = new ProvinceItem();
                    provinceItemTemp.firstName = city.firstName;
                    provinceItemTemp.name = city.name;
                    mCurrentCityList.add(provinceItemTemp);
                }

                mProvinceAdapter.replaceData(mCurrentCityList);

                break;
            }
        }

        // Switches the header to the city step: the chosen province is shown, and the city slot
        // shows a prompt in the theme color.
        mSelectCityTitleTv.setText("选择城市");
        mClSelectedProvince.setVisibility(View.VISIBLE);
        mTvProvince.setText(mSelectedProvince);
        mTvCity.setText("请选择城市");
        mTvCity.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));

        // The RecyclerView keeps its scroll offset across replaceData, so it is scrolled back to
        // the top for the new list.
        if (mCurrentCityList != null && mCurrentCityList.size() > 0) {
            mProvinceListRv.scrollToPosition(0);
        }
    }

    /**
     * Maps the tapped row to a city name, finds that city in mCityList, and replaces the rows with
     * its districts sorted by first spelling. The first match by name wins.
     */
    private void dealWithSelectCity(int position) {
        mState = 3;

        mCurrentAreaList.clear();

        ProvinceItem provinceItem = mCurrentCityList.get(position);

        mSelectedCity = provinceItem.name;

        if (mCityList == null) {
            return;
        }

        for (ProvinceInfo.City city : mCityList) {
            if (provinceItem.name.equals(city.name)) {
                mAreaList = city.getArea();

                // Compares only the converted first spellings; districts with equal spellings keep
                // their relative order because Collections.sort is stable.
                Collections.sort(mAreaList, new Comparator<String>() {
                    @Override
                    public int compare(String str1, String str2) {
                        String areaName1 = FlightUtils.converterToFirstSpell(str1);
                        String areaName2 = FlightUtils.converterToFirstSpell(str2);

                        return areaName1.compareTo(areaName2);
                    }
                });

                // Letters are set on freshly created row objects, so rows after the first of a run
                // keep a null firstName and hide the header.
                String lastFirstName = "";

                for (String area : mAreaList) {
                    String tempFirstChar = FlightUtils.converterToFirstSpell(area);

                    ProvinceItem provinceItemTemp = new ProvinceItem();
                    if (!tempFirstChar.equals(lastFirstName)) {
                        lastFirstName = tempFirstChar;
                        provinceItemTemp.firstName = lastFirstName;
                    }

                    provinceItemTemp.name = area;

                    mCurrentAreaList.add(provinceItemTemp);

                }

                mProvinceAdapter.replaceData(mCurrentAreaList);

                break;
            }
        }

        mSelectCityTitleTv.setText("选择区/县");
        mClSelectedProvince.setVisibility(View.VISIBLE);

        // Reveals the third dot, connecting line and label, which stay hidden until a city has
        // been chosen.
        mViewLineCityArea.setVisibility(View.VISIBLE);
        mCvPointArea.setVisibility(View.VISIBLE);
        mTvArea.setVisibility(View.VISIBLE);

        mTvProvince.setText(mSelectedProvince);
        mTvCity.setText(mSelectedCity);
        // The chosen city goes back to the plain text color, and the prompt color moves on to the
        // district slot.
        mTvCity.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        mTvArea.setText("请选择区/县");
        mTvArea.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));

        if (mCurrentAreaList != null && mCurrentAreaList.size() > 0) {
            mProvinceListRv.scrollToPosition(0);
        }
    }

    /**
     * Final step: with names P, C and D the listener receives "P  C  D" (two spaces between
     * parts). The dialog is dismissed whether or not a listener was set.
     */
    private void dealWithSelectArea(int position) {
        mSelectedArea = mCurrentAreaList.get(position).name;

        if (mOnShipAddressListener != null) {
            mOnShipAddressListener.onShipAddressChecked(mSelectedProvince + "  " + mSelectedCity + "  " + mSelectedArea);
        }

        dismiss();
    }

    /**
     * Holds the callback for the final district pick; without one the selection is simply dropped
     * when the dialog closes.
     */
    public void setOnShipAddressListener(OnShipAddressListener onShipAddressListener) {
        mOnShipAddressListener = onShipAddressListener;
    }

    public interface OnShipAddressListener {
        void onShipAddressChecked(String address);
    }
}
