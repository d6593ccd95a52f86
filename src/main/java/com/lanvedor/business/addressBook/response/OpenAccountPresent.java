/*
 * Fetches a company's staff who have no user account yet, groups them for display, and opens
 * accounts for a chosen set of them, reporting each step to the IOpenAccount view given to the
 * constructor. getStaffList sends a queryNotOpenStaff request; the reply's staffInfoTos array is
 * parsed into StaffInfoBo objects, which convertModel folds into one OpenAccountModel per first
 * pinyin letter before they go to the view. openAccount turns the selected staff into one batch
 * helpStaffToUserBatch request; on full or partial success, updateStaffInfo writes the returned
 * user numbers into the local StaffTable rows before the view is told. Both requests show a
 * loading dialog when they start and dismiss it on success or error, and errors appear as a toast.
 */
package com.lanvedor.business.addressBook.response;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.IOpenAccount;
import com.lanvedor.business.addressBook.model.OpenAccountModel;
import com.lanvedor.business.addressBook.requst.InAppAllStaffAcountInfoVo;
import com.lanvedor.business.addressBook.requst.InAppStaffAcountInfoVo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.StaffTable;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class OpenAccountPresent {

  /**
   * Receives the loading, result and completion calls from both request callbacks, so it is used
   * after the request methods have returned.
   */
  private IOpenAccount mOpenAccount;

  public OpenAccountPresent(IOpenAccount openAccount) {
    mOpenAccount = openAccount;
  }

  /**
   * @Description: 判断该公司的员工是否已有缓存
   */
  private boolean haveCache(String companyNO) {
    // Counts cached StaffTable rows whose companyNO equals the argument; true as soon as at least
    // one row exists.
    return CacheDataSupport.find(StaffTable.class, "companyNO = ?", new String[]{companyNO}).size() > 0;
  }

  public void getStaffList(Context context, String companyNo) {
    // Loads straight from the network.
    getStaffListFromNet(context, companyNo);
  }

  /**
   * @Title: getStaffListFromNet
   * @Description: 查询未开户员工列表
   */
  private void getStaffListFromNet(Context context, final String companyNo) {
    InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
    inCurrentStaffSimpleInfoVo.companyNO = companyNo;
    NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryNotOpenStaff", inCurrentStaffSimpleInfoVo, new ResponseCallback() {
      @Override
      public void onLoading() {
        mOpenAccount.showLoadingDialog();
      }

      @Override
      public void onSuccess(String result) {
        mOpenAccount.dismissLoadingDialog();
        // The reply is a JSON object whose staffInfoTos array holds one staff object per entry;
        // each entry is re-read as its JSON string and parsed into a StaffInfoBo.
        JSONArray staffArray = JSON.parseObject(result).getJSONArray("staffInfoTos");
        int size = staffArray.size();
        ArrayList<StaffInfoBo> staffInfoBos = new ArrayList<>();
        for (int i = 0; i < size; i++) {
          staffInfoBos.add(JSON.parseObject(staffArray.getString(i), StaffInfoBo.class));
        }
        // The view gets the grouped and ordered list, not the raw staff list.
        mOpenAccount.notifyOpenAccountQueryResult(convertModel(staffInfoBos));
      }

      @Override
      public void onError(ErrorInfo error) {
        mOpenAccount.dismissLoadingDialog();
        ToastUtils.showMessage(error.getMessage());
      }
    });
  }

  /**
   * @Title: convertModel
   * @Description: 按姓名拼音首字母分组，同一员工的多个部门合并显示
   */
  private ArrayList<OpenAccountModel> convertModel(ArrayList<StaffInfoBo> staffLists) {
    // Maps each first letter to its group, while charLists records which letters have been seen
    // and later fixes the output order.
    HashMap<String, OpenAccountModel> firstLetterAndStaffInfoToHashMap = new HashMap<>();
    ArrayList<String> charLists = new ArrayList<>();
    for (StaffInfoBo staffInfoBo : staffLists) {
      // A null namePY, or one made only of spaces, falls into the "#" group; for example "zhang
      // san" becomes "zhangsan" and gives "Z".
      String firstLetter = "#";
      if (staffInfoBo.namePY != null) {
        String temp = staffInfoBo.namePY.replaceAll(" ", "");
        if (temp.length() >= 1) {
          firstLetter = temp.substring(0, 1).toUpperCase();// 取拼音的首字母
        }
      }
      OpenAccountModel openAccountModel;
      ArrayList<StaffInfoBo> staffInfoBos;
      // The first staff with a letter creates a new group; later staff with the same letter reuse
      // that group's list.
      if (!charLists.contains(firstLetter)) {
        charLists.add(firstLetter);
        openAccountModel = new OpenAccountModel();
        staffInfoBos = new ArrayList<>();
      } else {
        openAccountModel = firstLetterAndStaffInfoToHashMap.get(firstLetter);
        staffInfoBos = openAccountModel.staffInfoBoList;
      }
      // A staffNO already in the group is not added again; its departments are joined instead,
      // e.g. "Sales" then "HR" gives "Sales,HR". Merging only happens within the same letter
      // group.
      boolean isInclude = false;
      for (StaffInfoBo tempStaff : staffInfoBos) {
        if (tempStaff.staffNO.equals(staffInfoBo.staffNO)) {
          isInclude = true;
          tempStaff.deptName = tempStaff.deptName + "," + staffInfoBo.deptName;
        }
      }
      if (!isInclude) {
        staffInfoBos.add(staffInfoBo);
      }
      // For a new group these assignments attach the fresh list and letter; for an existing one
      // they reassign the same values.
      openAccountModel.firstLetter = firstLetter;
      openAccountModel.staffInfoBoList = staffInfoBos;
      firstLetterAndStaffInfoToHashMap.put(firstLetter, openAccountModel);
    }
    // String order puts "#" before letters, so it is moved to the end after sorting: letters Z, #,
    // A become A, Z, #.
    Collections.sort(charLists);
    if (charLists.contains("#")) {
      charLists.remove("#");
      charLists.add("#");
    }
    ArrayList<OpenAccountModel> openAccountModelList = new ArrayList<>();
    for (String letter : charLists) {
      openAccountModelList.add(firstLetterAndStaffInfoToHashMap.get(letter));
    }
    return openAccountModelList;
  }

  /**
   * @Title: openAccount
   * @Description:  员工开户
   */
  public void openAccount(Context context, String companyNo, ArrayList<StaffInfoBo> staffInfobos) {
    // One request entry per selected staff, all tied to the same company number.
    ArrayList<InAppStaffAcountInfoVo> accountLists = new ArrayList<>();
    for (StaffInfoBo staffInfoBo : staffInfobos) {
      InAppStaffAcountInfoVo inAppStaffAcountInfoVo = new InAppStaffAcountInfoVo();
      inAppStaffAcountInfoVo.companyNO = companyNo;
      inAppStaffAcountInfoVo.name = staffInfoBo.name;
      // Every entry uses openType 1 and takes its TMC number from the application's current
      // account info.
      inAppStaffAcountInfoVo.openType = 1;
      inAppStaffAcountInfoVo.phone = staffInfoBo.phone;
      inAppStaffAcountInfoVo.phoneCountry = staffInfoBo.phoneCountry;
      inAppStaffAcountInfoVo.phoneStateCode = staffInfoBo.phoneStateCode;
      inAppStaffAcountInfoVo.staffNO = staffInfoBo.staffNO;
      inAppStaffAcountInfoVo.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
      accountLists.add(inAppStaffAcountInfoVo);
    }
    InAppAllStaffAcountInfoVo inAppAllStaffAcountInfoVo = new InAppAllStaffAcountInfoVo();
    inAppAllStaffAcountInfoVo.appAllStaffAcountInfoList = accountLists;
    NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "helpStaffToUserBatch", inAppAllStaffAcountInfoVo, new ResponseCallback() {
      @Override
      public void onLoading() {
        mOpenAccount.showLoadingDialog();
      }

      @Override
      public void onSuccess(String result) {
        mOpenAccount.dismissLoadingDialog();
        JSONObject jsonObject = JSON.parseObject(result);
        // Per the toast texts, 1 means every account opened, 2 means some did and 0 means none
        // did; only 1 and 2 update the cache and notify the view, 0 only shows a toast, and any
        // other code does nothing further.
        int openCode = jsonObject.getIntValue("openCode");
        if (openCode == 1) {
          updateStaffInfo(jsonObject.getString("staffUserNO"));
          ToastUtils.showMessage("员工开户成功");
          mOpenAccount.notifyOpenAccountResult();
        } else if (openCode == 2) {
          updateStaffInfo(jsonObject.getString("staffUserNO"));
          ToastUtils.showMessage("部分用户成功");
          mOpenAccount.notifyOpenAccountResult();
        } else if (openCode == 0) {
          ToastUtils.showMessage("开户全部失败");
        }
      }

      @Override
      public void onError(ErrorInfo error) {
        mOpenAccount.dismissLoadingDialog();
        ToastUtils.showMessage(error.getMessage());
      }
    });
  }

  /**
   * @Title: updateStaffInfo
   * @Description: 按“员工编号-用户编号”列表更新本地员工的用户编号
   */
  private void updateStaffInfo(String staffUserNO) {
    // Expects comma-separated "staffNO-userNO" pairs, e.g. "S1-U1,S2-U2" sets userNO U1 on rows
    // with staffNO S1 and U2 on rows with S2.
    String[] staffArray = staffUserNO.split(",");
    int len = staffArray.length;
    for (int i = 0; i < len; i++) {
      // Looks up by the part before the hyphen and updates every matching local row, not just one.
      ArrayList<StaffTable> staffLists = (ArrayList<StaffTable>) StaffTable.find(StaffTable.class, "staffNO = ?", new String[]{staffArray[i].split("\\-")[0]});
      for (StaffTable staff : staffLists) {
        staff.userNO = staffArray[i].split("\\-")[1];
        staff.update();
      }
    }
  }
}
