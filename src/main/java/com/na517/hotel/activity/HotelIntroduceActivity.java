/*
 * Shows a hotel's introduction screen from a HotelIntroduce passed in the launching intent: the
 * name, the address, a brief that can be folded, a three-column grid of service sections, policy
 * rows and an optional booking tip. onCreate runs initViewAndData, which reads the extras, binds
 * the views and fills them, then binds and fills the policy rows, in that order. The brief's fold
 * toggle shares mMaxLine with judgeFull, and mHotelDetailHeight is captured after layout and used
 * by the jump to the detail section. Three header tabs scroll the ScrollView to their sections,
 * and the call button opens the dialer with the trimmed phone number.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.HotelIntroduceSectionAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.model.HotelIntroduce;
import com.na517.hotel.model.HotelService;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public
class HotelIntroduceActivity extends TitleBarActivity implements
        View.OnClickListener {
	/**
	 * Current line cap of the brief. judgeFull also measures against it, so it holds the expanded
	 * (100) or collapsed (6) state that loadMore toggles.
	 */
	private int mMaxLine  = MIN_LINES;
    /**
     * Set 200 ms after loadData. The detail-tab jump offsets its target by the difference between
     * this value and the brief's current height.
     */
    private		   int mHotelDetailHeight; // 酒店详情高度

	private HotelIntroduce mHotelIntroduce;

	private TextView mHotelIntroduceTV;
	private TextView mMoreTV;
	private TextView mHotelNameTV;
	private TextView mHotelAddressTV;

	private static final int MAX_LINES = 100;
	private static final int MIN_LINES = 6;
	/** 入参 */
	public String       mCreateOrderTips="";// 提示信息
	/** 入参 是否是预约攻略点进来的*/
	public boolean isBookRead = false;
    /**
     * Intent extra key for the booking tip text that is read into mCreateOrderTips.
     */
    public static final String CREATER_ORDER_TIPS = "create_order_tips";
    public TextView mIntriduce;
    public RelativeLayout mIntriducelayout;
	private TextView mHotelDetail;
    private TextView mHotelService;
    private TextView mHotelNotice;
    private TextView mHotelNoticeTitle;
    private TextView mHotelPolicy;
    private TextView mAcceptBankCard;
    private TextView mAcceptBankCardTitle;
    private RecyclerView mHotelServiceRV;
    private ScrollView mScrollView;
    private LinearLayout mHotelPolicyContent;
    private ConstraintLayout mHotelServiceContent;
    private ConstraintLayout mHotelDetailContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制开启全屏手势
        setEnableSliding(true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_introduce);
        setTitle("酒店介绍");
        //绑定视图和数据源
        initViewAndData();

    }

    private TextView mCheckInTime;
    private TextView mBedChildre;
    private TextView mMustCheckin;
    private TextView mMustCheckOut;
    private TextView mPet;
    private TextView mCheckInTimeTitle;
    private TextView mBedChildreTitle;
    private TextView mMustCheckinTitle;
    private TextView mMustCheckOutTitle;
    private TextView mMealsTitle;
    private TextView mPetTitle;
    private TextView mMeals;

    /**
     * Looks up the policy value views and their title views. It must run before
     * initHotelPoliciesData, which only sets text and visibility on these references.
     */
    public void initHotelPolicies() {
        mCheckInTime = (TextView) findViewById(R.id.checkinTimeInfo);
        mBedChildre = (TextView) findViewById(R.id.add_bed_info_content);
        mMustCheckin = (TextView) findViewById(R.id.hotel_must_checkin_content);
        mMustCheckOut = (TextView) findViewById(R.id.hotel_must_checkin_out_content);
        mMeals = (TextView) findViewById(R.id.hotel_breakfast_fee);
        mIntriduce = (TextView) findViewById(R.id.invoce_tip_content);
        mPet = (TextView) findViewById(R.id.hotel_pet_content);
        mAcceptBankCard = (TextView) findViewById(R.id.hotel_accept_bank_card_content);
        mHotelNotice = (TextView) findViewById(R.id.hotel_import_notices_content);

        mCheckInTimeTitle = (TextView) findViewById(R.id.checkin_time_title);
        mBedChildreTitle = (TextView) findViewById(R.id.add_bed_info_title);
        mMustCheckinTitle = (TextView) findViewById(R.id.hotel_must_checkin_title);
        mMustCheckOutTitle = (TextView) findViewById(R.id.hotel_must_checkin_out_title);
        mMealsTitle = (TextView) findViewById(R.id.hotel_breakfast_fee_title);
        mPetTitle = (TextView) findViewById(R.id.hotel_pet_title);
        mHotelNoticeTitle = (TextView) findViewById(R.id.hotel_import_notices);
        mAcceptBankCardTitle = (TextView) findViewById(R.id.hotel_accept_bank_card_title);
    }

    /**
     * For each of the four policy keys, sets the HTML-rendered value and makes both the value and
     * its title visible only when the key maps to a non-null value. Notices and cardName are shown
     * as plain text only when non-empty. Rows that fail these checks keep whatever visibility the
     * layout gives them, and mHotelIntroduce must be non-null.
     */
    public void initHotelPoliciesData() {
        if (mHotelIntroduce.policiesList != null && mHotelIntroduce.policiesList.get("入住和离店") != null) {
            mCheckInTime.setText(Html.fromHtml(mHotelIntroduce.policiesList.get("入住和离店")));
            mCheckInTime.setVisibility(View.VISIBLE);
            mCheckInTimeTitle.setVisibility(View.VISIBLE);
        }
        if (mHotelIntroduce.policiesList != null && mHotelIntroduce.policiesList.get("儿童政策") != null) {
            mBedChildre.setText(Html.fromHtml(mHotelIntroduce.policiesList.get("儿童政策")));
            mBedChildre.setVisibility(View.VISIBLE);
            mBedChildreTitle.setVisibility(View.VISIBLE);
        }
        if (mHotelIntroduce.policiesList != null && mHotelIntroduce.policiesList.get("早餐信息") != null) {
            mMeals.setText(Html.fromHtml(mHotelIntroduce.policiesList.get("早餐信息")));
            mMeals.setVisibility(View.VISIBLE);
            mMealsTitle.setVisibility(View.VISIBLE);
        }
        if (mHotelIntroduce.policiesList != null && mHotelIntroduce.policiesList.get("宠物") != null) {
            mPet.setText(Html.fromHtml(mHotelIntroduce.policiesList.get("宠物")));
            mPet.setVisibility(View.VISIBLE);
            mPetTitle.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(mHotelIntroduce.notices)) {
            mHotelNotice.setText(mHotelIntroduce.notices);
            mHotelNotice.setVisibility(View.VISIBLE);
            mHotelNoticeTitle.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(mHotelIntroduce.cardName)) {
            mAcceptBankCard.setText(mHotelIntroduce.cardName);
            mAcceptBankCard.setVisibility(View.VISIBLE);
            mAcceptBankCardTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: the intent data comes first because loadData dereferences mHotelIntroduce and
     * the layout listener reads isBookRead. initView must also bind the views before loadData
     * writes into them.
     */
    private void initViewAndData() {
		//初始化数据
		initIntentData();
		//初始化控件
		initView();
		//加载数据
		loadData();

        //酒店政策
        initHotelPolicies();
        initHotelPoliciesData();
	}

	//初始化intent携带数据
	private void initIntentData() {
		// A missing extra leaves mCreateOrderTips null, and loadData's isNotEmpty check treats
		// that as no tip.
		mCreateOrderTips = this.getIntent().getStringExtra(CREATER_ORDER_TIPS);
		isBookRead = this.getIntent().getBooleanExtra("is_booking_read", false);
		// This is the only source of the screen's content. loadData and initHotelPoliciesData
		// dereference it without a check, so the launcher must supply service_key.
		mHotelIntroduce = (HotelIntroduce) this.getIntent().getSerializableExtra("service_key");

		//电话号码
		if(mHotelIntroduce != null && mHotelIntroduce.phone != null){
			// Trimmed so that a number made only of spaces becomes empty, and onClick then shows
			// the empty-number toast instead of dialing.
			mHotelPhone = mHotelIntroduce.phone.trim();
		}

	}
    private ImageView back;
    private String mHotelPhone;

	private void initView() {

        back = (ImageView) findViewById(R.id.iv_back);
		mIntriducelayout = (RelativeLayout) findViewById(R.id.hotel_introduce_title);
        mIntriduce = (TextView) findViewById(R.id.invoce_tip_content);

        mHotelPolicyContent = (LinearLayout) findViewById(R.id.hotel_policy);
        mHotelDetailContent = (ConstraintLayout) findViewById(R.id.hotel_detail);
        mHotelServiceContent = (ConstraintLayout) findViewById(R.id.hotel_service);

        mScrollView = (ScrollView)findViewById(R.id.introduce_scrollview);

        // The listener is never removed. When isBookRead is true, every layout pass scrolls back
        // to the bottom, including passes caused by expanding the brief.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //该接口在视图重新绘制时会被调用
                if (isBookRead) {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });

        mHotelDetail = (TextView) findViewById(R.id.hotel_image_list_hotel_product);
        mHotelService = (TextView) findViewById(R.id.facilities_services);
        mHotelPolicy = (TextView) findViewById(R.id.hotel_introduce_policies);
        mHotelServiceRV = (RecyclerView) findViewById(R.id.rv_hotel_service_list);
        mHotelIntroduceTV = (TextView) findViewById(R.id.tv_hotel_introduce);
        // Fold toggle row; its clicks reach loadMore through onClick.
        RelativeLayout mLoadMoreRL = (RelativeLayout) findViewById(R.id.rl_load_more);
        mMoreTV = (TextView) findViewById(R.id.tv_fold_hotel_introduce);
        mHotelNameTV = (TextView) findViewById(R.id.tv_hotel_name);
        mHotelAddressTV = (TextView) findViewById(R.id.tv_hotel_address);
        TextView mCallTV = (TextView) findViewById(R.id.tv_hotel_call);

		mHotelDetail.setOnClickListener(this);
        mHotelService.setOnClickListener(this);
        mHotelPolicy.setOnClickListener(this);
		mLoadMoreRL.setOnClickListener(this);
		mCallTV.setOnClickListener(this);
        back.setOnClickListener(this);

        // Hides the shared title bar; the screen uses its own iv_back view and a transparent,
        // light-mode status bar.
        setTitleBarInvisible();

        StatusBarUtil.transparencyBar(this);

        StatusBarUtil.statusBarLightMode(this);
	}

	private void loadData() {
		// A null brief becomes an empty string before filtering, so the brief view never receives
		// null.
		mHotelIntroduceTV.setText(StringFilter(mHotelIntroduce.brief==null?"":mHotelIntroduce.brief));
        mHotelNameTV.setText(mHotelIntroduce.hName + getString(R.string.hotel_introduce_intro));
        mHotelAddressTV.setText(mHotelIntroduce.addr);
		/** 退改须知字符提示 */
		if (StringUtils.isNotEmpty(mCreateOrderTips)) {
			mIntriducelayout.setVisibility(View.VISIBLE);
			mIntriduce.setText(mCreateOrderTips);
		}
		// 延迟200ms等待TextView初始化完成再去设置是否显示more按钮
		mHotelIntroduceTV.postDelayed(new Runnable() {
			@Override
			public void run () {
                // Read inside the delayed runnable because the view has no measured size until it
                // is laid out. The value is set only once, so later expansions do not change it.
                mHotelDetailHeight = mHotelIntroduceTV.getMeasuredHeight();
				// The more toggle appears only when the brief would overflow mMaxLine lines, which
				// is 6 at this point.
				if (judgeFull()) {
					mMoreTV.setVisibility(View.VISIBLE);
				} else {
					mMoreTV.setVisibility(View.GONE);
				}
			}
		}, 200);

        initIntroduceList();
    }

	private void loadMore () {
		mHotelIntroduceTV.post(new Runnable() {

			@Override
			public void run () {
				// Runs in post so the measurement uses the laid-out width. When collapsed at 6, a
				// brief wider than 6 lines makes judgeFull true and the brief expands to 100. At
				// 100, judgeFull compares against 100 lines and is false for shorter text, so the
				// next click collapses to 6. A brief longer than 100 lines stays expanded on every
				// click.
				if (judgeFull()) {
					// 点击展开操作
					mMaxLine = 100;
					mHotelIntroduceTV.setMaxLines(mMaxLine);
					mMoreTV.setText(R.string.hotel_introduce_activity_fold);
					Drawable d = getResources().getDrawable(
							R.drawable.icon_text_vision_fold);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					mMoreTV.setCompoundDrawables(null, null, d, null);
				} else {
					// 点击收起操作，文字无折叠情况
					mMaxLine = 6;
					mHotelIntroduceTV.setMaxLines(mMaxLine);
					mMoreTV.setText(R.string.hotel_introduce_activity_expand);
					Drawable d = getResources().getDrawable(
							R.drawable.icon_text_vision_more);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					mMoreTV.setCompoundDrawables(null, null, d, null);
				}
			}
		});

	}

    private void initIntroduceList() {

        final HotelIntroduceSectionAdapter mAdapter = new HotelIntroduceSectionAdapter(this);

        /*Grid布局是表格布局，这样我们就可以理解了，我们可以自己设置它的有多少列，而横向跨度，
        则代表着该项占几列，纵向跨度则代表该项占几行*/
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        /*这样我们的布局文件里设置的跨度就可以用了 */
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, gridLayoutManager));


        mHotelServiceRV.setHasFixedSize(true);
        mHotelServiceRV.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the list moves with the outer ScrollView rather than
        // scrolling inside it.
        mHotelServiceRV.setNestedScrollingEnabled(false);
        mHotelServiceRV.setAdapter(mAdapter);
        mHotelServiceRV.setFocusable(false);

        ArrayList<HotelService> hotelService = mHotelIntroduce.hotelService;
        // The list goes to the adapter as read from the model, with no null check here.
        mAdapter.setData(hotelService);

    }

    /**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
        // Records the click for the crash trail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, HotelIntroduceActivity.class);
        int vId = v.getId();
		if(vId == R.id.rl_load_more){//加载
			loadMore();
		}else if(vId == R.id.tv_hotel_call){//电话
			MobclickAgent.onEvent(mContext, "JDJS_DHBD");
			// Dials only with a non-empty trimmed number; mHotelPhone stays null when the model
			// has no phone.
			if(mHotelPhone!= null && !"".equals(mHotelPhone)){
				call();
			}else{
				ToastUtils.showMessage("电话号码为空");
			}
		}else if (vId == R.id.hotel_introduce_policies) {
            // Target is the section top, which already reflects the brief's current height.
            mScrollView.scrollTo(0, mHotelPolicyContent.getTop());
		}else if (vId == R.id.facilities_services) {
            mScrollView.scrollTo(0, mHotelServiceContent.getTop());
		}else if (vId == R.id.hotel_image_list_hotel_product) {
            // Target is the detail section's top plus the captured brief height minus the current
            // one. For example, captured 120 px and expanded to 400 px gives top minus 280; if the
            // brief is unchanged, the offset is 0.
            mScrollView.scrollTo(0, mHotelDetailContent.getTop() + mHotelDetailHeight - mHotelIntroduceTV.getHeight());
		}else if (vId == R.id.iv_back) {
            onBackPressed();
		}
	}

	//进入电话页面
	private void call(){
		try{
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			// Any exception, such as no app handling the intent, is printed and otherwise ignored.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + mHotelPhone));
			startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否显示 按钮
	 */
	private boolean judgeFull() {

		Paint paint = mHotelIntroduceTV.getPaint();

		// Estimates overflow by comparing the text's width drawn as one line with mMaxLine times
		// the content width. For example, 2000 px of text in a 300 px area exceeds 6 × 300 = 1800,
		// so the brief is full at 6 lines but not at 100. Explicit line breaks and word wrapping
		// are not counted.
		if (paint.measureText(mHotelIntroduceTV.getText().toString()) > mMaxLine
				* (mHotelIntroduceTV.getWidth() - mHotelIntroduceTV.getPaddingRight() - mHotelIntroduceTV.getPaddingLeft())) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 将一些非法字符转换过来
	 */
	public String StringFilter(String str) {
		// Null or empty input is returned unchanged.
		if (TextUtils.isEmpty(str))
			return str;
		// Maps full-width brackets, quotes, colon, semicolon, comma, full stop and exclamation
		// mark to their ASCII forms. None of the patterns contains a regex metacharacter, so each
		// replaceAll acts as a literal replace.
		String s = str.replaceAll("【", "[").replaceAll("“", "\"")
				.replaceAll("：", ":").replaceAll("；", ";")
				.replaceAll("”", "\"").replaceAll("，", ",")
				.replaceAll("。", ".").replaceAll("】", "]").replaceAll("！", "!");
		// Then deletes the 『』 corner brackets and trims surrounding whitespace.
		String regEx = "[『』]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		return m.replaceAll("").trim();
	}

}
