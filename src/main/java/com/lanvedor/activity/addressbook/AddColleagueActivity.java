/*
 * Shows one swipeable page for each enterprise on the logged-in account, with the enterprise name
 * and a QR code built from its enterprise number, and a share panel below. onCreate copies the
 * enterprise list from the application's account info into mEntAndTmcShortInfoList. initView then
 * installs the pager adapter, which sizes itself from that list, so the list must be assigned
 * first. initView also picks the starting page and adds the share fragment. After that, each page
 * change rewrites the share request parameters so the shared content follows the visible
 * enterprise.
 */
package com.lanvedor.activity.addressbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.common.util.StringUtils;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AddColleagueActivity extends BaseActivity {

    /**
     * Page index n shows entry n of this list; it is read by the adapter, initView and the arrow
     * handlers.
     */
    private List<EntAndTmcShortInfo> mEntAndTmcShortInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The trace start and end calls bracket all of the creation work, so the end call stays
        // after initView.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colleague);
        // Assigned before initView because the ColleaguePaperAdapter constructor iterates this
        // list to size its view slots.
        mEntAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;

        setTitle("邀请同事");

        initView();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * The adapter is set before the page listener and the initial setCurrentItem calls, so page
     * indices are valid when they run.
     */
    private void initView() {
        ((WrapContentHeightViewPager) $(R.id.vp_add_colleague))
                .setAdapter(new ColleaguePaperAdapter());
        ((WrapContentHeightViewPager) $(R.id.vp_add_colleague))
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Looks up the enterprise by position in the account's list again, rather
                        // than through the field. For example, selecting page 2 sends entry 2's
                        // enterpriseNum and entName, plus the staff name, as a JSON string to the
                        // share config.
                        CrashTrail.getInstance().onPageSelectedEnter(position,
                                AddColleagueActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("companyNo",
                                Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.get(position).enterpriseNum);
                        jsonObject.put("companyName",
                                Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.get(position).entName);
                        jsonObject.put("userName",
                                Na517Application.getInstance().getAccountInfo().getStaffName());
                        Na517SharePlatformConfig.setShareRequestParam(mContext, jsonObject.toJSONString());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        // The optional "enterprisename" extra picks the starting page by matching entName. The
        // loop has no break, so if several entries share a name, the last one wins. Without the
        // extra, the page of the account's current enterprise is used.
        String selectName = getIntent().getStringExtra("enterprisename");
        if (StringUtils.isNotEmpty(selectName)) {
            for (EntAndTmcShortInfo temp : mEntAndTmcShortInfoList) {
                if (selectName.equals(temp.entName)) {
                    ((WrapContentHeightViewPager) $(R.id.vp_add_colleague))
                            .setCurrentItem(mEntAndTmcShortInfoList.indexOf(temp));
                }
            }
        } else {
            ((WrapContentHeightViewPager) $(R.id.vp_add_colleague))
                    .setCurrentItem(mEntAndTmcShortInfoList.indexOf(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo()));
        }
        // Runs after the starting page is chosen, and builds the default share content from the
        // account's current enterprise rather than from the selected page.
        getDefaultShareChannel();
    }

    /**
     * 获取默认渠道分享内容
     */
    private void getDefaultShareChannel() {

        JSONObject jsonObject = new JSONObject();
        // The company fields are added only when the account has a current enterprise; userName is
        // always added.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            jsonObject.put("companyNo",
                    Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().enterpriseNum);
            jsonObject.put("companyName",
                    Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().entName);
        }

        jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
        // The out business number is reset to an empty string before the share fragment is built.
        Na517SharePlatformConfig.setShareOutBussNum(this, "");

        // The share fragment receives the JSON string and the fixed key "YH_CLXT_QYYQ_LINK".
        Fragment fragment = Na517ShareAction.getNewShareStyleFragment(this,
                jsonObject.toJSONString(), "YH_CLXT_QYYQ_LINK");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The container id comes from the share library's resources, so activity_add_colleague
        // must contain a view with that id.
        transaction.add(com.tools.R.id.fl_share_container, fragment);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the risk that it is not restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Builds each page on demand and keeps it in mQcCodeView by position, so destroyItem can
     * remove exactly the view that instantiateItem added.
     */
    class ColleaguePaperAdapter extends PagerAdapter {


        private final ArrayList<View> mQcCodeView;

        public ColleaguePaperAdapter() {
            mQcCodeView = new ArrayList<View>();

            // One placeholder slot per page, filled in instantiateItem
            for (int i = 0; i < mEntAndTmcShortInfoList.size(); i++) {
                mQcCodeView.add(null);
            }

        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null; otherwise there is one page per enterprise.
            return mEntAndTmcShortInfoList == null ? 0 : mEntAndTmcShortInfoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated with a null parent; the view is attached to the container by hand further
            // down.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_add_colleague_layout,
                    null);

            view.findViewById(R.id.rl_left)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v,
                                    AddColleagueActivity.class);
                            // The left arrow moves back one page and does nothing on page 0.
                            if (position != 0) {
                                ((WrapContentHeightViewPager) $(R.id.vp_add_colleague))
                                        .setCurrentItem(position - 1);
                            }
                        }
                    });

            view.findViewById(R.id.rl_right)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v,
                                    AddColleagueActivity.class);
                            // The right arrow asks for the next page; the guard compares the
                            // position with getCount().
                            if (position != getCount()) {
                                ((WrapContentHeightViewPager) $(R.id.vp_add_colleague))
                                        .setCurrentItem(position + 1);
                            }
                        }
                    });


            // The invite link embeds this enterprise's number, followed by the fixed suffix "|1",
            // and is the text encoded in the QR code.
            String qrlink = "https://www.travel.example//linkInvite/linkInvite?a=" + mEntAndTmcShortInfoList.get(position)
                    .getEnterpriseNum() + "|1";
            ((TextView) view.findViewById(com.na517.car.R.id.tv_company_name)).
                    setText(mEntAndTmcShortInfoList.get(position).entName);
            // The size is multiplied by DENSITY before the cast to int, so 3.0 gives 525 px and
            // 2.75 gives 481 px.
            Bitmap bitmap = QrCodeUtil.createQRImage(qrlink, (int) (175 * DisplayUtil.DENSITY),
                    (int) (175 * DisplayUtil.DENSITY), false);
            // If QR generation returns null, the ImageView keeps whatever the layout gives it.
            if (bitmap != null) {
                ((ImageView) view.findViewById(R.id.img_er_wei_ma)).
                        setImageBitmap(bitmap);
            }
            // The slot is overwritten each time the page is built again, so it always holds the
            // view currently in the container.
            mQcCodeView.set(position, view);
            container.addView(view);

            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view for this position rather than the object argument; the two
            // are the same view because instantiateItem returns it.
            container.removeView(mQcCodeView.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish() has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is recorded before the base class pauses.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before super.onResume() and ends after it, so its time covers
        // the base class work.
        ActivityInfo.resumeActivity(getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace brackets super.onStart() in the same way, keyed by the simple class
        // name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is recorded after the base class stops.
        ActivityInfo.stopActivity();
    }
}
