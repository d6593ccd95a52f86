/*
 * Request body that names a system parameter by id and type.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 差标管控参数请求
 */
public class StandardControlReq extends BaseStandardModel {
    public String id;//参数ID
    public String type;//参数类型
}
