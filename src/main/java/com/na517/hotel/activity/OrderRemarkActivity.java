/*
 * Lets the user pick at most one preset remark per group from an always-expanded list, type a
 * free-text note, and hand both back to the caller. Preset rows come from the static
 * HotelCreateOrderActivity.remarkDatas, and earlier picks and text arrive in the intent. Picks are
 * stored as integers that pack the group and child positions, mirrored in a map from group to
 * pick. Any click or edit sets hasResultChange, and the finish button returns the picks and text
 * only when it is true.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.adapter.OrderRemarkAdapter;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.publiccomponent.common.view.InScrollExpandListView;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.NetScrollEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下单备注页面;
 */
public class OrderRemarkActivity extends TitleBarActivity implements TitleBar.OnTitleBarClickListener {

    InScrollExpandListView remarkExpandableListView;
    NetScrollEditText InputContent;
    OrderRemarkAdapter orderRemarkAdapter;
    TextView NumberTextView;
    String personalRemarkContent;
    /**
     * Limits the initial scroll adjustment to the first layout pass.
     */
    boolean isFirst = true;
    /**
     * Decides whether the finish button returns the selections and text or only a false flag.
     */
    boolean hasResultChange = false;
    boolean isShowEditView = true;    //是否显示编辑框

    /**
     * Holds packed codes (group << 20 | child), is shared with the adapter to draw checked rows,
     * and is returned as "select_list".
     */
    ArrayList selectIndex = new ArrayList();
    /**
     * Maps a group position to its packed pick so a new pick can replace the old one in that
     * group.
     */
    HashMap<Integer, Integer> selectGroupKey = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_remark);
        // Intent data is read first because initialWidget uses selectIndex, personalRemarkContent
        // and isShowEditView.
        initialDataFromIntent();
        initialWidget();
        initialTitleBar();
    }

    public void initialWidget() {
        remarkExpandableListView = (InScrollExpandListView) findViewById(R.id.remark_list);
        InputContent = (NetScrollEditText) findViewById(R.id.remark_input_content);
        NumberTextView = (TextView) findViewById(R.id.wordNumber);
        remarkExpandableListView.setGroupIndicator(null);
        orderRemarkAdapter = new OrderRemarkAdapter(this, HotelCreateOrderActivity.remarkDatas);
        orderRemarkAdapter.setSelects(selectIndex);
        remarkExpandableListView.setAdapter(orderRemarkAdapter);
        if (personalRemarkContent != null && !personalRemarkContent.isEmpty()) {
            InputContent.setText(personalRemarkContent);
            NumberTextView.setText(String.format(getString(R.string.hotel_order_remark_number_limit),
                    personalRemarkContent.length(), 300));
        }
        if (!isShowEditView) {
            findViewById(R.id.remark_input_content_layout).setVisibility(View.GONE);
        }
        setExpandListViewChildrenListen();
        defaultDexpandListView();
        renewListViewLayout();          //进入时界面像上拉
        // The watcher is attached after the prefilled text is set, so restoring old text does not
        // count as a change.
        inputContentEditTextAddTextChange();
    }

    public void defaultDexpandListView() {
        // With no group expanded yet, the visible item count equals the group count.
        int count = remarkExpandableListView.getCount();
        for (int i = 0; i < count; i++) {
            remarkExpandableListView.expandGroup(i);
        }
        remarkExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming group clicks keeps every group expanded.
                return true;
            }
        });
    }

    //进入时窗口向上滑动
    public void renewListViewLayout() {
        remarkExpandableListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isFirst) {
                    isFirst = false;  //第一次进入
                    // Runs once, on the first layout, to shift the scroll container by 50dp.
                    findViewById(R.id.scrollContentId).scrollTo(0, -DisplayUtil.dp2px(50));
                }
            }
        });
    }

    //设置expandableListView
    public void setExpandListViewChildrenListen() {
        remarkExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                hasResultChange = true;
                // Packs the positions into one int, e.g. group 2 child 3 gives 2·1048576+3 =
                // 2097155; child positions are assumed to fit in the lower 20 bits.
                int keyInt = (groupPosition << 20 | childPosition);
                int groupOldChildSelect = -1;
                // Any earlier pick in this group is removed from both the map and the list first,
                // keeping one pick per group.
                if (selectGroupKey.containsKey(groupPosition)) {
                    groupOldChildSelect = selectGroupKey.get(groupPosition);
                    selectGroupKey.remove(groupPosition);
                    selectIndex.remove(Integer.valueOf(groupOldChildSelect));
                }
                // Tapping the child that was already picked leaves the group empty (deselect); any
                // other child becomes the new pick.
                if (groupOldChildSelect == -1 || groupOldChildSelect != keyInt) {
                    selectGroupKey.put(groupPosition, keyInt);
                    if (selectIndex.contains(keyInt)) {
                        selectIndex.remove(Integer.valueOf(keyInt));
                    } else {
                        selectIndex.add(keyInt);
                    }
                    orderRemarkAdapter.setSelects(selectIndex);
                    parent.setItemChecked(childPosition, true);
                }
                orderRemarkAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    //InputContent添加TextChangeListen
    public void inputContentEditTextAddTextChange() {
        InputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int sum = s.length();
                // Text beyond 300 characters only triggers a toast; nothing here truncates it.
                if (sum > 300) {
                    ToastUtils.showMessage(getString(R.string.number_limit_tips));
                }
                hasResultChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter with the current length against the 300 limit.
                NumberTextView.setText(String.format(getString(R.string.hotel_order_remark_number_limit),
                        s.toString().length(), 300));
            }
        });
    }

    public void initialDataFromIntent() {
        isShowEditView = getIntent().getBooleanExtra("isShowEdit", true);
        ArrayList selectLst = (ArrayList) getIntent().getSerializableExtra("select_list");
        personalRemarkContent = getIntent().getStringExtra("personalRemarkContent");
        if (selectLst != null && selectLst.size() > 0) {
            selectIndex.clear();
            selectIndex.addAll(selectLst);
        }
        //初始化选择项
        for (int i = 0; selectIndex != null && i < selectIndex.size(); i++) {
            // Shifting a packed code right by 20 recovers its group, rebuilding the map that
            // prevents two picks in one group.
            selectGroupKey.put(((int) selectIndex.get(i)) >> 20, (int) selectIndex.get(i));
        }
    }

    public void initialTitleBar() {
        setTitle("订单备注");
        setRightTitle("完成");
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    public void setIntent() {
        Bundle bundle = new Bundle();
        // Without any change, only the false flag is returned, so the caller can keep its previous
        // values.
        if (hasResultChange) {
            bundle.putBoolean("hasResultChange", true);
            bundle.putSerializable("select_list", selectIndex);
            bundle.putString("personalRemarkContent", InputContent.getText().toString());
        } else {
            bundle.putBoolean("hasResultChange", false);
        }
        // The bundle is passed to IntentUtils.setResult.
        IntentUtils.setResult(this, bundle);
    }

    @Override
    public void rightBtnClick() {
        setIntent();
    }
}
