/*
 * Null-tolerant string checks and conversions. The validators return false for null, and the parse
 * methods return 0 for null or unreadable text. The substring and masking helpers clamp or skip
 * out-of-range indexes instead of throwing.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import java.util.regex.Pattern;

/**
 * 字符串判断、校验与转换
 */
public class StringUtils {

	/**
	 * 11 digits in all: a 1, then 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/**
	 * A region code not starting with 0, a year from 1800 to 2099, a month from 01 to 12, a day
	 * from 01 to 31 with no per-month check, three digits, and then a digit or X.
	 */
	private static final Pattern IDCARD = Pattern
			.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]$");
	/* 省份简称 + 字母 + 5 位（新能源 6 位）字母数字，不含 I、O */
	private static final Pattern CAR = Pattern
			.compile("^[京津沪渝冀豫云滇辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵黔粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{5,6}$");
	private static final int[] IDCARD_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/**
	 * The weighted sum of the first 17 digits, taken mod 11, indexes this table, e.g. a sum of 35
	 * gives 35 % 11 = 2 and the expected last character 'X'.
	 */
	private static final char[] IDCARD_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 非 null 且去掉首尾空白后不为空
	 */
	public static boolean notEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean isEmpty(String str) {
		return !notEmpty(str);
	}

	/** 11 位手机号 */
	public static boolean isMobileNo(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isEmailOther(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * 18 位身份证号，含出生日期格式和末位校验码
	 */
	public static boolean isIDCard(String idNo) {
		if (idNo == null) {
			return false;
		}
		// Upper-casing first lets a lowercase x pass as the check character.
		String id = idNo.toUpperCase();
		if (!IDCARD.matcher(id).matches()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * IDCARD_WEIGHT[i];
		}
		return IDCARD_CHECK[sum % 11] == id.charAt(17);
	}

	/** 车牌号，字母不分大小写 */
	public static boolean isCar(String carNum) {
		return carNum != null && CAR.matcher(carNum.toUpperCase()).matches();
	}

	/** 转换失败返回 0 */
	public static int parseInt(String str) {
		try {
			// On failure it retries as a double and truncates, so "12.7" gives 12, "abc" or null
			// gives 0, and "1e10" saturates to 2147483647.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return (int) parseDouble(str);
		}
	}

	public static long parseLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return (long) parseDouble(str);
		}
	}

	public static float parseFloat(String str) {
		return (float) parseDouble(str);
	}

	public static double parseDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 去掉小数部分（向 0 取整），如 2.9 得 2.0，-2.9 得 -2.0
	 */
	public static double get0Decimal(double d) {
		return (double) (long) d;
	}

	/**
	 * 同 String.substring(start, end)，但越界时截到末尾，null 返回 ""
	 */
	public static String substringByLengh(String str, int start, int end) {
		if (str == null) {
			return "";
		}
		int len = str.length();
		int s = Math.max(0, Math.min(start, len));
		// e is never below s, so start > end gives "", and for example ("abcdef", 2, 99) gives
		// "cdef".
		int e = Math.max(s, Math.min(end, len));
		return str.substring(s, e);
	}

	/**
	 * 模糊查询：text 是否包含 keyword
	 */
	public static boolean vagueInquiry(String text, String keyword) {
		// An empty keyword matches any non-null text.
		return text != null && keyword != null && text.contains(keyword);
	}

	/**
	 * 把指定位置的字符换成 *，越界的位置忽略
	 */
	public static String changeTextAddsiix(String str, int[] indexes) {
		if (str == null || indexes == null) {
			return str;
		}
		char[] chars = str.toCharArray();
		for (int i : indexes) {
			if (i >= 0 && i < chars.length) {
				chars[i] = '*';
			}
		}
		return new String(chars);
	}

	/**
	 * 删除指定位置的字符，越界时原样返回
	 */
	public static String deleteCharAt(String str, int index) {
		if (str == null || index < 0 || index >= str.length()) {
			return str;
		}
		return new StringBuilder(str).deleteCharAt(index).toString();
	}
}
