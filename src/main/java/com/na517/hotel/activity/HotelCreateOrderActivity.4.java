package com.na517.hotel.activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements HotelCreateOrderContract.View,
        View.OnClickListener
        ,RenderPageSingleSelectPopwindow.OnItemClickListener
        , TSStandardTypeFragment.IStandardTypeChangeListener
        ,HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult{



    private TextView mOrderNotesTv;
    /*成本中心*/
    private TextView mTvCostCenterName;


    /*住客*/
    private InScrollListView mListViewOccupancy;
    private HotelGuestAdapter mHotelGuestAdapter;


    private BaseListAdapter<HotelSpellHouseInfo> mSpellAdapter;


    private TextView mSelectContactEt;

    private EditText mContactNumberEt;

    /**
     * This map is static, so it is shared by every instance. Its key order determines how the
     * packed remark indices resolve.
     */
    public static LinkedHashMap<String, ArrayList<String>> remarkDatas = new LinkedHashMap<>();

    private int travelType = 0;
    private int mBusinessPersonalTag = 0;

    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /*费用中心*/
    private CCInitCostCenterModel centerModel;
    private ArrayList<CCCostInfoModel> costInfoModels;
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;
    public ArrayList<Integer> remarkSelectIndex = new ArrayList<> ();
    private String contactStaffId;
    private String remarkContent;
    private String personalRemarkContent;

    private boolean isSpellOpen = false;
    private boolean isSpelling = false;

    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;

    /**
     * Each room in split-room mode is padded to this many guest slots.
     */
    private int maxCheckInCount =  2;
    /**
     * This is the index of the room whose guests are being picked. Duplicate checks skip it, and
     * results are written into it.
     */
    private int houseOrderNum = 0;

    private CCCostCenterSettings mCostcenterSetting;

    //是否必选成本中心族
    private boolean isMustCostCenter = false; //默认不必选
    /**
     * Set once guests have been filled from a picker. It is cleared only when the staff picker
     * (10002) is cancelled.
     */
    private boolean isPassengerReSelect = false; //是否是重新填充人员

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result only resets isPassengerReSelect for the staff picker (10002). All
        // other earlier selections stay as they were.
        if (resultCode != RESULT_OK) {
            if (requestCode == 10002) {
                isPassengerReSelect = false;
            }
            return;
        }
        switch (requestCode) {
            case  260://费用中心
               // costInfoModels is replaced even when the result holds none. mCCostCenterInfovos
               // is only replaced when costLists is present.
               ArrayList<CCBusinessCostCenter> businessCostCenters = (ArrayList<CCBusinessCostCenter>) data.getSerializableExtra("costLists");
               costInfoModels = (ArrayList<CCCostInfoModel>) data.getSerializableExtra("costModelLists");
                if (businessCostCenters != null) {
                    if (mCCostCenterInfovos == null) {
                        mCCostCenterInfovos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
                    }
                    mCCostCenterInfovos.clear();
                    mCCostCenterInfovos.addAll(presenter.convertToCenterInfoVo(businessCostCenters));
                }
                data.getBooleanExtra("checkResult", false);
                if (costInfoModels != null && !costInfoModels.isEmpty()) {
                    SpannableStringBuilder costCenterBuilder = new SpannableStringBuilder();
                    for (int i = 0; i < costInfoModels.size(); i++) {
                        String coscenterName = costInfoModels.get(i).costCenterName;
                        if (!StringUtils.isEmpty(coscenterName)) {
                            // Names are separated by "," with none after the last. For example,
                            // "A" and "B" give "A,B".
                            if (i != (costInfoModels.size() - 1)) { // 各个成本中心之间使用，隔开
                                coscenterName = coscenterName + ",";
                            }
                            costCenterBuilder.append(coscenterName);
                        }
                    }
                    // If every name is empty, the label keeps its placeholder or previous text.
                    if (!TextUtils.isEmpty(costCenterBuilder)) {
                        mTvCostCenterName.setText(costCenterBuilder);
                        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
                break;

            case 10001://选择联系人
                addContact(data.getExtras());
                break;
            case 10002://选择员工
                addCheckInGuest(data.getExtras());
                break;
            // Handled the same way as 10002. A cancel here does not reset isPassengerReSelect.
            case 10003:
                addCheckInGuest(data.getExtras());
                break;
            case 23:
                fetchRemarkDataFromIntent(data);
                break;
        }
    }

    /**
     * 清除费用中心信息
     */
    private void clearCostCenter() {
        // Clears the cost center choice and resets the label to its grey placeholder. This forces
        // a new selection.
        if(mCCostCenterInfovos != null){
            mCCostCenterInfovos.clear();
        }
        centerModel = null;
        costInfoModels = null;
        mTvCostCenterName.setText("选择成本中心");
        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_a5a5a5));
    }

    /**
     * 填充联系人  ---从页面返回值
     */
    public void addContact(Bundle bundleContactor ) {
        if (bundleContactor != null) {
            ArrayList<CommonPassenger> contactorChoiceList =
                    (ArrayList<CommonPassenger> ) bundleContactor.getSerializable("SelectPassenger");
            if (contactorChoiceList == null || contactorChoiceList.isEmpty()){
                return;
            }
            CommonPassenger commonPassenger = contactorChoiceList.get(0);
            // A contact without a StaffID gets an empty id, so the phone is shown unmasked.
            if (commonPassenger.staffTMCInfo != null && commonPassenger.staffTMCInfo.StaffID != null) {
                contactStaffId = commonPassenger.staffTMCInfo.StaffID;
            } else {
                contactStaffId = "";
            }
            mSelectContactEt.setText(commonPassenger.PassengerName);
            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
            if (commonPassenger.Phone != null) {
                if (contactStaffId != null && !contactStaffId.isEmpty()) {
                    // Phones of contacts that have a staff id are masked. A manually entered
                    // contact's phone is shown as is.
                    mContactNumberEt.setText(StringUtils.hideIdCardNum(commonPassenger.Phone, -1));
                } else {
                    mContactNumberEt.setText(commonPassenger.Phone);
                }
            } else {
                mContactNumberEt.setText("");
            }
        }
    }

    /**
     * 填充默认联系人
     */
    public void addDefaultContact() {
        // The default contact is the logged-in account, with its phone masked.
        contactStaffId = AccountInfo.getAccountInfo(mContext).staffId;
        mSelectContactEt.setText(AccountInfo.getAccountInfo(mContext).staffName);
        mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
        if (AccountInfo.getAccountInfo(mContext).phone != null) {
            mContactNumberEt.setText(StringUtils.hideIdCardNum(AccountInfo.getAccountInfo(mContext).phone,-1));
        } else {
            mContactNumberEt.setText("");
        }

    }

    /**
     * 填充被住人员
     */
    public void  addCheckInGuest(Bundle bundlePassenger){
        if (bundlePassenger != null) {
            // Any returned guest selection drops the chosen cost center, so it must be picked
            // again afterwards.
            clearCostCenter();
            ArrayList<CommonPassenger> backSelectList = (ArrayList<CommonPassenger>)bundlePassenger
                    .getSerializable("SelectPassenger");
            // In split-room mode, a picked staff member already placed in another room rejects the
            // whole selection. The room being edited (houseOrderNum) is excluded because its
            // guests are about to be replaced. Guests without a StaffID are never compared.
            if (isSpelling && backSelectList != null && !backSelectList.isEmpty()) {
                for (int k = 0; k < backSelectList.size(); k++) {
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        if (i != houseOrderNum) {
                            for(CommonPassenger passenger : hotelSpellHouseInfoList.get(i).houseGuests) {
                                if (StringUtils.isNotEmpty(passenger.PassengerName) && passenger.staffTMCInfo != null && StringUtils.isNotEmpty(passenger.staffTMCInfo.StaffID)
                                        && backSelectList.get(k).staffTMCInfo != null && passenger.staffTMCInfo.StaffID.equals(backSelectList.get(k).staffTMCInfo.StaffID)) {
                                    ToastUtils.showMessage("入住人选择重复，请重新选择入住人");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            boolean containNormalStaff = false ;
            boolean containOutStaff =false;
            for(CommonPassenger commonPassenger : backSelectList){
                if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0){
                    containNormalStaff = true;
                }
                if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1){
                    containOutStaff = true;
                }
            }
            // Mixing external (isOuterContact == 1) and regular (0) guests is only stopped when
            // the default settings have enableCostExternalContact == 1. Otherwise the mix is
            // accepted as is.
            if(containOutStaff && containNormalStaff
                    && CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1){
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "外部员工和正式员工不能同时选择","取消","确认");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Confirming keeps only the external contacts. Cancelling changes no
                        // guests, but the cost center was already cleared above.
                        mPassengerChoiceList.clear();
                        for(CommonPassenger commonPassenger : backSelectList){
                            if (commonPassenger.passenger.isOuterContact == 1){
                                mPassengerChoiceList.add(commonPassenger);
                            }
                        }
                        if (isSpelling && isSpellOpen) {
                            for (int j = 0; j < hotelSpellHouseInfoList.size(); j++) {
                                if (j == houseOrderNum) {
                                    ArrayList<CommonPassenger> houseGuests = hotelSpellHouseInfoList.get(j).houseGuests;
                                    if (houseGuests != null) {
                                        int count = 0;
                                        for(CommonPassenger commonPassenger : backSelectList){
                                            if (commonPassenger.passenger.isOuterContact == 1){
                                                // Slots are overwritten in place starting at index
                                                // 0. Slots past the number of external guests keep
                                                // their earlier occupants. set() needs the room list
                                                // to already hold at least that many entries.
                                                houseGuests.set(count,commonPassenger);
                                                count++;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            mSpellAdapter.notifyDataSetChanged();
                        }
                        updateCreateOrderInfo();
                        updateOrderFee();
                        mHotelGuestAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }else{
                if (isSpelling) {
                    mPassengerChoiceList.clear();
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        if (i == houseOrderNum) {
                            ArrayList<CommonPassenger> houseGuests = hotelSpellHouseInfoList.get(i).houseGuests;
                            houseGuests.clear();
                            houseGuests.addAll(backSelectList);
                            // Pads the room up to maxCheckInCount with blank passengers. For
                            // example, a maximum of 2 with 1 pick adds 1 blank. Blanks have no
                            // PassengerName, so the loop below leaves them out.
                            if (maxCheckInCount - backSelectList.size() > 0) {
                                for (int j = 0; j < maxCheckInCount - backSelectList.size(); j++) {
                                    CommonPassenger commonPassenger = new CommonPassenger();
                                    houseGuests.add(commonPassenger);
                                }
                            }
                            break;
                        }
                    }

                    // Rebuilds the flat guest list from every room so that fee and rule checks see
                    // all named guests.
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        for (int j = 0; j < hotelSpellHouseInfoList.get(i).houseGuests.size(); j++) {
                            if (StringUtils.isNotEmpty(hotelSpellHouseInfoList.get(i).houseGuests.get(j).PassengerName)) {
                                mPassengerChoiceList.add(hotelSpellHouseInfoList.get(i).houseGuests.get(j));
                            }
                        }

                    }
                }else{
                    mPassengerChoiceList.clear();
                    mPassengerChoiceList.addAll(backSelectList);
                }
                if (mPassengerChoiceList != null) {
                    isPassengerReSelect = true;
                    if(!isSpelling){
                        mListViewOccupancy.setVisibility(View.VISIBLE);
                    }
                    // For mBusinessPersonalTag 1, the first guest becomes the contact. The phone
                    // is masked only for a non-external guest with a staff id.
                    if(mBusinessPersonalTag == 1){
                        mHotelGuestAdapter.notifyDataSetChanged();
                        if( mPassengerChoiceList != null && mPassengerChoiceList.size()>0){
                            if (mPassengerChoiceList.get(0).staffTMCInfo != null) {
                                contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
                            }
                            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
                            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
                            if (mPassengerChoiceList.get(0).passenger.isOuterContact !=1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone,-1));
                            } else if (mPassengerChoiceList.get(0).Phone != null) {
                                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                            } else {
                                mContactNumberEt.setText("");
                            }
                        }
                    }
                    refreshGustAdapter();
                    updateOrderFee();
                    // The apply match runs only for mBusinessPersonalTag 0.
                    if(mBusinessPersonalTag == 0) MatchRuleCompont.selectHotelApply(getStandardInfo(false),this);
                }
            }
        }
    }



    /**
     * 校验规则/成本中心/客人和联系人重填提醒
     */
    public void rulerDetact(){
        if(mBusinessPersonalTag == 0 && isMustCostCenter){
            if(mCCostCenterInfovos == null || mCCostCenterInfovos.isEmpty()){
                //仅含外部员工时按成本中心设置决定是否必选
                boolean containOutStaff = false;
                boolean containNormalStaff = false;
                for(CommonPassenger passenger : mPassengerChoiceList){
                    if (!containNormalStaff && passenger.passenger.isOuterContact == 0){
                        containNormalStaff = true;
                    }
                    if (!containOutStaff && passenger.passenger.isOuterContact == 1){
                        containOutStaff = true;
                    }
                }
                // A missing cost center blocks the order unless every guest is an external
                // contact, there is at least one guest, and the cost center settings say
                // enableCostExternalContact == 0.
                if((containNormalStaff || !containOutStaff)
                        || mCostcenterSetting == null
                        || mCostcenterSetting.enableCostExternalContact != 0){
                    ToastUtils.showMessage("请选择成本中心");
                    return;
                }
            }
        }
        // For an isAttnRole account with a non-zero travelType, the company's control status is
        // fetched first. The loading dialog is closed in the callback before either branch runs.
        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && travelType != 0) {
            showLoadingDialog();
            MatchRuleCompont.isInControl(AccountInfo.getAccountInfo(mContext).companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    dismissLoadingDialog();
                    // A controlled company goes through the hotel rule check. An uncontrolled one
                    // creates the order directly.
                    if(isControl){
                        checkHotelRule();
                    }else{
                        //联系电话为空时用第一位入住人填充联系人
                        if(mPassengerChoiceList != null && mPassengerChoiceList.size()>0 &&
                                mPassengerChoiceList.get(0).staffTMCInfo != null && TextUtils.isEmpty(mContactNumberEt.getText())){
                            contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
                            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
                            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
                            if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone,-1));
                            } else if (mPassengerChoiceList.get(0).Phone != null) {
                                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                            } else {
                                mContactNumberEt.setText("");
                            }
                        }
                        createOrder();
                    }
                }
            });
        } else {
            // travelType 0 skips the rule check entirely.
            if(travelType == 0){
                if(isSpelling){
                    mSpellAdapter.notifyDataSetChanged();
                }else{
                    if(mHotelGuestAdapter != null) mHotelGuestAdapter.notifyDataSetChanged();
                }
                createOrder();
            }else{
                checkHotelRule();
            }
        }
    }

    /**
     * In single-room mode the guest list is hidden when no guests are chosen.
     */
    public void refreshGustAdapter(){
        if(isSpelling){
            mSpellAdapter.notifyDataSetChanged();
        }else{
            if(mPassengerChoiceList != null && mPassengerChoiceList.size()>0){
                mListViewOccupancy.setVisibility(View.VISIBLE);
            }else{
                mListViewOccupancy.setVisibility(View.GONE);
            }
            mHotelGuestAdapter.notifyDataSetChanged();
        }
    }

    public void fetchRemarkDataFromIntent(Intent data){
        boolean isRemarkContentChanged = data.getBooleanExtra("hasResultChange", false);
        if (isRemarkContentChanged) {
            remarkSelectIndex.clear();
            ArrayList<Integer> tempSelectList = (ArrayList<Integer>) data.getExtras().getSerializable("select_list");
            remarkContent = "";
            personalRemarkContent = "";
            if (tempSelectList != null && tempSelectList.size() > 0) {
                remarkSelectIndex.addAll(tempSelectList);
                // groupId indexes the keys in the map's insertion order. remarkDatas must keep the
                // same group order it had when the indices were produced, or the wrong group is
                // read.
                ArrayList<String> key = new ArrayList<>(remarkDatas.keySet());
                for (int i = 0; i < remarkSelectIndex.size(); i++) {
                    // An index whose group or child does not exist throws here and is skipped. The
                    // remaining selected remarks are still processed.
                    try {
                        // 高位为分组序号，低20位为组内序号
                        int index = remarkSelectIndex.get(i);
                        // The stored index packs the group number above bit 20 and the position
                        // inside the group in the low 20 bits. For example, 2097157 = (2 << 20) |
                        // 5 gives groupId 2 and childId 5. Clearing the group bits leaves only the
                        // child position, which assumes childId stays below 2^20.
                        int groupId = (index) >> 20;
                        int childId = (index) & (~(groupId << 20));
                        List<String> childrelst = remarkDatas.get(key.get(groupId));
                        if (childrelst.get(childId) != null) {
                            // Remarks are joined with ";" and there is no leading separator. For
                            // example, "A" and "B" give "A;B".
                            if (i == 0) {
                                remarkContent = (remarkContent + childrelst.get(childId));
                            } else {
                                remarkContent = (remarkContent + ";" + childrelst.get(childId));
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            }
            personalRemarkContent = data.getExtras().getString("personalRemarkContent");
            // If the result carries no personalRemarkContent, the notes label keeps its previous
            // text.
            if (remarkContent != null && personalRemarkContent != null) {
                if (remarkContent.isEmpty() && personalRemarkContent.isEmpty()) {
                    mOrderNotesTv.setText("");
                } else if (!remarkContent.isEmpty() && !personalRemarkContent.isEmpty()) {
                    // When both parts are present, each one ends with ";". For example, "A;B" and
                    // "C" give "A;B;C;".
                    mOrderNotesTv.setText(remarkContent + ";" + personalRemarkContent + ";");
                } else if (!remarkContent.isEmpty()) {
                    mOrderNotesTv.setText(remarkContent);
                } else if (!personalRemarkContent.isEmpty()) {
                    mOrderNotesTv.setText(personalRemarkContent);
                }
            }
        }
    }
}
