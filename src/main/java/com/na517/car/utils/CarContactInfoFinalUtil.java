/*
 * Keeps a local LitePal table of contacts keyed by phone number and builds the contact list shown
 * to the user, with the signed-in account first. saveContract works as an upsert on
 * CommonContactPhone, and getContractInfo reads the stored rows back newest first.
 */
package com.na517.car.utils;

import android.content.ContentValues;
import android.content.Context;

import com.na517.car.model.account.CarAccountInfo;
import com.na517.selectpassenger.model.response.ContractInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CarContactInfoFinalUtil {

    public static void saveContract(ContractInfo mInfoModel){
        List<ContractInfo> mAllInfo = LitePal
                .select("*")
                .where("CommonContactPhone = ?",mInfoModel.commonContactPhone)
                .find(ContractInfo.class);
        // An existing phone number updates name, time and staff number on every matching row
        // instead of inserting another row. The phone itself is left unchanged.
        if(mAllInfo.size() > 0){
            ContentValues values = new ContentValues();
            values.put("commonContactName",mInfoModel.getCommonContactName());
            values.put("time",mInfoModel.getTime());
            values.put("staffNo",mInfoModel.staffNo);
            LitePal.updateAll(ContractInfo.class,values,"CommonContactPhone = ?",mInfoModel.commonContactPhone);
        }else {
            mInfoModel.save();
        }
    }

    /**
     * Returns at most 100 entries. The first is the current account built from CarAccountInfo,
     * which is not stored. Up to 99 saved contacts follow, sorted by time descending.
     */
    public static List<ContractInfo> getContractInfo(Context mContext) {
        List<ContractInfo> mContactInfoList = new ArrayList<>();
        ContractInfo AccountInfo = new ContractInfo();
        AccountInfo.commonContactName = CarAccountInfo.getAccountInfo().getStaffName();
        AccountInfo.commonContactPhone = CarAccountInfo.getAccountInfo().getmInfoTo().telephone;
        AccountInfo.staffNo = CarAccountInfo.getAccountInfo().getmStaffIDForPay();
        mContactInfoList.add(AccountInfo);
        List<ContractInfo> mAllInfo = LitePal
                .select("*")
                .limit(99)
                .order("time desc")
                .find(ContractInfo.class);
        if(mAllInfo != null){
            mContactInfoList.addAll(mAllInfo);
        }

        return mContactInfoList;
    }
}
