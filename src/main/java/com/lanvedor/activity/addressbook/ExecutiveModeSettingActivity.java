/*
 * Lists a company's senior executives and lets the user add or remove them. On create it starts
 * QuerySeniorExecutiveListPresent with this activity as its callback;
 * querySeniorExecutiveistRequestParam supplies the company number and querySeniorExecutiveList
 * receives the rows. Adding goes through a staff picker started for a result, and removing goes
 * through a confirmed long press. Each builds a fresh one-entry mRequestStaffInfos, exposed
 * through requestSetSeniorExecutive, and then starts SetSeniorExecutivePresent. On success
 * notifySetSeniorExecutive reads mIsSeniorExecutive to choose between appending
 * mAddSeniorExecutiveList and dropping the row at mRemoveIndex, so those fields must be set before
 * the request starts.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQuerySeniorExecutiveList;
import com.lanvedor.business.addressBook.IBuinessSetSeniorExecutive;
import com.lanvedor.business.addressBook.QuerySeniorExecutiveListPresent;
import com.lanvedor.business.addressBook.SetSeniorExecutivePresent;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置高管
 */
@Instrumented
public class ExecutiveModeSettingActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, IBuinessQuerySeniorExecutiveList, IBuinessSetSeniorExecutive {
	
	private ListView mExecutiveModeStaffListView;
	private BaseListAdapter<SeniorExecutiveDesVo> mSeniorExecutiveAdapter;

	private static final int ADD_EXECUTIVE_REQUESTCODE = 1001;
	
	/**
	 * Kind of pending operation read by notifySetSeniorExecutive: -1 before any operation, 0 once
	 * a row is long-pressed, and 1 once a picker result has been sent to the server.
	 */
	private int mIsSeniorExecutive = -1;
	private String mCompanyNo;
	/**
	 * Payload for the set request, rebuilt as a single-entry list for every add or remove so an
	 * earlier operation's staff is not sent again.
	 */
	private ArrayList<StaffInfoTo> mRequestStaffInfos;
	private ArrayList<SeniorExecutiveDesVo> mSeniorExecutiveList = new ArrayList<SeniorExecutiveDesVo>();
	/**
	 * Row position captured when removal is confirmed, used after a successful request to drop
	 * that row from mSeniorExecutiveList.
	 */
	private int mRemoveIndex;
    /**
     * Display rows built from the picker result; they join the visible list only after the set
     * request reports success.
     */
    private ArrayList<SeniorExecutiveDesVo> mAddSeniorExecutiveList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_executive_mode_setting);
		setTitle("设置高管模式");
		// The title bar's home icon acts as the add button, and its clicks arrive in homeIvClick.
		mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
		
		// The company number is sent with the list query and copied into every removal payload.
		mCompanyNo = getIntent().getStringExtra("companyNo");
		
		initAdapter();
		//http请求
		new QuerySeniorExecutiveListPresent(mContext, this).QuerySeniorExecutiveList();
        ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	private void initAdapter() {
		mExecutiveModeStaffListView = (ListView) findViewById(R.id.lv_executive_mode);
		// Each row shows a coloured circle with initials taken from the name, then the full name,
		// and the pinyin in full-width brackets when present; the right-hand label of the shared
		// layout is hidden.
		mSeniorExecutiveAdapter = new BaseListAdapter<SeniorExecutiveDesVo>(mContext, mSeniorExecutiveList, R.layout.adapter_setting_operator_list) {

					@Override
					public void getView(BaseViewHolder holder, SeniorExecutiveDesVo item) {

						holder.getView(com.na517.R.id.tv_right).setVisibility(View.GONE);
						// The colour comes from the row position, not the person, and is written
						// back onto the item at every bind, so a person's colour can change when
						// rows shift after a removal.
						item.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
						holder.getView(com.na517.car.R.id.tv_circle_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(item.headIconColor));
						holder.setText(com.na517.car.R.id.tv_circle_name, CommonContactDeptVo.getName2Char(item.staffName));
						((TextView)holder.getView(com.na517.approval.R.id.tv_name)).setText(item.staffName);
						if (StringUtils.isNotEmpty(item.namePY)) {
							((TextView)holder.getView(com.na517.R.id.tv_pinyin_name)).setText("（" + item.namePY + "）");
						}
					}
				};
				mExecutiveModeStaffListView.setAdapter(mSeniorExecutiveAdapter);
		mExecutiveModeStaffListView.setOnItemLongClickListener(this);
		mExecutiveModeStaffListView.setOnItemClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

	    // The flag is set before the dialog is answered, so cancelling still leaves it at 0 until
	    // an add result sets 1.
	    mIsSeniorExecutive = 0;
		Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext);
		confirmDialog.show();
		confirmDialog.setContent("是否删除此高管？");
		confirmDialog.setLeftButtonText("取消");
		confirmDialog.setRightButtonText("确定");
		confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
			
			@Override
			public void onRightClick() {
			
				//设置后需移除
				StaffInfoTo staffInfoTo = new StaffInfoTo();
				// Only the staff number, company and a flag of 0 are sent, which clears this
				// person's executive status.
				staffInfoTo.isSeniorExecutive = 0;

                // position is captured by the listener and read when the user confirms, not when
                // the dialog opens.
                SeniorExecutiveDesVo removeSeniorExecutiveDesVo = mSeniorExecutiveList.get(position);
				staffInfoTo.staffNO = removeSeniorExecutiveDesVo.staffNO;
				staffInfoTo.companyNO = mCompanyNo;
				mRequestStaffInfos = new ArrayList<StaffInfoTo>();
				mRequestStaffInfos.add( staffInfoTo);
				// Stored before the request starts so the success callback knows which row to
				// drop.
				mRemoveIndex = position;
				new SetSeniorExecutivePresent(mContext, ExecutiveModeSettingActivity.this).setSeniorExecutive();
			}
			
			@Override
			public void onLeftClick() {
			}
		});
		// Returning true consumes the long press, so the platform does not also deliver
		// onItemClick for the same touch.
		return true;
	}

    /**
     * 添加高管
     */
	@Override
	public void homeIvClick() {
		// Company details are read straight from the launching intent, and the picked staff comes
		// back in onActivityResult under ADD_EXECUTIVE_REQUESTCODE.
		ManageDeptAndStaffActivity.entryManageDeptAndStaff(mContext, getIntent().getStringExtra("companyNo"), getIntent().getStringExtra("companyName"), 1, ADD_EXECUTIVE_REQUESTCODE);
	}

	@Override
	public JSONObject querySeniorExecutiveistRequestParam() {
		JSONObject requestparam = new JSONObject();
		requestparam.put("companyNO", mCompanyNo);
		return requestparam;
	}

	@Override
	public void querySeniorExecutiveList(ArrayList<SeniorExecutiveDesVo> responseList) {
		// The field now points at the response list itself, so later adds and removals change that
		// list object.
		mSeniorExecutiveList = responseList;
		mSeniorExecutiveAdapter.notityAdapter(mSeniorExecutiveList);
	}

	@Override
	public ArrayList<StaffInfoTo> requestSetSeniorExecutive() {
		return mRequestStaffInfos;
	}

	@Override
	public void notifySetSeniorExecutive() {
		// The two checks are independent; with -1 neither branch runs and the list is left
		// untouched.
		if (mIsSeniorExecutive == 1) {
			//设置成功，添加高管
			mSeniorExecutiveList.addAll(mAddSeniorExecutiveList);
			mSeniorExecutiveAdapter.notityAdapter(mSeniorExecutiveList);

		}
		if (mIsSeniorExecutive == 0) {
			//移除前面操作时的高管
			mSeniorExecutiveList.remove(mRemoveIndex);
			mSeniorExecutiveAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		SeniorExecutiveDesVo seniorExecutiveDesVo = mSeniorExecutiveList.get(position);
		Bundle bundle = new Bundle();
		// The row object is handed to the detail screen under this key, so SeniorExecutiveDesVo
		// must be Serializable.
		bundle.putSerializable("InCurrentStaffSimpleInfoVo", seniorExecutiveDesVo);
		IntentUtils.startActivity(mContext, ExecutiveDetailActivity.class, bundle);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Work happens only for RESULT_OK with the add request code; cancelled pickers and other
		// request codes fall through to the default cases.
		switch (resultCode) {
		case RESULT_OK:
		
			switch (requestCode) {
				case ADD_EXECUTIVE_REQUESTCODE:
					Serializable serial = data.getSerializableExtra("returnParam");
					
					CoWorkerVo returnWorked = new CoWorkerVo();
					
					if (serial != null && serial instanceof CoWorkerVo) {
						returnWorked = (CoWorkerVo) serial;
					} else {
						CoWorkerVo flightCoWorkerVo = (CoWorkerVo) serial;
					    returnWorked.CompanyNO = flightCoWorkerVo.CompanyNO;
					    returnWorked.CompanyName = flightCoWorkerVo.CompanyName;
					    returnWorked.StaffNO = flightCoWorkerVo.StaffNO;
					    returnWorked.Name = flightCoWorkerVo.Name;
					    returnWorked.EnglishName = flightCoWorkerVo.EnglishName;
					    returnWorked.Sex = flightCoWorkerVo.Sex;

						List<FlightDeptPositionInfo> deptPositionInfos = new ArrayList<FlightDeptPositionInfo>();
						if (flightCoWorkerVo.DeptPositionInfo != null && flightCoWorkerVo.DeptPositionInfo.size() > 0) {
							for (FlightDeptPositionInfo positionInfo: flightCoWorkerVo.DeptPositionInfo) {
								FlightDeptPositionInfo deptPositionInfo = new FlightDeptPositionInfo();
								deptPositionInfo.deptName = positionInfo.deptName;
								deptPositionInfo.deptNO = positionInfo.deptNO;
								deptPositionInfo.position = positionInfo.position;
								deptPositionInfo.positionNO = positionInfo.positionNO;
								deptPositionInfos.add(deptPositionInfo);
							}
						}
						returnWorked.DeptPositionInfo = deptPositionInfos;
					}

					// The server request carries only the company, the staff number and flag 1,
					// while the display row is built separately below.
					StaffInfoTo seniorStaff = new StaffInfoTo();
					seniorStaff.companyNO = returnWorked.CompanyNO;
					seniorStaff.isSeniorExecutive = 1;
					seniorStaff.staffNO = returnWorked.StaffNO;
					mRequestStaffInfos = new ArrayList<StaffInfoTo>();
					mRequestStaffInfos.add(seniorStaff);

					mAddSeniorExecutiveList = new ArrayList<SeniorExecutiveDesVo>();
					SeniorExecutiveDesVo senior = new SeniorExecutiveDesVo();
					senior.isSeniorExecutive = 1;
					senior.staffNO = returnWorked.StaffNO;
					senior.staffName = returnWorked.Name;
					senior.companyNO = returnWorked.CompanyNO;
					// The picker's EnglishName fills the namePY field that the adapter shows in
					// brackets.
					senior.namePY = returnWorked.EnglishName;
					senior.sex = returnWorked.Sex;
					mAddSeniorExecutiveList.add(senior);
					
					// Set just before the request so the success callback appends the new row
					// instead of removing one.
					mIsSeniorExecutive = 1;
					
					new SetSeniorExecutivePresent(mContext, this).setSeniorExecutive();
					
					break;
	
				default:
					break;
			}
			break;
	
		default:
			break;
		}
	}
    @Override
    public void finish() {
        super.finish();
        // Reports the finish after super.finish(), just as onStop reports after the super call;
        // onPause reports before it.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume and onStart wrap the super call between start and end trace calls.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // This hook passes the simple class name, while the other lifecycle hooks pass the fully
        // qualified name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
