/*
 * Holds one user's account data as received in JSON: fastjson maps each public field through its
 * @JSONField key. The class is Serializable, so whole-object serialization also needs every
 * non-null nested object to be serializable. The getters and setters read or write the fields
 * directly, except that getKeyID masks null, getEntAndTmcShortInfoList creates a list on demand
 * and getComIdentityCardInfoTos reads into the first enterprise entry. The staff, staff-setting,
 * extends and user-setting objects start as fresh instances, while tmcSettingInfoTo and the
 * enterprise list start as null.
 */
package com.lanvedor.model;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息实体
 */
public class UserInfoTo implements Serializable {
    /**
     * 邮箱
     */
    @JSONField(name = "email")
    public String email;

    /**
     * 邮箱核实时间
     */
    @JSONField(name = "emailCheckDate")
    public String emailCheckDate;

    /**
     * 是否已经邮箱验证，0=否 1=是
     */
    @JSONField(name = "isEmailAuthed")
    public int isEmailAuthed;

    /**
     * isEmailAuthed的说明
     */
    @JSONField(name = "isEmailAuthedDesc")
    public String isEmailAuthedDesc;

    /**
     * 安全密码是否生效
     */
    @JSONField(name = "isSecurityPWDEffect")
    public int isSecurityPWDEffect;

    /**
     * isSecurityPWDEffect的说明
     */
    @JSONField(name = "isSecurityPWDEffectDesc")
    public String isSecurityPWDEffectDesc;

    /**
     * 是否已经手机验证；0=否，1=是
     */
    @JSONField(name = "isTelephoneAuthed")
    public int isTelephoneAuthed;

    /**
     * 手机验证的说明
     */
    @JSONField(name = "isTelephoneAuthedDes")
    public String isTelephoneAuthedDes;

    /**
     * 标识ID
     */
    @JSONField(name = "keyID")
    public String keyID;

    /**
     * 修改日期
     */
    @JSONField(name = "modifyTime")
    public String modifyTime;

    /**
     * 修改人
     */
    @JSONField(name = "modifyUser")
    public String modifyUser;

    /**
     * 密码
     */
    @JSONField(name = "password")
    public String password;

    /**
     * 电话国别
     */
    @JSONField(name = "phoneCountry")
    public String phoneCountry;

    /**
     * 电话区号
     */
    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;

    /**
     * 安全密码
     */
    @JSONField(name = "securityPassword")
    public String securityPassword;

    /**
     * 用户性别 0：男 1：女 2：中性
     */
    @JSONField(name = "sex")
    public int sex;

    /**
     * 性别Name
     */
    @JSONField(name = "sexName")
    public String sexName;

    /**
     * 电话
     */
    @JSONField(name = "telephone")
    public String telephone;

    /**
     * 手机验证日期
     */
    @JSONField(name = "tellCheckDate")
    public String tellCheckDate;

    /**
     * No default, unlike the nested setting objects below, so it stays null until the JSON or
     * setTmcSettingInfoTo supplies one; callers must check before dereferencing.
     */
    @JSONField(name = "tmcSettingInfoTo")
    public TmcSettingInfoTo tmcSettingInfoTo;

    /**
     * 姓名
     */
    @JSONField(name = "userName")
    public String userName;

    /**
     * UserNO
     */
    @JSONField(name = "userNO")
    public String userNO;

    /**
     * Starts as a fixed fourteen-digit string and keeps it when the JSON has no birthDay key;
     * nothing here parses or validates it.
     */
    @JSONField(name = "birthDay")
    public String birthDay = "19700101000000";  //生日

    /**
     * Same JSON key as UserSettingInfoTo.secuPassApplScen, but held here as a String defaulting to
     * "" rather than an int.
     */
    @JSONField(name = "secuPassApplScen")
    public String secuPassApplScen = "";                //安全密码应用场景

    /**
     * 企业客户信息
     */
    @JSONField(name = "entAndTmcShortInfoList")
    public List<EntAndTmcShortInfo> entAndTmcShortInfoList;

    /**
     * 当前用户的所在公司信息，可能没有
     */
    @JSONField(name = "staffInfo")
    public StaffInfoTo staffInfo = new StaffInfoTo();

    /**
     * This object and the next two are created eagerly, so reading their fields needs no null
     * check unless something assigns null to the field.
     */
    @JSONField(name = "staffSettingInfoTo")
    public StaffSettingInfoTo staffSettingInfoTo = new StaffSettingInfoTo();

    @JSONField(name = "userExtendsInfoBo")
    public UserExtendsInfoTo userExtendsInfoBo = new UserExtendsInfoTo();

    /**
     * A nested settings object whose email and telephone are separate from the top-level email and
     * telephone; the setters on this class update only the top-level ones.
     */
    @JSONField(name = "userSettingInfoTo")
    public UserSettingInfoTo userSettingInfoTo = new UserSettingInfoTo();

    public String getUserName() {
        return userName;
    }

    /**
     * 拿到企业客户信息，可能没有
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShorInfo() {
        // Returns the field as stored, so the result is null when no list was ever set;
        // getEntAndTmcShortInfoList gives a non-null list instead.
        return entAndTmcShortInfoList;
    }

    /**
     * 电话
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * 电话
     *
     * @param telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Returns the raw field, which is null when the JSON carried no userNO, unlike getKeyID, which
     * substitutes "".
     */
    public String getUserNO() {
        return userNO;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 邮箱
     */
    public String getEmail() {
        return email;
    }

    /**
     * 邮箱
     *
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 邮箱核实时间
     */
    public String getEmailCheckDate() {
        return emailCheckDate;
    }

    /**
     * 邮箱核实时间
     */
    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    /**
     * 是否已经邮箱验证，0=否 1=是
     */
    public int getIsEmailAuthed() {
        return isEmailAuthed;
    }

    /**
     * 是否已经邮箱验证，0=否 1=是
     *
     * @param isEmailAuthed
     */
    public void setIsEmailAuthed(int isEmailAuthed) {
        // Stores the value as given; nothing here restricts it to 0 or 1.
        this.isEmailAuthed = isEmailAuthed;
    }

    /**
     * isEmailAuthed的说明
     */
    public String getIsEmailAuthedDesc() {
        return isEmailAuthedDesc;
    }

    /**
     * isEmailAuthed的说明
     *
     * @param isEmailAuthedDesc
     */
    public void setIsEmailAuthedDesc(String isEmailAuthedDesc) {
        this.isEmailAuthedDesc = isEmailAuthedDesc;
    }

    /**
     * 安全密码是否生效
     */
    public int getIsSecurityPWDEffect() {
        return isSecurityPWDEffect;
    }

    /**
     * 安全密码是否生效
     *
     * @param isSecurityPWDEffect
     */
    public void setIsSecurityPWDEffect(int isSecurityPWDEffect) {
        this.isSecurityPWDEffect = isSecurityPWDEffect;
    }

    /**
     * isSecurityPWDEffect的说明
     */
    public String getIsSecurityPWDEffectDesc() {
        return isSecurityPWDEffectDesc;
    }

    /**
     * isSecurityPWDEffect的说明
     *
     * @param isSecurityPWDEffectDesc
     */
    public void setIsSecurityPWDEffectDesc(String isSecurityPWDEffectDesc) {
        this.isSecurityPWDEffectDesc = isSecurityPWDEffectDesc;
    }

    /**
     * 是否已经手机验证；0=否，1=是
     */
    public int getIsTelephoneAuthed() {
        return isTelephoneAuthed;
    }

    /**
     * 是否已经手机验证；0=否，1=是
     *
     * @param isTelephoneAuthed
     */
    public void setIsTelephoneAuthed(int isTelephoneAuthed) {
        this.isTelephoneAuthed = isTelephoneAuthed;
    }

    /**
     * 手机验证的说明
     */
    public String getIsTelephoneAuthedDes() {
        return isTelephoneAuthedDes;
    }

    /**
     * 手机验证的说明
     *
     * @param isTelephoneAuthedDes
     */
    public void setIsTelephoneAuthedDes(String isTelephoneAuthedDes) {
        this.isTelephoneAuthedDes = isTelephoneAuthedDes;
    }

    /**
     * 标识ID
     */
    public String getKeyID() {
        // Maps a null keyID to "" so callers can compare or concatenate without a null check; the
        // field itself still holds null.
        return keyID == null ? "" : keyID;
    }

    /**
     * 标识ID
     *
     * @param keyID
     */
    public void setKeyID(String keyID) {
        // Stores the value unchanged, including null, which getKeyID then reports as "".
        this.keyID = keyID;
    }

    /**
     * 修改时间
     */
    public String getModifyTime() {
        return modifyTime;
    }

    /**
     * 修改时间
     *
     * @param modifyTime
     */
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * 修改人
     */
    public String getModifyUser() {
        return modifyUser;
    }

    /**
     * 修改人
     *
     * @param modifyUser
     */
    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    /**
     * 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 密码
     *
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 电话国别
     */
    public String getPhoneCountry() {
        return phoneCountry;
    }

    /**
     * 电话国别
     *
     * @param phoneCountry
     */
    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    /**
     * 电话区号
     */
    public String getPhoneStateCode() {
        return phoneStateCode;
    }

    /**
     * 电话区号
     *
     * @param phoneStateCode
     */
    public void setPhoneStateCode(String phoneStateCode) {
        this.phoneStateCode = phoneStateCode;
    }

    /**
     * 安全密码
     */
    public String getSecurityPassword() {
        return securityPassword;
    }

    /**
     * 安全密码
     *
     * @param securityPassword
     */
    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    /**
     * 性别
     */
    public int getSex() {
        return sex;
    }

    /**
     * 性别
     *
     * @param sex
     */
    public void setSex(int sex) {
        // Stores any int unchanged; values outside 0 to 2 are not rejected.
        this.sex = sex;
    }

    /**
     * 性别的名字
     */
    public String getSexName() {
        return sexName;
    }

    /**
     * 性别的名字
     *
     * @param sexName
     */
    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    /**
     * 手机验证日期
     */
    public String getTellCheckDate() {
        return tellCheckDate;
    }

    /**
     * 手机验证日期
     *
     * @param tellCheckDate
     */
    public void setTellCheckDate(String tellCheckDate) {
        this.tellCheckDate = tellCheckDate;
    }

    /**
     * Returns null until a TMC setting object is set, since the field has no default.
     */
    public TmcSettingInfoTo getTmcSettingInfoTo() {
        return tmcSettingInfoTo;
    }

    public void setTmcSettingInfoTo(TmcSettingInfoTo tmcSettingInfoTo) {
        this.tmcSettingInfoTo = tmcSettingInfoTo;
    }

    /**
     * 设置UserNO
     *
     * @param userNO
     */
    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    /**
     * 获取企业客户信息列表，为空时先创建空列表
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShortInfoList() {
        // The new list is stored in the field, so items the caller adds are kept and both list
        // getters see them afterwards.
        if (entAndTmcShortInfoList == null) {
            entAndTmcShortInfoList = new ArrayList<>();
        }
        return entAndTmcShortInfoList;
    }

    /**
     * Accepts null; after that, getEntAndTmcShorInfo returns null while getEntAndTmcShortInfoList
     * replaces it with a new empty list.
     */
    public void setEntAndTmcShortInfoList(List<EntAndTmcShortInfo> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }

    /**
     * 从第一个企业客户信息中获取证件信息，可能为空
     */
    @Nullable
    public ArrayList<IdentityCardInfoTo> getComIdentityCardInfoTos() {
        // Only the first enterprise entry is consulted and the rest are ignored. Returns null for
        // a null or empty list, and otherwise that entry's comIdentityCardInfoTos as is, which may
        // itself be null, so callers must handle null either way.
        if (entAndTmcShortInfoList != null
                && entAndTmcShortInfoList.size() > 0) {
            EntAndTmcShortInfo entAndTmcShortInfo = entAndTmcShortInfoList.get(0);
            return entAndTmcShortInfo.comIdentityCardInfoTos;
        } else {
            return null;
        }
    }
}
