package com.na517.publiccomponent.db.impl;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One bundled data file and the version of it that is stored; sent to getFileConfigTables
 * and replaced by the newer row the server returns.
 */
public class FileConfigBean extends RealmObject implements Serializable {

    private int fileIndex;// 文件序号
    @PrimaryKey
    private String fileName;// 文件名
    private String netAddress;// 下载地址
    private int storageType;// 存储类型
    private String storageTypeName;// 存储类型名称
    private String updateDate;// 更新时间

    public FileConfigBean() {
    }

    public int realmGet$fileIndex() {
        return fileIndex;
    }

    public void realmSet$fileIndex(int value) {
        this.fileIndex = value;
    }

    public int getFileIndex() {
        return realmGet$fileIndex();
    }

    public void setFileIndex(int fileIndex) {
        realmSet$fileIndex(fileIndex);
    }

    public String realmGet$fileName() {
        return fileName;
    }

    public void realmSet$fileName(String value) {
        this.fileName = value;
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public String realmGet$netAddress() {
        return netAddress;
    }

    public void realmSet$netAddress(String value) {
        this.netAddress = value;
    }

    public String getNetAddress() {
        return realmGet$netAddress();
    }

    public void setNetAddress(String netAddress) {
        realmSet$netAddress(netAddress);
    }

    public int realmGet$storageType() {
        return storageType;
    }

    public void realmSet$storageType(int value) {
        this.storageType = value;
    }

    public int getStorageType() {
        return realmGet$storageType();
    }

    public void setStorageType(int storageType) {
        realmSet$storageType(storageType);
    }

    public String realmGet$storageTypeName() {
        return storageTypeName;
    }

    public void realmSet$storageTypeName(String value) {
        this.storageTypeName = value;
    }

    public String getStorageTypeName() {
        return realmGet$storageTypeName();
    }

    public void setStorageTypeName(String storageTypeName) {
        realmSet$storageTypeName(storageTypeName);
    }

    public String realmGet$updateDate() {
        return updateDate;
    }

    public void realmSet$updateDate(String value) {
        this.updateDate = value;
    }

    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }
}
