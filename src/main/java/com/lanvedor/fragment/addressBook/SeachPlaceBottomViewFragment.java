/*
 * Shows the name and address of one chosen place and, on confirm, hands that place back to the
 * calling activity as its result. getInstance puts the PoiAddressModel into the arguments bundle
 * under POI_MODEL, and initView reads it back, so the fragment has to be built through getInstance
 * before its view is created.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.car.PoiAddressModel;
import com.na517.lanvedor.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;

import support.widget.custom.SelectorButton;

public class SeachPlaceBottomViewFragment extends AbstractBaseFragment {

    private PoiAddressModel mPoiAddressModel;

    private static String POI_MODEL = "poimodel";

    public SeachPlaceBottomViewFragment getInstance(PoiAddressModel model) {

        SeachPlaceBottomViewFragment fragment = new SeachPlaceBottomViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(POI_MODEL, model);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_place_bottom;
    }

    @Override
    public void initView() {
        TextView tvPlaceName = (TextView) $(R.id.tv_search_place_name);
        TextView tvPlaceAddress = (TextView) $(R.id.tv_search_place_address);
        SelectorButton tvSure = (SelectorButton) $(com.na517.car.R.id.tv_sure);

        // The arguments are only filled by getInstance; the model is kept in a field so the click
        // handler can send the same object back.
        mPoiAddressModel = (PoiAddressModel) getArguments().getSerializable(POI_MODEL);
        tvPlaceName.setText(mPoiAddressModel.getPoiname());
        tvPlaceAddress.setText(mPoiAddressModel.getPoiaddress());
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SeachPlaceBottomViewFragment.class);
                Bundle bundle = new Bundle();
                // The caller gets the model under the key searchPlace, not under POI_MODEL.
                bundle.putSerializable("searchPlace",mPoiAddressModel);
                IntentUtils.setResult(getActivity(),bundle);
            }
        });
    }

}
