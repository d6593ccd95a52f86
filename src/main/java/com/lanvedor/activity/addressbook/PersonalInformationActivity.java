/*
 * Shows one colleague's contact card from the PersonalDetail passed in the intent. It first hides
 * or masks phone, email and position according to the person's senior-executive and privacy flags.
 * It then starts a detail query, which fills the English name, country code, phone, email, gender
 * icon, departments and positions. The phone and message icons dial or text the stored number. An
 * optional watermark built from the logged-in user's name and phone is drawn when that user's
 * enterprise entry enables it.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes;
import com.lanvedor.business.addressBook.QueryStaffInfoDesPresent;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.widget.WatermarkView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

/**
 * @ClassName: PersonalInformationActivity 
 * @Description: 个人信息
 */
@Instrumented
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener ,IBuinessQueryStaffInfoDes {
	
	private TextView mTvName;
	private TextView mTvCircleName;
	private TextView mTvEnName;
	private ImageView mIvPhone;
	private ImageView mIvMessage;
	private TextView mTvPhone;
	private TextView mTvCountryCode;
	private TextView mTvEmail;
	private TextView mTvDeptinfo;
	private TextView mTvPosition;
	private LinearLayout mLayoutPhone;
	private View mViewDivider1;
	private LinearLayout mLayoutEmail;
	private View mViewDivider2;
	private LinearLayout mLayoutPosition;
	/**
	 * Set from the "PersonalDetail" extra in initData. When that extra is absent it stays null, so
	 * no fields are filled, no query is made and no watermark is drawn. notifyQueryStaffInfoResult
	 * may overwrite its phone.
	 */
	private PersonalDetail mPersonalInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		setTitle("个人信息");
		// initView must run before initData, because initData writes into the views it binds.
		// setWatermark comes last because it reads mPersonalInfo, which initData sets.
		initView();
		initData();
		setWatermark();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	/**
	 * Looks through the logged-in account's enterprise entries for one whose enterpriseNum equals
	 * the shown person's companyNO. Only a match with isDisplayWatermark 1 makes the watermark
	 * visible. The text is the user's name followed by the last four characters of their
	 * telephone; for example, name "A" and phone "12345678901" give "A8901". A phone of four or
	 * fewer characters is used whole.
	 */
	private void setWatermark() {
        if(mPersonalInfo != null) {
            List<EntAndTmcShortInfo> list3=Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
            WatermarkView waterView=(WatermarkView) findViewById(R.id.wv_view);
            EntAndTmcShortInfo TextWatermark=null;
            for (EntAndTmcShortInfo listOtherModel : list3) {
                if(mPersonalInfo.companyNO.equals(listOtherModel.enterpriseNum)){
                    TextWatermark=listOtherModel;
                    break;
                }
            }

            if(TextWatermark!=null&&TextWatermark.isDisplayWatermark==1){
                waterView.setVisibility(View.VISIBLE);
                String name=Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                String phone=Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
                if(phone.length()>4)
                    phone=phone.substring(phone.length()-4);
                // When the name is null the phone is not added and the content stays null.
                if(name != null)
                    name+=phone;
                waterView.setContent(name);
            }
        }
	}

	/**
	 * Fills the header only when a non-empty name is present. Row visibility follows two flags
	 * checked in order. isSeniorExecutive 1 hides the phone, email and position rows and both
	 * icons, and shows the senior-executive label. Otherwise staffPrivacyType 1 hides the same
	 * rows and icons. Type 2 hides only position and the icons and shows phone and email masked.
	 * Any other value leaves the layout as inflated.
	 */
	private void initData() {
		mPersonalInfo = (PersonalDetail) getIntent().getSerializableExtra("PersonalDetail");
		if(mPersonalInfo != null &&! StringUtils.isNullOrEmpty(mPersonalInfo.name)){
			mTvCircleName.setText(CommonContactDeptVo.getName2Char(mPersonalInfo.name));
			mTvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mPersonalInfo.headIconColor));
			mTvName.setText(mPersonalInfo.name);
			
			if(mPersonalInfo.isSeniorExecutive== 1){
				mLayoutPhone.setVisibility(View.GONE);
				mViewDivider1.setVisibility(View.GONE);
				mLayoutEmail.setVisibility(View.GONE);
				mLayoutPosition.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				findViewById(R.id.iv_phone).setVisibility(View.GONE);
				findViewById(R.id.iv_message).setVisibility(View.GONE);
				findViewById(R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
			}else if(mPersonalInfo.staffPrivacyType == 1){
				mLayoutPhone.setVisibility(View.GONE);
				mViewDivider1.setVisibility(View.GONE);
				mLayoutEmail.setVisibility(View.GONE);
				mLayoutPosition.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				mIvPhone.setVisibility(View.GONE);
				mIvMessage.setVisibility(View.GONE);
			}else if(mPersonalInfo.staffPrivacyType == 2){
				mLayoutPosition.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				mIvPhone.setVisibility(View.GONE);
				mIvMessage.setVisibility(View.GONE);
				
				if(StringUtils.isEmpty(mPersonalInfo.phone)){
					mLayoutPhone.setVisibility(View.GONE);
				}else{
					mLayoutPhone.setVisibility(View.VISIBLE);
					if(StringUtils.isNotEmpty(mPersonalInfo.phoneStateCode)){
						mTvCountryCode.setText("+"+mPersonalInfo.phoneStateCode);
					}
					// Masked form, so "12345678901" is shown as "123****8901".
					String phone = hidePhone(mPersonalInfo.phone);
					mTvPhone.setText(phone);
					if (StringUtils.isEmpty(phone)) {
						mLayoutPhone.setVisibility(View.GONE);
					}
				}
				mTvEmail.setText(StringUtils.hideEmail(mPersonalInfo.mail));
			}
			
			//调用通讯录详细的信息
			QueryStaffInfoDesPresent present = new QueryStaffInfoDesPresent(mContext, this);
			present.queryStaffInfoDes();
		}
	}

	private void initView() {
		mTvCircleName = (TextView) findViewById(R.id.tv_circle_contacter_name);
		mTvName = (TextView) findViewById(R.id.tv_contacter_name);
		mTvEnName = (TextView) findViewById(R.id.tv_en_name);
		mIvPhone = (ImageView) findViewById(R.id.iv_phone);
		mIvMessage = (ImageView) findViewById(R.id.iv_message);
		mTvPhone = (TextView) findViewById(R.id.tv_phonenumber);
		mTvCountryCode = (TextView) findViewById(R.id.tv_country_code);
		mTvEmail = (TextView) findViewById(R.id.tv_mail);
		mTvDeptinfo = (TextView) findViewById(R.id.tv_deptinfo_name);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		
		mLayoutPhone= (LinearLayout) findViewById(R.id.ll_contact_phone);
		mViewDivider1 = findViewById(R.id.v_contacter_divide);
		mLayoutEmail = (LinearLayout) findViewById(R.id.layout_email);
		mViewDivider2 = findViewById(R.id.view_line2);
		mLayoutPosition = (LinearLayout) findViewById(R.id.layout_position);
		
		mIvPhone.setOnClickListener(this);
		mIvMessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	    CrashTrail.getInstance().onClickEventEnter(v, this);
		// Both actions put "+" and the state code before the phone when a code is set. The phone
		// icon first opens a dialog showing name and number, and only its right button dials. The
		// message icon opens SMS at once. Both icons are hidden for senior executives and for
		// privacy types 1 and 2.
		switch (v.getId()) {
		case R.id.iv_phone:
			String contryCode = StringUtils.isEmpty(mPersonalInfo.phoneStateCode) ? "" : "+" + mPersonalInfo.phoneStateCode;
			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, mPersonalInfo.name + " " + mPersonalInfo.phone, getString(R.string.cancel), getString(R.string.call));
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onLeftClick() {
				}

				@Override
				public void onRightClick() {
					String contryCode = StringUtils.isEmpty(mPersonalInfo.phoneStateCode) ? "" : "+" + mPersonalInfo.phoneStateCode;
					IntentUtils.call(mContext, contryCode + mPersonalInfo.phone);
				}
			});
			dialog.show();
			break;

		case R.id.iv_message:
			contryCode = StringUtils.isEmpty(mPersonalInfo.phoneStateCode) ? "" : "+" + mPersonalInfo.phoneStateCode;
			IntentUtils.sendSms(mContext, contryCode + mPersonalInfo.phone);
			break;
		}
	}

	@Override
	public InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam() {
		InCurrentStaffSimpleInfoVo params = new InCurrentStaffSimpleInfoVo();
		params.companyNO = mPersonalInfo.companyNO;
		params.staffNO = mPersonalInfo.staffNO;
		return params;
	}

	@Override
	public void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter response) {
		if(!StringUtils.isNullOrEmpty(response.englishName)){
			mTvEnName.setText("("+response.englishName+")");
		}
		
		// A missing state code falls back to "+86", replacing any code set in initData.
		if(StringUtils.isNotEmpty(response.phoneStateCode)){
		    mTvCountryCode.setText("+"+response.phoneStateCode);
		} else {
		    mTvCountryCode.setText("+86");
		}
		
		// Any non-zero privacy type shows the fetched phone and email masked. Type 0 shows them in
		// full and copies the fetched phone into mPersonalInfo, so the call and SMS actions use
		// it.
		if(mPersonalInfo.staffPrivacyType != 0){
			mTvPhone.setText(hidePhone(response.phoneNO));
			mTvEmail.setText(StringUtils.hideEmail(response.email));
		}else{
			if(StringUtils.isEmpty(response.phoneNO)){
				mLayoutPhone.setVisibility(View.GONE);
			}else{
				mTvPhone.setText(response.phoneNO);
			}
			
			mTvEmail.setText(response.email);
			mPersonalInfo.phone = response.phoneNO;
		}
		// Gender 1 shows the male icon; every other value shows the female one.
		if(response.gender == 1){
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
		}else {
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
		}
		//部门
		List<OutQueryDeptTo> deptInfoList = response.deptInfoList;
		// Department names are appended in order, separated by "、". For example, ["A", "B"] gives
		// "A、B". append adds to whatever text the view already holds.
		if(deptInfoList != null && deptInfoList.size() > 0){
			for (int i = 0; i < deptInfoList.size(); i++) {
				if(i == deptInfoList.size() - 1){
					mTvDeptinfo.append(deptInfoList.get(i).deptName);
				}else {
					mTvDeptinfo.append(deptInfoList.get(i).deptName + "、");
				}
			}
		}
		
		//管理线和专业线
		if(!StringUtils.isNullOrEmpty(response.positionName)){
			// The management line replaces the position text and the professional line is appended
			// below it after a newline.
			mTvPosition.setText("管理线-" + response.positionName);
		}
		if(!StringUtils.isNullOrEmpty(response.majorPositionName)){
			mTvPosition.append("\n" + "专业线-" + response.majorPositionName);
		}
	}
	
	/**
	 * Returns null for empty input and "****" for seven or fewer characters. Longer input becomes
	 * the first three characters, four asterisks and everything from index 7 on, so characters 3
	 * to 6 are always dropped. For example, "12345678901" gives "123****8901".
	 */
	public String hidePhone(String phone) {
		if(StringUtils.isEmpty(phone)){
			return null;
		}else if (phone.length() <= 7) {
			return "****";
		} else {
			return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
		}
	}
	
    /**
     * This and the lifecycle overrides below wrap each superclass call with tracing calls keyed by
     * this class's name; onStart uses the simple name.
     */
    @Override
    
     public void finish() {
      super.finish();ActivityInfo.finishActivity(this.getClass().getName());}
	
    @Override    
    public void onPause() {
     ActivityInfo.pauseActivity(this.getClass().getName());
      super.onPause();
    }
      
      @Override    
     public void onResume() {
      ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
      super.onResume();ActivityInfo.endResumeTrace(this.getClass().getName());
     }
         
      @Override  
      public void onStart() {
           
           ActivityInfo.onStartTrace(this.getClass().getSimpleName());
          super.onStart();
          ActivityInfo.endStartTrace(this.getClass().getSimpleName());   
         }

         @Override   
          public void onStop() {
          super.onStop();
         ActivityInfo.stopActivity();
          } 
}
