/*
 * Four strings: assembleData puts three into the share JSON and shows shareContent in the preview.
 */
package com.na517.car.activity.share;

import java.io.Serializable;

public class ShareOrderContentRequest implements Serializable {

	/** 分享内容参数 */
	public String shareOrderContentParam;
	/** H5 分享参数 */
	public String shareOrderH5Param;
	/** 邮件发送 */
	public String mailCarShareContent;
	/** 要展示给用户的 */
	public String shareContent;
}
