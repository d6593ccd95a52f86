/*
 * Top search bar of the place search screen. Tapping the back icon, the search hint or the shown
 * result opens ReceptionSearchPlaceListActivity for a result with request code 1002, and the
 * cancel icon hides the shown result. It has to be hosted by ReceptionSearchPlaceActivity, because
 * initView casts getActivity() to that class and cancel passes the activity on as the
 * IRemoveBottomView that removes the bottom fragment.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceActivity;
import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceListActivity;
import com.na517.lanvedor.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;

@Instrumented
public class SeachPlaceTopViewFragment extends AbstractBaseFragment implements View.OnClickListener {
    public LinearLayout mLinearLayotResult;
    public TextView mTvShowSearchResult;
    public TextView mTvSeachPlace;
    private ReceptionSearchPlaceActivity activity;

    @Override
    public int getContentView() {
        return R.layout.fragment_reception_search_place;
    }

    @Override
    public void initView() {
        mLinearLayotResult = (LinearLayout) $(R.id.ll_search_result);
        mTvShowSearchResult = (TextView) $(R.id.tv_seach_place_name);
        mTvSeachPlace = (TextView) $(R.id.tv_search_place);
        $(R.id.iv_left).setOnClickListener(this);
        mTvShowSearchResult.setOnClickListener(this);
        $(com.na517.R.id.iv_cancel).setOnClickListener(this);
        mTvSeachPlace.setOnClickListener(this);
        // The cast throws ClassCastException under any other host activity.
        activity = (ReceptionSearchPlaceActivity) getActivity();
        // The hint depends on the static business type in the host activity: "2" gives the dining
        // place hint and any other value the hotel address hint; a null type throws here.
        mTvSeachPlace.setText(ReceptionSearchPlaceActivity.mBuinessType.equals("2")? "搜索用餐地点" : "搜索酒店地址");
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SeachPlaceTopViewFragment.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case com.na517.R.id.iv_cancel:
                // Cancel switches back from the result row to the hint label before asking the
                // activity to drop the bottom view.
                mLinearLayotResult.setVisibility(View.GONE);
                mTvSeachPlace.setVisibility(View.VISIBLE);
                removeFragment(activity);
                break;
            case R.id.iv_left:
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, bundle,1002);
                break;
            case R.id.tv_seach_place_name:
                // Only a tap on the shown result sends its text along, under the key searchPlace;
                // the other two paths send an empty bundle.
                bundle.putString("searchPlace", mTvShowSearchResult.getText().toString());
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, bundle,1002);
                break;
            case R.id.tv_search_place:
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, new Bundle(),1002);
                break;

        }
    }

    IRemoveBottomView mIRemoveView;

    /**
     * Keeps the remover in mIRemoveView and then calls it at once.
     */
    public void removeFragment(IRemoveBottomView iRemoveView) {
        mIRemoveView = iRemoveView;
        iRemoveView.removeFragment();
    }

    public interface IRemoveBottomView {
        void removeFragment();
    }
}
