/*
 * Turns money amounts into display text or rounds them to two decimals; the two methods share no
 * state.
 */
package com.na517.costcenter.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** 
 * <p>Title: CCStringUtils.java</p> 

 * <p>Description: 费用中心数字转字符串的通用方法</p> 

 */
public class CCStringUtils {

	public static String convertDouble(double floatValue) {
		DecimalFormat df = new DecimalFormat("########0.00");
		String resultvalue = "";
		String tempValue = "";
		// Zero and negative zero both compare equal here and return "0" directly.
		if(floatValue == 0.0d) {
			resultvalue = "0"; 
			
		}else {
			tempValue = String.valueOf(floatValue);
			String[] temps = tempValue.split("\\.");
			
			if (temps.length == 2) {
				// An all-zero fraction, as in 3.0, keeps just "3"; otherwise 2.5 formats to "2.50"
				// and the two strips below reduce it to "2.5".
				if (temps[1].matches("^[0]{1,}")) {
					resultvalue = temps[0];
				}else {
					resultvalue = df.format(floatValue);
					while (resultvalue.endsWith("0")) {
						resultvalue = resultvalue.substring(0,resultvalue.length() - 1);
					}
					if (resultvalue.endsWith(".")) {
						resultvalue = resultvalue.substring(0,resultvalue.length() - 1);
					}
				}
			}
			
			if(resultvalue == null || resultvalue.isEmpty())
				resultvalue = "0";
		}
		return resultvalue;
	}
	
	/** <p>Title: round2Dot</p>  

	 * <p>Description: 保留两位小数</p>   

	 * @param money
	 * @return 
	 */
	public static double round2Dot(double money) {
			BigDecimal b = BigDecimal.valueOf(money);
			// Rounds half up on the decimal text of the double, so 2.345 becomes 2.35.
			return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
