/*
 * Holds the message, code and boolean result keys of an external API reply, mapped by fastjson.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @category 外部API返回实体类 基类
 */
public class OutBaseResponseVo implements Serializable {

	@JSONField(name = "msg")
	public String msg;

	@JSONField(name = "code")
	public String code;

	/**
	 * A primitive boolean, so a missing key reads as false.
	 */
	@JSONField(name = "result")
	public boolean result;

}
