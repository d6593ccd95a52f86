/*
 * A Realm row recording one previously chosen city for one user and one business type. Alongside
 * the city's names, code and area, it stores a last-use time and a use count. A UUID primary key
 * is assigned to every new instance. Every bean getter and setter forwards to a raw
 * realmGet$/realmSet$ pair, which a Realm-managed instance answers from its stored columns.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.UUID;

/**
 * A city the user picked before, one row per business type, city name and user.
 * The primary key lets CityRealmHandle update the row it read.
 */
public class HistoryCity extends RealmObject implements Serializable {

    /**
     * The initializer runs for every new instance, so copying a city into a fresh HistoryCity
     * produces a new key. To replace an existing row under the primary key, the id read from that
     * row must be kept.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();// 主键, a new row gets its own
    private String cname;
    private String ename;
    private String qyp;
    private String jpy;
    private String code;
    private String provice;
    private String nextAreaName;
    /**
     * A plain boolean, so it reads false until set; an unset row is never a business-district
     * entry.
     */
    private boolean isBusinessCity;
    private String userNo;// 用户编号
    /**
     * Stored as a String here, while MiddleWareCity keeps bizType as an int, so moving between the
     * two forms needs a conversion, and lookups must match the string form.
     */
    private String bizType;// 业务类型
    /**
     * A long that starts at 0 on a new instance. Ordering rows by it puts an unset row first when
     * sorting ascending and last when sorting descending.
     */
    private long currentTime;// 最近使用时间
    /**
     * Starts at 0 for a new instance. Nothing in this class increments it; whoever records a use
     * must read, raise and write it back.
     */
    private int count;// 使用次数

    /**
     * Realm requires this no-argument constructor. The id initializer above still runs through it,
     * giving each row a fresh key.
     */
    public HistoryCity() {
    }

    /**
     * The bean getter routes through here, so a managed row reports its stored key rather than the
     * field's initial UUID.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        this.id = value;
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String realmGet$cname() {
        return cname;
    }

    public void realmSet$cname(String value) {
        this.cname = value;
    }

    public String getCname() {
        return realmGet$cname();
    }

    public void setCname(String cname) {
        realmSet$cname(cname);
    }

    public String realmGet$ename() {
        return ename;
    }

    public void realmSet$ename(String value) {
        this.ename = value;
    }

    public String getEname() {
        return realmGet$ename();
    }

    public void setEname(String ename) {
        realmSet$ename(ename);
    }

    public String realmGet$qyp() {
        return qyp;
    }

    public void realmSet$qyp(String value) {
        this.qyp = value;
    }

    public String getQyp() {
        return realmGet$qyp();
    }

    public void setQyp(String qyp) {
        realmSet$qyp(qyp);
    }

    public String realmGet$jpy() {
        return jpy;
    }

    public void realmSet$jpy(String value) {
        this.jpy = value;
    }

    public String getJpy() {
        return realmGet$jpy();
    }

    public void setJpy(String jpy) {
        realmSet$jpy(jpy);
    }

    public String realmGet$code() {
        return code;
    }

    public void realmSet$code(String value) {
        this.code = value;
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String realmGet$provice() {
        return provice;
    }

    public void realmSet$provice(String value) {
        this.provice = value;
    }

    public String getProvice() {
        return realmGet$provice();
    }

    public void setProvice(String provice) {
        realmSet$provice(provice);
    }

    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    public void realmSet$nextAreaName(String value) {
        this.nextAreaName = value;
    }

    public String getNextAreaName() {
        return realmGet$nextAreaName();
    }

    public void setNextAreaName(String nextAreaName) {
        realmSet$nextAreaName(nextAreaName);
    }

    public boolean realmGet$isBusinessCity() {
        return isBusinessCity;
    }

    public void realmSet$isBusinessCity(boolean value) {
        this.isBusinessCity = value;
    }

    public boolean getIsBusinessCity() {
        return realmGet$isBusinessCity();
    }

    public void setIsBusinessCity(boolean isBusinessCity) {
        realmSet$isBusinessCity(isBusinessCity);
    }

    public String realmGet$userNo() {
        return userNo;
    }

    public void realmSet$userNo(String value) {
        this.userNo = value;
    }

    public String getUserNo() {
        return realmGet$userNo();
    }

    public void setUserNo(String userNo) {
        realmSet$userNo(userNo);
    }

    public String realmGet$bizType() {
        return bizType;
    }

    public void realmSet$bizType(String value) {
        this.bizType = value;
    }

    public String getBizType() {
        return realmGet$bizType();
    }

    public void setBizType(String bizType) {
        realmSet$bizType(bizType);
    }

    public long realmGet$currentTime() {
        return currentTime;
    }

    public void realmSet$currentTime(long value) {
        this.currentTime = value;
    }

    public long getCurrentTime() {
        return realmGet$currentTime();
    }

    public void setCurrentTime(long currentTime) {
        realmSet$currentTime(currentTime);
    }

    public int realmGet$count() {
        return count;
    }

    public void realmSet$count(int value) {
        this.count = value;
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }
}
