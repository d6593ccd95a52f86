/*
 * Describes one user account as exchanged in JSON. It covers login and security-password fields,
 * contact details with verification flags and dates, real-name status, identity documents,
 * addresses, links, the enterprise/TMC list and TMC settings. Every field carries a JSONField name
 * equal to its own name, which pins the keys to these exact spellings. Getters and setters pass
 * values straight through with no checks or copies. Numeric status codes sit beside separate
 * description strings that the class never keeps in step.
 */
package com.na517.selectpassenger.model.user;

import com.lanvedor.model.TmcSettingInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoTo implements Serializable {
    @JSONField(name = "userNO")
    public String userNO;

    @JSONField(name = "userName")
    public String userName;

    /**
     * Read and written as a plain String under the key password; nothing here hashes or masks it.
     */
    @JSONField(name = "password")
    public String password;

    /**
     * Separate from password. isSecurityPWDEffect reports whether one is set, and spstate whether
     * it must be entered after booking.
     */
    @JSONField(name = "securityPassword")
    public String securityPassword; //安全密码

    @JSONField(name = "telephone")
    public String telephone;

    @JSONField(name = "email")
    public String email;

    /**
     * Numeric code; stateName holds its text separately and is not derived from it.
     */
    @JSONField(name = "state")
    public int state;

    @JSONField(name = "stateName")
    public String stateName;

    /**
     * Times stay as strings exactly as received; nothing here parses or formats them.
     */
    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "modifyTime")
    public String modifyTime;

    @JSONField(name = "isDelete")
    public int isDelete;

    @JSONField(name = "modifyUser")
    public String modifyUser;

    @JSONField(name = "spstate")
    public int spstate;//预定后改签是否输入安全密码 1需要输入 2不需要输入

    @JSONField(name = "isSecurityPWDEffect")
    public int isSecurityPWDEffect;//1、已设置安全密码 -1、未设置

    @JSONField(name = "isSecurityPWDEffectDesc")
    public String isSecurityPWDEffectDesc;//是否设置安全密码

    @JSONField(name = "thirdUserNO")
    public String thirdUserNO;//第三方用户号

    @JSONField(name = "thirdUserName")
    public String thirdUserName;//第三方用户名

    @JSONField(name = "isEmailAuthedDesc")
    public String isEmailAuthedDesc;//邮箱认证 未认证

    /**
     * Holds the code, while isEmailAuthedDesc holds display text; setting one never updates the
     * other.
     */
    @JSONField(name = "isEmailAuthed")
    public int isEmailAuthed;//邮箱认证 未认证

    /**
     * Key spelled isTelephoneAuthedDes, without the trailing c that isEmailAuthedDesc has;
     * incoming JSON must use this exact spelling to fill the field.
     */
    @JSONField(name = "isTelephoneAuthedDes")
    public String isTelephoneAuthedDes;//电话认证

    @JSONField(name = "isTelephoneAuthed")
    public int isTelephoneAuthed;//电话认证 未认证

    @JSONField(name = "emailCheckDate")
    public String emailCheckDate;

    @JSONField(name = "tellCheckDate")
    public String tellCheckDate;

    @JSONField(name = "hashkey")
    public String hashkey;

    @JSONField(name = "isAccountAuthed")
    public int isAccountAuthed; //是否完成实名：1-通过，-1-不通过

    @JSONField(name = "isAccountAuthedsDesc")
    public String isAccountAuthedsDesc; //实名认证描述

    /**
     * Declared as ArrayList, not List, so the setter accepts only ArrayList instances.
     */
    @JSONField(name = "identityCardInfoBoList")
    public ArrayList<IdentityCardInfoTo> identityCardInfoBoList;

    @JSONField(name = "addressInfoBoList")
    public ArrayList<AddressInfoTo> addressInfoBoList;

    @JSONField(name = "linkInfoBoList")
    public List<LinkInfoTo> linkInfoBoList;

    @JSONField(name = "entAndTmcShortInfoList")
    public List<EntAndTmcShortInfo> entAndTmcShortInfoList;

    @JSONField(name = "oldTell")
    public String oldTell;

    @JSONField(name = "secuPassApplScen")
    public String secuPassApplScen;  //安全密码应用范围 10改密码 11改签

    /**
     * Unlike most fields it has no getter or setter; callers use the field directly.
     */
    @JSONField(name = "tmcSettingInfoTo")
    public TmcSettingInfoTo tmcSettingInfoTo;

    /**
     * Returns the same list object as getEntAndTmcShortInfoList under another name, or null if
     * none was set.
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShorInfo(){
        return entAndTmcShortInfoList;
    }

    /**
     * From here down, each getter returns the stored field and each setter overwrites it without
     * validation. Null strings and codes outside the documented values therefore pass through
     * unchanged.
     */
    public String getUserNO() {
        return userNO;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTellCheckDate() {
        return tellCheckDate;
    }

    public void setTellCheckDate(String tellCheckDate) {
        this.tellCheckDate = tellCheckDate;
    }

    /**
     * Returns only the numeric status; the matching text comes from getIsTelephoneAuthedDes.
     */
    public int getIsTelephoneAuthed() {
        return isTelephoneAuthed;
    }

    public void setIsTelephoneAuthed(int isTelephoneAuthed) {
        this.isTelephoneAuthed = isTelephoneAuthed;
    }

    public String getIsTelephoneAuthedDes() {
        return isTelephoneAuthedDes;
    }

    public void setIsTelephoneAuthedDes(String isTelephoneAuthedDes) {
        this.isTelephoneAuthedDes = isTelephoneAuthedDes;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailCheckDate() {
        return emailCheckDate;
    }

    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    public int getIsEmailAuthed() {
        return isEmailAuthed;
    }

    public void setIsEmailAuthed(int isEmailAuthed) {
        this.isEmailAuthed = isEmailAuthed;
    }

    public String getIsEmailAuthedDesc() {
        return isEmailAuthedDesc;
    }

    public void setIsEmailAuthedDesc(String isEmailAuthedDesc) {
        this.isEmailAuthedDesc = isEmailAuthedDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    /**
     * Returns 1 or -1 as documented on the field, or 0 when the key was absent from the JSON.
     */
    public int getIsSecurityPWDEffect() {
        return isSecurityPWDEffect;
    }

    public void setIsSecurityPWDEffect(int isSecurityPWDEffect) {
        this.isSecurityPWDEffect = isSecurityPWDEffect;
    }

    public String getIsSecurityPWDEffectDesc() {
        return isSecurityPWDEffectDesc;
    }

    public void setIsSecurityPWDEffectDesc(String isSecurityPWDEffectDesc) {
        this.isSecurityPWDEffectDesc = isSecurityPWDEffectDesc;
    }

    public String getThirdUserNO() {
        return thirdUserNO;
    }

    public void setThirdUserNO(String thirdUserNO) {
        this.thirdUserNO = thirdUserNO;
    }

    /**
     * Per the field's comment, 1 means real-name verification passed and -1 means it did not; 0 is
     * the int default when the key is absent.
     */
    public int getIsAccountAuthed() {
        return isAccountAuthed;
    }

    public void setIsAccountAuthed(int isAccountAuthed) {
        this.isAccountAuthed = isAccountAuthed;
    }

    public String getIsAccountAuthedsDesc() {
        return isAccountAuthedsDesc;
    }

    public void setIsAccountAuthedsDesc(String isAccountAuthedsDesc) {
        this.isAccountAuthedsDesc = isAccountAuthedsDesc;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getHashkey() {
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        this.hashkey = hashkey;
    }

    public ArrayList<IdentityCardInfoTo> getIdentityCardInfoBoList() {
        return identityCardInfoBoList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setIdentityCardInfoBoList(ArrayList<IdentityCardInfoTo> identityCardInfoBoList) {
        this.identityCardInfoBoList = identityCardInfoBoList;
    }

    public ArrayList<AddressInfoTo> getAddressInfoBoList() {
        return addressInfoBoList;
    }

    public void setAddressInfoBoList(ArrayList<AddressInfoTo> addressInfoBoList) {
        this.addressInfoBoList = addressInfoBoList;
    }

    public List<LinkInfoTo> getLinkInfoBoList() {
        return linkInfoBoList;
    }

    public void setLinkInfoBoList(List<LinkInfoTo> linkInfoBoList) {
        this.linkInfoBoList = linkInfoBoList;
    }

    public List<EntAndTmcShortInfo> getEntAndTmcShortInfoList() {
        return entAndTmcShortInfoList;
    }

    /**
     * Stores the list as given; getEntAndTmcShorInfo then returns that same list too.
     */
    public void setEntAndTmcShortInfoList(List<EntAndTmcShortInfo> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }

    public String getOldTell() {
        return oldTell;
    }

    public void setOldTell(String oldTell) {
        this.oldTell = oldTell;
    }

    public int getSpstate() {
        return spstate;
    }

    /**
     * Accepts any int, although the field comment describes only 1 and 2.
     */
    public void setSpstate(int spstate) {
        this.spstate = spstate;
    }

    public String getSecuPassApplScen() {
        return secuPassApplScen;
    }

    /**
     * Takes the scenario code as a String, e.g. "10" or "11" per the field comment, not as an int.
     */
    public void setSecuPassApplScen(String secuPassApplScen) {
        this.secuPassApplScen = secuPassApplScen;
    }

}
