/*
 * Edits an existing staff member: the CoWorkerVo passed as the "staffInfo" extra is copied into an
 * AddStaffInfoRequestParameter, which acts as the editable working copy, and the screen is drawn
 * from it. A detail query then replaces that copy and redraws it. Pickers for country code,
 * position, department and birthday write back into the same copy. The certificate list is shared
 * with CredentialsListActivity through Na517Application.certificateInfoList and re-read on every
 * onResume, which decides whether gender and birthday are locked. Saving validates name and phone
 * before the update presenter pulls its request from updateStaffInfoRequestParam; deleting needs
 * confirmation and then clears the locally cached rows.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.DeleteStaffInfoPresent;
import com.lanvedor.business.addressBook.IBuinessDeleteStaffInfo;
import com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes;
import com.lanvedor.business.addressBook.IBuinessUpdateStaffInfo;
import com.lanvedor.business.addressBook.QueryStaffInfoDesPresent;
import com.lanvedor.business.addressBook.UpdateStaffInfoPresent;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SkinSwitch;

/**
 * 修改员工信息
 */
@Instrumented
public class ModifyStaffActivity extends BaseActivity implements
    IBuinessQueryStaffInfoDes, IBuinessDeleteStaffInfo, IBuinessUpdateStaffInfo, View.OnClickListener {

  /**
   * Request codes matched in onActivityResult; the country picker uses the literal 1, so these
   * values must stay different from it.
   */
  private final static int CHOOSE_POSITION_REQUEST_CODE = 1001;
  private final static int CHOOSE_DEPT_REQUEST_CODE = 1002;

  private EditText mEdtOuterName; //外部,第三方姓名
  private EditText mEdtPhoneNumber; //手机号码
  private TextView mTvCountryCode; //国家编码
  private EditText mEdtEnglishName; //英文名
  private TextView mTvPositionName; //职位
  private TextView mTvDeptName; //部门名称
  private SkinSwitch mTvSeniorExecutive; //是否是高管
  private TextView mTvId; //证件类型
  private EditText mEdtMail; //邮箱
  private TextView mTvBidrthDay; //生日
  private RadioGroup mSexRadioGroup; //性别

  /**
   * Never modified after onCreate; its CompanyNO, StaffNO and userNo key the query and delete
   * requests, so those always target the staff as first passed in.
   */
  private CoWorkerVo mOrigialStaffInfo; //原始员工数据
  /**
   * Replaced as a whole when the detail query returns, so anything stored in the earlier copy (a
   * chosen position, department or birthday) is dropped and the views are redrawn from the new
   * object.
   */
  private AddStaffInfoRequestParameter mResponseStaffInfo; //保存查询到的员工信息(由于要在修改之后的给服务器回传)
  /**
   * Stays null until the country picker returns; the update request only writes country fields
   * when this is set.
   */
  private CountryInfoModel countryInfo; //国家编号

  /**
   * The flag, not the switch widget, is what updateStaffInfoRequestParam submits; clicks toggle it
   * and the switch is set to match.
   */
  private boolean mIsSenoirExecutive;  //是否是高管

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityInfo.startTraceActivity(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_staff);

    initView();
    ActivityInfo.endTraceActivity(getClass().getName());
  }

  /**
   * 初始化界面
   */
  private void initView() {
    //初始化顶部标题栏
    setTitle("修改员工");
    setRightTitle("完成");
    //外部,第三方姓名
    mEdtOuterName = (EditText) findViewById(com.na517.car.R.id.edt_name);
    //手机号码
    mEdtPhoneNumber = (EditText) findViewById(com.na517.car.R.id.edt_phone_num);
    //英文名
    mEdtEnglishName = (EditText) findViewById(com.na517.R.id.edt_english_name);
    //职位
    mTvPositionName = (TextView) findViewById(com.na517.flight.R.id.tv_position);
    //部门名称
    mTvDeptName = (TextView) findViewById(com.na517.car.R.id.tv_dept_name);
    //是否是高管
    mTvSeniorExecutive =   (SkinSwitch) findViewById(R.id.iv_open_seniorexecutive);
    //证件类型
    mTvId = (TextView) findViewById(com.na517.flight.R.id.tv_id);
    //邮箱
    mEdtMail = (EditText) findViewById(com.na517.flight.R.id.edt_email);
    //性别
    mSexRadioGroup = (RadioGroup) findViewById(com.na517.car.R.id.rg_gender);
    //生日
    mTvBidrthDay = (TextView) findViewById(com.na517.car.R.id.tv_birthday);
    //国家编码
    mTvCountryCode = (TextView) findViewById(com.na517.car.R.id.tv_country_code);

    //设置监听
    mTvCountryCode.setOnClickListener(this);
    mTvPositionName.setOnClickListener(this);
    mTvDeptName.setOnClickListener(this);
    mTvSeniorExecutive.setOnClickListener(this);
    mTvId.setOnClickListener(this);
    mTvBidrthDay.setOnClickListener(this);

    // The delete button has no field; only its click is needed, and onClick handles it by id.
    findViewById(com.na517.car.R.id.btn_delete).setOnClickListener(this);

    //获取传递过来的员工数据
    mOrigialStaffInfo = (CoWorkerVo) getIntent().getSerializableExtra("staffInfo");
    //用于提交服务器的个人信息（提交给更新员工接口）
    mResponseStaffInfo = new AddStaffInfoRequestParameter();
    //构建部门list
    mResponseStaffInfo.deptInfoList = new ArrayList<OutQueryDeptTo>();

    //部门信息
    if (mOrigialStaffInfo.DeptPositionInfo != null
        && mOrigialStaffInfo.DeptPositionInfo.size() != 0) {
      // Each department becomes an OutQueryDeptTo tagged with the staff's company number; if
      // DeptPositionInfo is null or empty the list stays empty and initData shows the company name
      // instead.
      for (FlightDeptPositionInfo deptTo : mOrigialStaffInfo.DeptPositionInfo) {
        OutQueryDeptTo temp = new OutQueryDeptTo();
        temp.companyNO = mOrigialStaffInfo.CompanyNO;
        temp.deptName = deptTo.deptName;
        temp.deptNO = deptTo.deptNO;

        mResponseStaffInfo.deptInfoList.add(temp);
      }
    }
    // Only basic fields are copied here; phoneStateCode, positions, birthday and identity cards
    // stay unset, so on this first pass initData skips those views.
    mResponseStaffInfo.gender = mOrigialStaffInfo.Sex; //性别
    mResponseStaffInfo.englishName = mOrigialStaffInfo.EnglishName; //英文名
    mResponseStaffInfo.staffNO = mOrigialStaffInfo.StaffNO; //员工编号
    mResponseStaffInfo.name = mOrigialStaffInfo.Name; //中文名
    mResponseStaffInfo.companyNO = mOrigialStaffInfo.CompanyNO; //公司NO
    mResponseStaffInfo.companyName = mOrigialStaffInfo.CompanyName; //公司名
    mResponseStaffInfo.phoneNO = mOrigialStaffInfo.PhoneNum;
    mResponseStaffInfo.email = mOrigialStaffInfo.Email;
    mResponseStaffInfo.userNO = mOrigialStaffInfo.userNo; //用户编号
    mResponseStaffInfo.isSeniorExecutive = mOrigialStaffInfo.IsSeniorExecutive;

    // The first draw uses the intent data, so the form is filled while the detail query is still
    // running.
    initData();

    // The presenter builds its request from queryStaffInfoRequestParam and answers through
    // notifyQueryStaffInfoResult, which calls initData a second time.
    QueryStaffInfoDesPresent present = new QueryStaffInfoDesPresent(mContext,
        ModifyStaffActivity.this);
    present.queryStaffInfoDes();
  }

  /**
   * 初始化界面-1
   */
  private void initData() {
    //显示员工名与电话号码
    mEdtOuterName.setText(mResponseStaffInfo.name); //名字
    // Runs once from the intent copy and again after the query, so every view is set from whatever
    // mResponseStaffInfo holds at that moment.
    mEdtPhoneNumber.setText(mResponseStaffInfo.phoneNO); //电话号码
    //设置国家编码
    if (StringUtils.isNotEmpty(mResponseStaffInfo.phoneStateCode)) {
      // Example: a stored code of "86" shows as "+86"; updateStaffInfoRequestParam compares the
      // label against this same "+"-prefixed form.
      mTvCountryCode.setText("+" + mResponseStaffInfo.phoneStateCode);
    }
    //英文名
    mEdtEnglishName.setText(mResponseStaffInfo.englishName);
    //职位信息
    if (StringUtils.isNotEmpty(mResponseStaffInfo.majorPositionName)) {
      // With both lines set, e.g. major "A" and position "B", the label becomes "专业线-A\n管理线-B";
      // the newline is added only when the major line was written first.
      mTvPositionName.setText("专业线-" + mResponseStaffInfo.majorPositionName);
    }
    if (StringUtils.isNotEmpty(mResponseStaffInfo.positionName)) {
      if(StringUtils.isNotEmpty(mResponseStaffInfo.majorPositionName)){
        mTvPositionName.append("\n");
      }
      mTvPositionName.append("管理线-" + mResponseStaffInfo.positionName);
    }
    //部门信息
    if (mResponseStaffInfo.deptInfoList == null || mResponseStaffInfo.deptInfoList.size() == 0) {
      // With no departments, the company name stands in for the department label.
      mTvDeptName.setText(mResponseStaffInfo.companyName);
    } else {
      // Each name is followed by a space, e.g. Sales and HR give "Sales HR ".
      StringBuilder depTnfoListBuilder = new StringBuilder();
      for (OutQueryDeptTo deptTo : mResponseStaffInfo.deptInfoList) {
        depTnfoListBuilder.append(deptTo.deptName + " ");
      }
      mTvDeptName.setText(depTnfoListBuilder.toString());
    }

    //是否为高管
    mIsSenoirExecutive = (mResponseStaffInfo.isSeniorExecutive != 0) ;
    // Any nonzero value counts as senior, e.g. 2 turns the switch on; saving writes back only 1 or
    // 0.
    mTvSeniorExecutive.setChecked(mIsSenoirExecutive);
    //邮箱
    mEdtMail.setText(mResponseStaffInfo.email);
    //生日
    if (mResponseStaffInfo.birthday != null) {
      // Shown as yyyy-MM-dd, the same shape the birthday picker produces, e.g. "1990-05-03".
      mTvBidrthDay.setText(new SimpleDateFormat("yyyy-MM-dd").format(mResponseStaffInfo.birthday));
    }
    //性别
    mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? com.na517.car.R.id.rb_man : com.na517.car.R.id.rb_woman);
    //证件信息
    if (mResponseStaffInfo.identityCardInfoList != null
        && mResponseStaffInfo.identityCardInfoList.size() != 0) {
      // Server cards are appended to the shared application list rather than replacing it;
      // onResume reads that list back, and onDestroy clears it.
      Na517Application.getInstance().certificateInfoList.addAll(
          mResponseStaffInfo.identityCardInfoList);
    }
  }

  /**
   * 初始化证件类型与性别及出生日期
   */
  private void initIdCardInfoView() {
    //如果第一次进来证件类型为空，那么性别初始化
    if (mResponseStaffInfo.identityCardInfoList == null
        || mResponseStaffInfo.identityCardInfoList.size() == 0) {
      // The type label is read before it is cleared. Only when it said 身份证 (gender and birthday
      // locked by an ID card) are they unlocked and gender reset from the stored value, where 1
      // means male.
      boolean wasIdCard = mTvId.getText().toString().equals("身份证");
      mTvId.setText("");
      if (wasIdCard) {
        //清除性别的选择
        mSexRadioGroup.clearCheck();
        //把性别设置为可点击
        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
          mSexRadioGroup.getChildAt(i).setEnabled(true);
        }
        //出生日期可点击
        mTvBidrthDay.setEnabled(true);
        //性别初始化-默认为原始数据中的性别
        mSexRadioGroup.check(mResponseStaffInfo.gender != 1 ? com.na517.car.R.id.rb_woman : com.na517.car.R.id.rb_man);
      }
      // The early return means the loop and the all-deleted check below only ever see a non-empty
      // list.
      return;
    }
    // Cards flagged isDelete == 1 stay in the list but are skipped; if every card is flagged, the
    // check after the loop resets the form.
    int isDeleteCard = 0;//已删除的证件数
    // The first non-deleted default card decides and stops the loop. Non-default cards each
    // overwrite the label, so without a default the last live one wins. Example: [passport, 身份证],
    // both non-default, gives label 身份证, with gender and birthday locked.
    for (AddStaffInfoRequestParameter.IdentityCard certificate : mResponseStaffInfo.identityCardInfoList) {
      if (certificate.isDelete == 1) {
        ++isDeleteCard;
        continue;
      }

      if (certificate.isDefault) {
        mTvId.setText(certificate.identityCardTypeName); //证件名字
        if ("身份证".equals(certificate.identityCardTypeName)) { //证件类型为身份证
          // A result of 0 selects female; any other value selects male.
          int temp = StringUtils.getIdCardSex(certificate.identityCardNO); //根据id来判断性别
          if (temp == 0) {
            mSexRadioGroup.check(com.na517.car.R.id.rb_woman);
          } else {
            mSexRadioGroup.check(com.na517.car.R.id.rb_man);
          }

          //计算出出生日期
          mTvBidrthDay.setText(StringUtils.getBirthInfo(certificate.identityCardNO));

          //性别选择不可点击
          for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
            mSexRadioGroup.getChildAt(i).setEnabled(false);
          }

          //出生日期不可点击
          mTvBidrthDay.setEnabled(false);
        } else { //不为身份证
          // For a default card that is not an ID card, gender is cleared and left for the user to
          // pick, unlike the non-default branch, which restores the stored gender.
          mSexRadioGroup.clearCheck();
          //性别可点击
          for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
            mSexRadioGroup.getChildAt(i).setEnabled(true);
          }

          mTvBidrthDay.setEnabled(true);
        }

        break;
      } else {
        if (!certificate.isDefault && "身份证".equals(certificate.identityCardTypeName)) {
          mTvId.setText(certificate.identityCardTypeName);
          int temp = StringUtils.getIdCardSex(certificate.identityCardNO);
          if (temp == 0) { //根据idcard得到的性别
            mSexRadioGroup.check(com.na517.car.R.id.rb_woman);
          } else {
            mSexRadioGroup.check(com.na517.car.R.id.rb_man);
          }

          //性别选择不可点击
          for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
            mSexRadioGroup.getChildAt(i).setEnabled(false);
          }

          //计算出出生日期
          mTvBidrthDay.setText(StringUtils.getBirthInfo(certificate.identityCardNO));
          mTvBidrthDay.setEnabled(false);

        } else {
          // A non-default, non-ID card restores gender from mResponseStaffInfo.gender and unlocks
          // both fields.
          mTvId.setText(certificate.identityCardTypeName);
          mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? com.na517.car.R.id.rb_man
              : com.na517.car.R.id.rb_woman);

          //性别可点击
          for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
            mSexRadioGroup.getChildAt(i).setEnabled(true);
          }

          mTvBidrthDay.setEnabled(true);
        }
      }
    }

    //如果证件都被删除，清空证件类型
    if (isDeleteCard == mResponseStaffInfo.identityCardInfoList.size()) {
      boolean wasIdCard = mTvId.getText().toString().equals("身份证");
      mTvId.setText("");
      if (wasIdCard) {
        //清除性别的选择
        mSexRadioGroup.clearCheck();
        //把性别设置为可点击
        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
          mSexRadioGroup.getChildAt(i).setEnabled(true);
        }
        //出生日期可点击
        mTvBidrthDay.setEnabled(true);
        mSexRadioGroup.check(mResponseStaffInfo.gender != 1 ? com.na517.car.R.id.rb_woman
            : com.na517.car.R.id.rb_man);
      }
    }
  }

  @Override
  public void onClick(View v) {
    CrashTrail.getInstance().onClickEventEnter(v, this);
    // The bundle is built for every click but only the position and department cases send it.
    Bundle bundle = new Bundle();
    bundle.putString("companyNo", mResponseStaffInfo.companyNO);
    switch (v.getId()) {
      case com.na517.car.R.id.btn_delete: //删除
        // Compares the logged-in account's staff ID with the staff being edited, so a user cannot
        // delete their own record.
        String staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        if (staffNO.equals(mOrigialStaffInfo.StaffNO)) {
          ToastUtils.showMessage("不可删除本人");
          return; // 不可删除本人
        }
        // Only the right button deletes; the presenter takes parameters from
        // deleteStaffInfoRequestParam and reports back through notifyDeleteStaffInfoResult.
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(this.mContext);
        confirmDialog.show();
        confirmDialog.setContent("会将该员工从所在部门移除并删除此人，是否确认？");
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setRightButtonText("确认");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
          @Override
          public void onRightClick() {
            new DeleteStaffInfoPresent(mContext, ModifyStaffActivity.this).deleteStaffInfo();
          }

          @Override
          public void onLeftClick() {
          }
        });
        break;
      case R.id.iv_open_seniorexecutive: //点击是否为高管
        // The switch is set from the toggled flag so the two stay in step.
        mIsSenoirExecutive = mIsSenoirExecutive?false:true;      //切换是否为高管
        mTvSeniorExecutive.setChecked(mIsSenoirExecutive);

        break;

      case com.na517.car.R.id.tv_birthday: //出生日期
        showBirthdaySelection(); //显示生日选择栏
        break;

      case com.na517.flight.R.id.tv_id: //证件
        // The list is created if missing so the shared field is never null. The same list object
        // is then held by both mResponseStaffInfo and the application, so onResume reads back
        // whatever the credentials screen left there.
        if (mResponseStaffInfo.identityCardInfoList == null) {
          mResponseStaffInfo.identityCardInfoList = new ArrayList<AddStaffInfoRequestParameter.IdentityCard>();
        }
        Na517Application.getInstance().certificateInfoList = mResponseStaffInfo.identityCardInfoList;
        IntentUtils.startActivity(mContext, CredentialsListActivity.class);
        break;

      case com.na517.car.R.id.tv_country_code:
        // Request code 1 matches case 1 in onActivityResult.
        IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
        break;

      case com.na517.flight.R.id.tv_position: //岗位
        // The company number travels under both "companyNo" and "companyNoParam".
        bundle.putString("companyNoParam", mResponseStaffInfo.companyNO);
        IntentUtils.startActivityForResult(mContext, SelectPositionActivity.class, bundle,
            CHOOSE_POSITION_REQUEST_CODE);
        break;

      case com.na517.car.R.id.tv_dept_name: //部门
        // The current department list is passed along with type 2.
        bundle.putInt("type", 2); //类型为部门
        bundle.putString("tmcNo", mResponseStaffInfo.tmcNO); //TMC编号
        bundle.putSerializable("deptList", mResponseStaffInfo.deptInfoList); //部门列表
        IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle,
            CHOOSE_DEPT_REQUEST_CODE);
        break;
    }
  }

  @Override
  public void rightBtnClick() {
    //姓名
    String name = mEdtOuterName.getText().toString();
    // Validation stops at the first failure with a toast; nothing is sent until both name and
    // phone pass.
    if (StringUtils.isEmpty(name)) {
      ToastUtils.showMessage("姓名不能为空");
      return;
    }

    //电话
    String phoneNumber = mEdtPhoneNumber.getText().toString().replaceAll("-", "").replaceAll(" ", "");
    // Dashes and spaces are stripped first, e.g. "138-0013 8000" becomes "13800138000". The result
    // must be at most 20 characters and pass StringUtils.checkFigure.
    if (StringUtils.isEmpty(phoneNumber)) {
      ToastUtils.showMessage("电话号码不能为空");
      return;
    } else if (phoneNumber.length() > 20 || !StringUtils.checkFigure(phoneNumber)) {
      ToastUtils.showMessage("电话号码格式不正确");
      return;
    }

    // The presenter pulls the request from updateStaffInfoRequestParam; the loading dialog shown
    // next is dismissed in notifyUpdateStaffInfoResult.
    UpdateStaffInfoPresent present = new UpdateStaffInfoPresent();
    present.attach(ModifyStaffActivity.this);
    present.updateStaffInfo(true);
    showLoadingDialog();

  }

  /* (non-Javadoc)
   * @see android.app.Activity#onResume()
   */
  @Override
  protected void onResume() {
    ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
    super.onResume();
    //更新证件信息类型和性别及生日
    List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;
    // Runs after onCreate and on return from CredentialsListActivity, so the card list is
    // re-pointed at the shared list before the gender and birthday state is recomputed.
    mResponseStaffInfo.identityCardInfoList = certificateInfoList;
    initIdCardInfoView();
    ActivityInfo.endResumeTrace(getClass().getName());
  }

  /* (non-Javadoc)
   * @see com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes#queryStaffInfoRequestParam()
   */
  @Override
  public InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam() {
    // Keyed by the original company and staff numbers, not by anything edited on screen.
    InCurrentStaffSimpleInfoVo requestParam = new InCurrentStaffSimpleInfoVo();
    requestParam.companyNO = mOrigialStaffInfo.CompanyNO; //公司NO
    requestParam.staffNO = mOrigialStaffInfo.StaffNO; //员工NO

    return requestParam;
  }

  /* (non-Javadoc)
  * @see com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes#notifyQueryStaffInfoResult(com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter)
  */
  @Override
  public void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter response) {
    //更新之前获取的员工信息
    mResponseStaffInfo = response;
    // Redraws from the new object.
    initData();
  }

  /* (non-Javadoc)
   * @see com.lanvedor.business.addressBook.IBuinessDeleteStaffInfo#deleteStaffInfoRequestParam()
   */
  @Override
  public JSONObject deleteStaffInfoRequestParam() {
    // Built from the original identifiers, so edits made on screen do not affect which staff is
    // deleted.
    JSONObject requestParam = new JSONObject();
    requestParam.put("companyNO", mOrigialStaffInfo.CompanyNO); //公司NO
    requestParam.put("staffNO", mOrigialStaffInfo.StaffNO); //员工NO
    requestParam.put("userNO", mOrigialStaffInfo.userNo); //用户NO
    return requestParam;
  }

  /* (non-Javadoc)
   * @see com.lanvedor.business.addressBook.IBuinessDeleteStaffInfo#notifyDeleteStaffInfoResult()
   */
  @Override
  public void notifyDeleteStaffInfoResult() {
    // Local cache cleanup: cards matching each staff number are removed first, then the staff row.
    List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?",
        mOrigialStaffInfo.StaffNO);
    for (StaffTable staff : staffLists) {
      List<IdentyCardTable> identyCardLists = IdentyCardTable.find(IdentyCardTable.class,
          "staffNO = ?", staff.staffNO);
      for (IdentyCardTable identy : identyCardLists) {
        identy.delete();
      }
      // 删除保存进数据库的员工信息
      staff.delete();
    }

    //删除操作完成后，视同已经操作完成，
    IntentUtils.setResult(this, null);
  }

  /* (non-Javadoc)
   * @see com.lanvedor.business.addressBook.IBuinessUpdateStaffInfo#updateStaffInfoRequestParam()
   */
  @Override
  public AddStaffInfoRequestParameter updateStaffInfoRequestParam() {
    //清楚所有的空格再保存,保证提交数据完整性
    mResponseStaffInfo.name = mEdtOuterName.getText().toString().replaceAll(" ", ""); //姓名
    // All spaces are removed from the name, e.g. "Li Ming" becomes "LiMing"; the phone loses
    // spaces and dashes, matching the check in rightBtnClick.
    mResponseStaffInfo.phoneNO = mEdtPhoneNumber.getText().toString()
        .replaceAll(" ", "").replaceAll("-", ""); //电话号码
    // Country fields change only if the picker returned a country and the label still reads "+"
    // plus its code; otherwise the values from the query are kept.
    if(countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+"+countryInfo.getCode())){
      mResponseStaffInfo.phoneStateCode = countryInfo.getCode() + ""; //国家编码
      mResponseStaffInfo.phoneCountry = countryInfo.getCountry(); //国家名称
    }

    mResponseStaffInfo.englishName = mEdtEnglishName.getText().toString(); //英文名
    mResponseStaffInfo.isSeniorExecutive = mIsSenoirExecutive?1:0; //是否高管
    mResponseStaffInfo.email = mEdtMail.getText().toString(); //邮箱
    // Gender is 1 only when male is checked; female or no selection (after clearCheck) gives 0.
    mResponseStaffInfo.gender = (mSexRadioGroup
        .getCheckedRadioButtonId() == com.na517.car.R.id.rb_man) ? 1 : 0; //性别
    return mResponseStaffInfo;
  }

  /* (non-Javadoc)
   * @see com.lanvedor.business.addressBook.IBuinessUpdateStaffInfo#notifyUpdateStaffInfoResult(java.lang.String)
   */
  @Override
  public void notifyUpdateStaffInfoResult(String result) {
    // The dialog closes on every reply; a null or empty result keeps the user on this screen with
    // no result set.
    dismissLoadingDialog();
    if (!StringUtils.isEmpty(result)) {
      //如果更新伟服务器成功，则把设置的结果返回前一个Activty
      IntentUtils.setResult(this, null);
    }
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and results without data are ignored.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        case 1:
          // The code reads the extras bundle from the result without a null check.
          countryInfo = (CountryInfoModel) data.getExtras().getSerializable(
              "country_code");
          mTvCountryCode.setText("+"+countryInfo.getCode());
          break;
        case CHOOSE_POSITION_REQUEST_CODE: //选择岗位(checked)
          PositionInfoTo manPositionInfo = (PositionInfoTo) data.getSerializableExtra("manPosition");
          PositionInfoTo proPostionInfo = (PositionInfoTo) data.getSerializableExtra("proPosition");
          // The management line is written first and the professional line appended after it. Both
          // give "管理线-X\n专业线-Y"; only professional gives "专业线-Y"; neither leaves the label
          // unchanged.
          if (manPositionInfo != null) {
            mTvPositionName.setText("管理线-" + manPositionInfo.positionName);
            mResponseStaffInfo.positionNO = manPositionInfo.positionNO;
            mResponseStaffInfo.positionName = manPositionInfo.positionName;
          }
          if(proPostionInfo != null){
            if (manPositionInfo != null) {
              mTvPositionName.append("\n");
            } else {
              mTvPositionName.setText("");
            }
            mTvPositionName.append("专业线-" + proPostionInfo.positionName);
            mResponseStaffInfo.majorPositionName = proPostionInfo.positionName;
            mResponseStaffInfo.majorPositionNO = proPostionInfo.positionNO;
          }
          break;

        case CHOOSE_DEPT_REQUEST_CODE: //选择部门(checked)
          ArrayList<OutQueryDeptTo> deptInfos = (ArrayList<OutQueryDeptTo>) data
              .getSerializableExtra("deptList");
          // An empty or missing selection keeps the previous list and label.
          if (deptInfos != null && deptInfos.size() != 0) {
            StringBuilder deptBuilder = new StringBuilder();
            for (OutQueryDeptTo deptTo : deptInfos) {
              deptBuilder.append(deptTo.deptName + " ");
            }
            mTvDeptName.setText(deptBuilder.toString());
            mResponseStaffInfo.deptInfoList = deptInfos;
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * 选择出生日期
   */
  private void showBirthdaySelection() {
    // The picker pops up anchored to the title bar; its callback writes both the label and
    // mResponseStaffInfo.birthday.
    PopBirthHelper mBirthdayHelper = new PopBirthHelper(mContext);
    mBirthdayHelper.show(mTitleBar);
    //点击回调
    mBirthdayHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
      @Override
      public void onClickOk(String temp) {
        //设置UI
        mTvBidrthDay.setText(temp);

        // The label is set before this check, so malformed text still shows but is not stored.
        // Example: "1990-5-3" is split into 1990, 5 and 3, formatted by TimeUtils, and parsed with
        // " 00:00:00" into a midnight Date.
        if (StringUtils.isEmpty(temp) || !temp.contains("-")) {
          return;
        }
        String[] timeStr = temp.split("-");
        String time = TimeUtils.getFormatDate(Integer.parseInt(timeStr[0]),
            Integer.parseInt(timeStr[1]), Integer.parseInt(timeStr[2]));
        //赋值给数据源里面的出生日期
        mResponseStaffInfo.birthday = TimeUtils.setStringToDate(time + " 00:00:00",
            "yyyy-MM-dd HH:mm:ss");
      }
    });
  }

  @Override
  public void onDestroy() {
    // Clearing the shared list keeps these cards from carrying into the next screen that reads it;
    // after a tv_id click this is the same object as mResponseStaffInfo's list.
    Na517Application.getInstance().certificateInfoList.clear();
    super.onDestroy();
  }


  /* (non-Javadoc)
   * @see android.app.Activity#finish()
   */
  @Override
  public void finish() {
    // Each lifecycle override pairs the platform call with an ActivityInfo tracing call.
    super.finish();
    ActivityInfo.finishActivity(getClass().getName());
  }

  @Override
  public void onPause() {
    ActivityInfo.pauseActivity(getClass().getName());
    super.onPause();
  }

  @Override
  public void onStart() {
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
