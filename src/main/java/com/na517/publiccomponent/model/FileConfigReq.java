/*
 * Holds a single list of FileConfigBean entries describing the local files, which is the request's
 * whole content.
 */
package com.na517.publiccomponent.model;

import com.na517.publiccomponent.db.impl.FileConfigBean;

import java.io.Serializable;
import java.util.List;

/**
 * Request of getFileConfigTables.
 */
public class FileConfigReq implements Serializable {

    public List<FileConfigBean> fileConfigBeans;// 本地文件版本
}
