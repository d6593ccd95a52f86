/*
 * Holds a login reply mapped by fastjson, with each field bound to the JSON key in its annotation.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.UserInfoTo;

import java.io.Serializable;

public class LoginResultTo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Bound to the key "userInfoBo", not the field's own name, so renaming the field keeps the
	 * mapping.
	 */
	@JSONField(name = "userInfoBo")
	public UserInfoTo userInfoTo;

	@JSONField(name = "authSign")
	public String authSign;

	@JSONField(name = "userNO")
	public String userNO;

	@JSONField(name = "nickName")
	public String nickName;

	@JSONField(name = "sessionID")
	public String sessionID;

	@JSONField(name = "thirdUuid")
	public String thirdUuid;

	/**
	 * A primitive int, so it reads 0 when the key is absent.
	 */
	@JSONField(name = "failedCount")
	public int failedCount;

	@JSONField(name = "isManager")
	public boolean isManager;
	
	
}
