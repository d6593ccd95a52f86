/*
 * Shows a single-choice list dialog whose rows and current choice both come from one
 * colon-separated title string. onCreate splits that string. The adapter shows every piece except
 * the last one as a row, and puts a check mark on each row whose text equals the last piece. Row
 * clicks go to the host activity only if it implements AdapterView.OnItemClickListener. The static
 * dismissDialog helpers remove the fragment with a given tag from a FragmentActivity, using
 * "Na517" when no tag is passed.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.lanvedor.R;

/**
 * 描述：单选 点击时有对号显示的 Dialog
 */
@SuppressLint("InflateParams")
@Instrumented
public class Na517ListSelectFragment extends Na517BaseDialogFragment implements View.OnClickListener {

    private String[] mDatas;

    public static Na517ListSelectFragment getInstance(Bundle pBundle) {
        Na517ListSelectFragment lFragment = new Na517ListSelectFragment();
        lFragment.setArguments(pBundle);
        return lFragment;
    }

    public static void dismissDialog(Context context) {
        dismissDialog("Na517", context);
    }

    /**
     * The context must be a FragmentActivity because of the cast. If a fragment has the tag, the
     * back stack is popped through the entry with that name, the fragment is removed with a commit
     * that allows state loss, and pending transactions are executed so the removal is done before
     * returning. If no fragment has the tag, nothing is committed.
     */
    public static void dismissDialog(String tag, Context context) {
        FragmentActivity localFragmentActivity = (FragmentActivity) context;
        FragmentManager localFragmentManager = localFragmentActivity.getSupportFragmentManager();
        Fragment localFragment = null;
        if (localFragmentManager.findFragmentByTag(tag) != null) {
            localFragment = localFragmentManager.findFragmentByTag(tag);
            localFragmentManager.popBackStack(tag,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction localFragmentTransaction = localFragmentManager
                .beginTransaction();
        if (localFragment != null) {
            localFragmentTransaction.remove(localFragment);
            localFragmentTransaction.commitAllowingStateLoss();
            localFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Na517DialogExchangeModel lModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (lModel != null) {
                mTitleTxt = lModel.getDialogTitle();
                mDialogTag = lModel.getTag();
                // The last piece is the selected value. For example, "Car:Train:Train" gives
                // ["Car","Train","Train"], which shows rows Car and Train with Train checked.
                // String.split drops trailing empty pieces, so "Car:Train:" gives ["Car","Train"],
                // and Train becomes both the marker and a hidden entry.
                mDatas = mTitleTxt.toString().split(":");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View conteView = inflater.inflate(R.layout.listselected,
                null);
        ListView lListView = (ListView) conteView.findViewById(
                R.id.listselected);
        ListSelectAdapter lAdapter = new ListSelectAdapter(mDatas);
        lListView.setAdapter(lAdapter);
        FragmentActivity lFragmentActivity = getActivity();
        // If the activity does not implement the listener, row taps do nothing.
        if (lFragmentActivity instanceof AdapterView.OnItemClickListener) {
            lListView.setOnItemClickListener((AdapterView.OnItemClickListener) lFragmentActivity);
        }
        return conteView;
    }

    @Override
    public void onClick(View v) {
        // Only records the click with CrashTrail.
        CrashTrail.getInstance().onClickEventEnter(v, Na517ListSelectFragment.class);
    }

    /**
     * Reads the shared array built in onCreate and treats the last element as the selection
     * marker, not as a row.
     */
    class ListSelectAdapter extends BaseAdapter {

        private String[] mData;

        public ListSelectAdapter(String[] pData) {
            mData = pData;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            if (convertView == null) {
                // Recycled row views are reused, so everything below must set state on every call.
                convertView = LayoutInflater.from(getActivity()).inflate(
                        com.na517.R.layout.item_listselected, null);
            }

            TextView localTextView = (TextView) convertView.findViewById(com.na517.R.id.item_listselect_tv);
            // Each row's text view carries the dialog tag, which the activity's item listener can
            // read back from the clicked row.
            localTextView.setTag(mDialogTag);
            ImageView localImageView = (ImageView) convertView.findViewById(com.na517.R.id.item_listselect_img);
            // The check shows when the row text equals the last element. GONE is set explicitly so
            // that a recycled row does not keep an old check. For example, with ["A","B","B"],
            // position 1 is visible and position 0 is gone.
            if (mData[mData.length - 1]
                    .equals(mData[position])
                    && position != mData.length - 1) {
                localImageView.setVisibility(View.VISIBLE);
            } else {
                localImageView.setVisibility(View.GONE);
            }

            localTextView.setText(mData[position]);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public int getCount() {
            // One row fewer than the array length, so a one-element array shows no rows.
            return mData.length - 1;
        }

    }

}
