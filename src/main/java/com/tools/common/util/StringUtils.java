/*
 * Static helpers that check, mask and format strings: phone, e-mail, name and ID-number checks,
 * masking of ID, phone and e-mail values, money and date formatting, fare-rule text layout, and
 * reading the device IPv4 address. ID validation runs checkCertiCode through checkFigure for
 * digits, checkDate for a strict calendar date and checkIDParityBit for the check character, and
 * validateIdCard reduces the result code to a boolean. Name checks run from nameVerificationCode
 * into nameVerificationForBusinessType, which passes a message per error code to
 * ToastUtils.showMessage, with checkUserNameForBusinessType on top. No state is shared between
 * methods, and each date formatter is created per call.
 */
package com.tools.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tools.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串校验工具类
 *
 */
public final class StringUtils {

    /**
     * 判断字符串是否为空
     *
     * @param content
     * @return
     */
    public static boolean isNullOrEmpty(String content) {
        // Null, empty and whitespace-only input all count as empty, because the content is trimmed
        // before the comparison.
        return content == null ? true : "".equalsIgnoreCase(content.trim());
    }

    public static boolean isHotelMoblie(String phone) {
        boolean bReturn = false;
        // isEmpty trims, so a blank value is rejected before either pattern runs.
        if (!isEmpty(phone)) {
            // Accepts an optional "86" or "+86" prefix followed by eleven digits that start with
            // 1; the second pattern accepts the masked form of three digits, four asterisks and
            // four digits.
            String reg1 = "^((\\+{0,1}86){0,1})1[0-9]{10}$";
            String reg2 = "^((\\+{0,1}86){0,1})1[0-9]{2}\\*{4}[0-9]{4}$";//隐藏手机号码规则
            bReturn = phone.matches(reg1) || phone.matches(reg2);
        }
        return bReturn;
    }

    public static String formatBrithday(String data) {
        // The formatter is lenient by default, so a parsed value is written back in canonical
        // form: a single-digit month or day comes back zero-padded and text after a valid date is
        // dropped, while input that fails to parse is returned unchanged.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sdf1.parse(data);
        } catch (ParseException e) {
        }
        if (date1 != null) {
            String a = sdf1.format(date1);
            return a;
        }
        return data;
    }

    public static String formatMoney(String money) {
        // Falls back to "0.00" when parsing fails, including for null or non-numeric input,
        // because any exception is swallowed.
        String str = "0.00";
        try {
            Double sMoney = Double.parseDouble(money);
            // The result always has two decimals: "5" gives "5.00" and "3.14159" gives "3.14".
            DecimalFormat df = new DecimalFormat("0.00");
            str = df.format(sMoney);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     * @param s
     * @return
     */
    public static String formatMoneyUnnecessary(String s) {
        // Only strings with a dot after the first position are trimmed, so integers such as "100"
        // keep their zeros. The anchored pattern removes the whole run of trailing zeros: "12.500"
        // becomes "12.5", and "12.000" becomes "12." and then "12".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 验证邮箱地址是否有效
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        // matches() requires the whole string to fit: word characters with optional parts joined
        // by -, + or ., an @, then a domain that ends in a dot and a word segment.
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * 判断字符串是否为有效数字
     *
     * @param certiCode
     * @return
     */
    public static boolean checkFigure(String certiCode) {
        boolean result = false;
        try {
            // Called only for its exception. A leading sign is accepted, and callers pass 15 or 17
            // characters, which is well inside the range of a long.
            Long.parseLong(certiCode);
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }

    /**
     * 判断日期是否为有效日期， 说明：2013年02月29日返回check=false，因为非闰月。2012年02月29日返回check=true
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static boolean checkDate(String year, String month, String day) {
        boolean check = false;
        // 设置日期格式为yyyyMMdd
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault());
        try {
            // Year, month and day are joined into yyyyMMdd, so callers must pass two-character
            // month and day slices.
            String dateStr = year + month + day;
            // Non-lenient parsing rejects impossible dates, such as day 29 of February in a
            // non-leap year, instead of rolling them into the next month.
            simpledateformat.setLenient(false);
            simpledateformat.parse(dateStr);
            check = true;
        } catch (ParseException e) {
            check = false;
        }
        return check;
    }

    /**
     * 验证18位身份证号X是否合法
     *
     * @param certiCode
     * @return true是合法的
     */
    private static boolean checkIDParityBit(String certiCode) {
        boolean result = false;
        if (certiCode != null && !"".equals(certiCode)) {
            // 权重项数组
            int[] weightItemArray = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
                    9, 10, 5, 8, 4, 2, 1}; // 加权因子
            int tempValue = 0;
            // All 18 characters are summed. The check character has weight 1, and X or x counts as
            // 10 at any position; checkCertiCode has already required the first 17 to be digits. A
            // valid number gives a weighted sum that is 1 modulo 11.
            if (certiCode.length() == 18) {
                // 考虑最后一位，取到倒数第一位
                for (int i = 0; i < 18; i++) {
                    char checkStr = certiCode.charAt(i);
                    if (checkStr == 'X' || checkStr == 'x') {
                        tempValue += 10 * weightItemArray[i];
                        continue;
                    }
                    // Any other non-digit ends the check with false.
                    if (checkStr > '9' || checkStr < '0') {
                        return result;
                    }
                    int curValue = checkStr - '0';
                    tempValue += curValue * weightItemArray[i];
                }
                // Example: if the first 17 characters weigh in at 100, which is 1 mod 11, only a
                // final 0 keeps the total at 1 mod 11. At 101 the final character must be X, since
                // 101 + 10 = 111 = 10*11 + 1.
                if (tempValue % 11 == 1) {
                    result = true;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /* 根据用户身份证获取性别
     *
     * @param idCard 证件号
     * @return: 1:M;0:F;其他:3
     */
    public static int getIdCardSex(String idCard) {
        // 3 stands for unknown. Otherwise an odd sex digit gives 1 and an even one gives 0.
        int sex = 3;
        if (!isNullOrEmpty(idCard)) {

            // Masked numbers use the second-to-last character, so it must be left visible. A
            // non-digit there leaves 3, because the exception is swallowed.
            if (idCard.contains("*") && idCard.length() > 7) {
                try {
                    sex = Integer.valueOf(idCard.substring(idCard.length() - 2, idCard.length() - 1)) % 2 == 0 ? 0
                            : 1;
                } catch (Exception e) {
                }
            } else if (idCard.length() == 18) {
                // In a full 18-character number the sex digit is at index 16. This parse is not
                // wrapped, so a non-digit there throws NumberFormatException to the caller; other
                // lengths give 3.
                sex = Integer.valueOf(idCard.substring(16, 17)) % 2 == 0 ? 0
                        : 1;
            }
        }
        return sex;
    }


    //隐藏证件编号
    public static String hideIdCardNum(String certiNumber, int type) {
        String certiNumberTemp = "";
        // Null or blank input gives an empty string. A value that already contains an asterisk is
        // treated as masked and returned as is.
        if (isNullOrEmpty(certiNumber)) {
        } else if (isNotEmpty(certiNumber) && certiNumber.contains("*")) {
            certiNumberTemp = certiNumber;
        } else {
            // type selects the masking rule. Most document types keep characters at both ends and
            // star a centred run through hideMiddleStr, and values shorter than that run are
            // returned unmasked.
            switch (type) {
                case -1:
                    if (certiNumber.length() < 6) {
                        return certiNumber;
                    } else {
                        try {
                            // Masks each run of three, four and four digits: an eleven-digit value
                            // becomes its first three digits, four asterisks and its last four. A
                            // value with no such run comes back unchanged from replaceAll.
                            certiNumberTemp = certiNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        } catch (Exception e) {
                            certiNumberTemp = certiNumber;
                        }
                    }
                    break;
                case 0:
                    if (certiNumber.length() < 4) {
                        return certiNumber;
                    } else {
                        // Values shorter than 18 get four centred asterisks. An 18-character value
                        // keeps four leading digits and four trailing word characters with five
                        // asterisks between them, so the result is 13 characters long.
                        if (certiNumber.length() < 18) {
                            certiNumberTemp = hideMiddleStr(4, certiNumber);
                        } else {
                            try {
                                certiNumberTemp = certiNumber.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
                            } catch (Exception e) {
                                certiNumberTemp = certiNumber;
                            }
                        }
                    }
                    break;
                case 1://军人证
                case 2://港澳通行证
                case 5://港澳桂澳回乡证
                case 6://台湾通行证
                case 7://士兵证
                case 10://台湾证
                case 11://香港证
                case 12://澳门证
                    if (certiNumber.length() < 3) {
                        return certiNumber;
                    } else {
                        certiNumberTemp = hideMiddleStr(3, certiNumber);
                    }
                    break;
                case 3://旅行证
                case 4://来往内地通行证
                case 9://台胞证
                    if (certiNumber.length() < 3) {
                        return certiNumber;
                    } else {
                        certiNumberTemp = hideMiddleStr(3, certiNumber);
                    }
                    break;
                case 8://外国人永久居留证
                    if (certiNumber.length() < 4) {
                        return certiNumber;
                    } else {
                        certiNumberTemp = hideMiddleStr(4, certiNumber);
                    }
                    break;
                case 13:
                    try {
                        // Every character other than a literal dollar sign becomes an asterisk, so
                        // the whole value is hidden but its length is kept.
                        certiNumberTemp = certiNumber.replaceAll("[^$]", "*");
                    } catch (Exception e) {
                        certiNumberTemp = certiNumber;
                    }
                    break;
                case 14://护照
                case 15://外交人员证件
                case 16://海员证
                case 99://其他
                    if (certiNumber.length() < 3) {
                        return certiNumber;
                    } else {
                        certiNumberTemp = hideMiddleStr(3, certiNumber);
                    }
                    break;
                case 20:
                    try {
                        // Values of four characters or fewer come back unmasked. Longer ones
                        // become three groups of four asterisks followed by the last four
                        // characters, so a 16-digit value ending in 1234 shows as "**** **** ****
                        // 1234".
                        if (certiNumber.length() <= 4) {
                            return certiNumber;
                        }
                        certiNumberTemp = "**** **** **** " + certiNumber.substring(certiNumber.length() - 4, certiNumber.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    // Unknown types return the value unmasked.
                    certiNumberTemp = certiNumber;
                    break;

            }
        }
        return certiNumberTemp;
    }

    //隐藏乘机人手机号码
    public static String hidePhone(String phoneNumber) {
        String phoneTemp = "";
        // A value that contains an asterisk is taken as already masked.
        if (isNotEmpty(phoneNumber) && (phoneNumber.contains("*"))) {
            phoneTemp = phoneNumber;
        } else if (isNotEmpty(phoneNumber) && phoneNumber.trim().replaceAll(" ", "").length() == 11) {
            phoneTemp = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
        }
        return phoneTemp;
    }

    //隐藏中间的字符串
    public static String hideMiddleStr(int needHideNum, String mStr) {
        String mStrTemp = "";
        // Masks when the input is empty or has no asterisk; a value that already contains one is
        // returned untouched.
        if (!isNotEmpty(mStr) || !mStr.contains("*")) {
            try {
                StringBuilder starStr = new StringBuilder();
                // The number of visible characters in front is (length - needHideNum) / 2, and any
                // odd leftover goes to the tail. A 9-character value with 3 hidden keeps 3 in
                // front, 3 stars, then 3 after; with 10 characters it keeps 3 in front and 4
                // after.
                int startStrLength = (mStr.length() - needHideNum) / 2;
                starStr.append(mStr.substring(0, startStrLength));
                for (int i = 0; i < needHideNum; i++) {
                    starStr.append("*");
                }
                starStr.append(mStr.substring(startStrLength + needHideNum, mStr.length()));
                mStrTemp = starStr.toString();
            } catch (Exception e) {
                // A null input, or one shorter than needHideNum, throws inside the block and is
                // returned as given.
                return mStr;
            }
        } else {
            mStrTemp = mStr;
        }
        return mStrTemp;
    }

    //隐藏邮箱号
    public static String hideEmail(String email) {
        String emailTemp = "";
        if (isNullOrEmpty(email)) {

        } else {
            // The address must split on @ into exactly two parts; split drops trailing empty
            // strings, so "name@" gives one part. Anything else is returned unchanged.
            String[] emailStr = email.split("@");
            if (emailStr.length == 2) {
                email = emailStr[0];
                String starTemp = "";
                // Local parts under four characters are fully starred. Longer ones keep the first
                // two characters and the last one, so "abcdef@host" becomes "ab***f@host".
                if (email.length() < 4) {
                    for (int i = 0; i < email.length(); i++) {
                        starTemp += "*";
                    }
                    emailTemp = starTemp + "@" + emailStr[1];
                } else {
                    String endTemp = email.substring(email.length() - 1, email.length());
                    for (int i = 2; i < email.length() - 1; i++) {
                        starTemp += "*";
                    }
                    emailTemp = email.substring(0, 2) + starTemp + endTemp + "@" + emailStr[1];
                }
            } else {
                emailTemp = email;
            }
        }
        return emailTemp;
    }

    //判断字符串是否都是数字
    public static boolean isNumber(String mStr) {

        // Android's digit test checks each character with Character.isDigit, so non-ASCII digits
        // pass and an empty string yields true.
        return TextUtils.isDigitsOnly(mStr);
    }

    public static boolean isNotEmpty(String content) {
        return !isEmpty(content);
    }

    public static boolean isEmpty(String content) {
        // Trimming first makes whitespace-only strings count as empty. The CharSequence overload
        // below does not trim, and a String-typed argument resolves to this overload.
        return TextUtils.isEmpty(content != null ? content.trim() : content);
    }

    public static boolean isEmpty(CharSequence c) {
        return TextUtils.isEmpty(c);
    }

    static public boolean isMoblie(String phone) {
        boolean bReturn = false;
        if (isEmpty(phone)) {
        } else {
            // Exactly eleven digits starting with 1, with no country prefix or masking, unlike
            // isHotelMoblie.
            String reg = "^[1]{1}[0-9]{10}$";
            bReturn = phone.matches(reg);
        }
        return bReturn;
    }

    static public boolean isEnglishOrNumber(String str) {
        boolean bReturn = false;
        if (isEmpty(str)) {
        } else {
            // ASCII letters and digits only; blank input is rejected before the match.
            String reg = "^[A-Za-z0-9]+$";
            bReturn = str.matches(reg);
        }

        return bReturn;
    }

    public static String setDateStr(String ttime, String Atime) {
        // Each input must contain a space, which marks the split between date and time. The date
        // parts are compared as text: a single date is returned when both fall on the same day,
        // otherwise both are joined with a separator literal.
        ttime = ttime.substring(0, ttime.indexOf(" "));
        Atime = Atime.substring(0, Atime.indexOf(" "));
        if (!ttime.equals(Atime)) {
            ttime += " 一 " + Atime;
        }
        return ttime;
    }


    public static String setTimeStr(String ttime, String Atime) {
        // Keeps the text after the first space minus its last three characters, so a "yyyy-MM-dd
        // HH:mm:ss" value yields "HH:mm".
        ttime = ttime.substring(ttime.indexOf(" ") + 1, ttime.length() - 3);
        Atime = Atime.substring(Atime.indexOf(" ") + 1, Atime.length() - 3);
        return ttime + " 一 " + Atime;
    }

    public static String getWeek(String dateString) {
        if (dateString == null) {
            return null;
        }
        // The default lenient parse is used, so out-of-range fields roll over rather than fail;
        // only unparseable text returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四",
                "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index
        // into the array, which starts with Sunday.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    public static int nameVerificationCode(String name) {
        String nameTmp = name;
        // Return codes: 1 empty, 2 shorter than two characters, 3 longer than 60, 4 a character
        // outside CJK ideographs, ASCII letters, slash and whitespace, 5 to 9 layout errors, and 0
        // valid. Lengths are measured after trimming.
        if (isEmpty(nameTmp) || nameTmp.trim().length() == 0) {
            return 1;
        } else if (nameTmp.trim().length() < 2) {
            return 2;
        } else if (nameTmp.trim().length() > 60) {
            return 3;
        }

        String reg1 = "^[\\u4E00-\\u9FA5A-Za-z/\\s]+$";


        // Full-width slashes are turned into ASCII slashes before any pattern runs, so both forms
        // are checked alike.
        nameTmp = nameTmp.trim().replaceAll("／", "/");
        if (!nameTmp.matches(reg1)) {
            return 4;
        } else if (nameTmp.matches("^[\\u4E00-\\u9FA5]+\\s+[\\u4E00-\\u9FA5\\s]+$")) {
            return 5;

        } else if (nameTmp.matches("^/.+") || nameTmp.matches("^.+/$")) {
            return 6;
        } else if (nameTmp.matches("[\\u4E00-\\u9FA5]+/+[\\u4E00-\\u9FA5]+[/\\u4E00-\\u9FA5]*")) {
            return 7;
        } else if (nameTmp.matches("^[A-Za-z/]+$") && !nameTmp.matches("^[A-Za-z]+/[A-Za-z]+$")) {
            return 8;// 英文混合英文斜杠
        } else if (nameTmp.matches("^.*[A-Za-z/]+[\\u4E00-\\u9FA5\\s]+.*$")) {
            return 9;//英文混合中文
        }
        if (nameTmp.contains("／")) {
            return 10;//英文格式错误
        }
        return 0;
    }


    public static int appearNumber(String srcText, String findText) {
        int count = 0;
        // findText is compiled as a regular expression, so metacharacters must be escaped. Matches
        // are counted without overlap, so "aa" occurs twice in "aaaa".
        Pattern p = Pattern.compile(findText);
        Matcher m = p.matcher(srcText);
        while (m.find()) {
            count++;
        }
        return count;
    }

    public static int nameVerificationForBusinessType(Context context, String name) {
        // Codes 1 to 3 and 5 to 10 pass the matching string resource to ToastUtils and return the
        // code. Code 4 returns 0 with no message, so checkUserNameForBusinessType accepts such a
        // name.
        int nRst = nameVerificationCode(name);
        int nRstId = 0;
        switch (nRst) {
            case 1:
                nRstId = R.string.tmc_book_add_passengers_name_error1;
                break;
            case 2:
                nRstId = R.string.tmc_book_add_passengers_name_error2;
                break;

            case 3:
                nRstId = R.string.tmc_book_add_passengers_name_error3;
                break;
            case 4:
                return 0;

            case 5:
                nRstId = R.string.tmc_book_add_passengers_name_error5;

                break;
            case 6:
                nRstId = R.string.tmc_book_add_passengers_name_error6;
                break;
            case 7:
                nRstId = R.string.tmc_book_add_passengers_name_error7;
                break;
            case 8:
                nRstId = R.string.tmc_book_add_passengers_name_error8;
                break;
            case 9:
                nRstId = R.string.tmc_book_add_passengers_name_error9;
                break;
            case 10:
                nRstId = R.string.tmc_book_add_passengers_name_error10;
                break;
            case 0:
                return nRst;

            default:
                break;

        }
        ToastUtils.showMessage(context.getResources().getString(nRstId));
        return nRst;
    }


    public static boolean checkUserNameForBusinessType(String userName, Context context) {
        boolean blFlag = false;
        String strTemp = userName;


        // Blank input shows a fixed prompt and returns false without running the code checks.
        // Otherwise the trimmed name must yield 0.
        if (isEmpty(strTemp)) {

            ToastUtils.showMessage("请输入姓名");
        } else {
            int nRst = nameVerificationForBusinessType(context, strTemp.trim());
            if (nRst == 0) {
                blFlag = true;
            }
        }
        return blFlag;
    }


    public static String matchTiketRuleInfo(String mMatchTiketRuleInfo) {
        String str = "";
        try {
        // An F: rule is one free-text rule with its marker removed. Otherwise each ^-separated
        // piece goes on its own line and every S: marker is removed, so "S:a^S:b" becomes "a" and
        // "b" on two lines.
        if (mMatchTiketRuleInfo.startsWith("F:")) {
                str = mMatchTiketRuleInfo.replace("F:", "");
        } else {
            String[] matchTiketRuleInfoArr = mMatchTiketRuleInfo.split("\\^");
            StringBuilder stringBuilder = new StringBuilder();
            for (int k = 0; k < matchTiketRuleInfoArr.length; k++) {
                stringBuilder.append(matchTiketRuleInfoArr[k]);
                if (k != matchTiketRuleInfoArr.length - 1) {
                    stringBuilder.append("\n");
                }
            }
            str = stringBuilder.toString().replaceAll("S:", "");
        }
        } catch (Exception e) {
            // Any failure, such as null input, falls back to a fixed default rule text.
            e.printStackTrace();
            str = "退改签规则以航空公司最新客规为准";
        }
        return str;
    }
    public static int matchTiketRuleNumber(String mMatchTiketRuleInfo) {
        int matchNumber = 0;
        // An F: rule counts as 1; otherwise the count is the number of ^-separated pieces plus
        // one, so "a^b" gives 3.
        if (mMatchTiketRuleInfo.startsWith("F:")) {
            matchNumber = 1;
        } else {
            try {
                String[] matchTiketRuleInfoArr =  mMatchTiketRuleInfo.split("\\^");
                if (matchTiketRuleInfoArr == null) {
                    return matchNumber;
                }
                matchNumber = matchTiketRuleInfoArr.length + 1;
            } catch (Exception e) {

            }
        }
        return matchNumber;
    }

    public static String rmatchTiketRuleInfo(String mMatchTiketRuleInfo) {
        String[] arr = new String[4];
        StringBuilder stringBuilder = new StringBuilder();
        if (mMatchTiketRuleInfo.startsWith("F:")) {
            arr[0] = mMatchTiketRuleInfo.replace("F:", "");
            stringBuilder.append("1、").append(arr[0]);
        } else {
            try {
                String[] matchTiketRuleInfoArr =  mMatchTiketRuleInfo.split("\\^");
                // Pieces are numbered by their position in the split, so an empty piece is skipped
                // but still uses up its number. Each kept piece loses all | characters and S:
                // markers, so "S:a|^S:b" becomes "1、a" and "2、b" on two lines.
                for (int k = 0; k < matchTiketRuleInfoArr.length; k++) {
                    if (!TextUtils.isEmpty(matchTiketRuleInfoArr[k])) {
                        matchTiketRuleInfoArr[k] = matchTiketRuleInfoArr[k].replace("|", "")
                                .replaceAll("S:", "");
                        stringBuilder.append(k + 1).append("、").append(matchTiketRuleInfoArr[k]);
                        if (k != matchTiketRuleInfoArr.length - 1) {
                            stringBuilder.append("\n");
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the default rule text is returned already numbered as item one.
                e.printStackTrace();
                arr[0] = "1、退改签规则以航空公司最新客规为准";
                return arr[0];
            }
                   }
        return stringBuilder.toString();
    }
    public static boolean IsStartWithCharacter(String str){
        boolean isStart = false;
        if(!isEmpty(str)){
            try {
                // Only ASCII letters count, and the first character is read untrimmed, so " a"
                // returns false even though the blank check trims.
                if((str.charAt(0) <= 'Z' && str.charAt(0) >= 'A')
                        || (str.charAt(0) <= 'z' && str.charAt(0) >= 'a')){
                    System.out.println("首字母是字母");
                    isStart = true;
                }else{
                    System.out.println("首字母为非字母");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return isStart;
    }



    public static String subZeroAndDot(String s){
        // Trims the same way as formatMoneyUnnecessary: "3.50" becomes "3.5" and "3.0" becomes
        // "3".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 判断所有的字符是不是数字、字母或汉字
     *
     * @param str
     * @return
     */
    public static boolean checkUnVaildeChars(String str) {
        // The + needs at least one character, so an empty string returns false; whitespace and
        // punctuation also fail.
        String regEx1 = "^[a-z0-9A-Z\\u4e00-\\u9fa5]+$";
        Pattern p1 = Pattern.compile(regEx1);
        Matcher m1 = p1.matcher(str);
        return m1.matches();
    }

    public static String isContainAirportCh(String fromAirport) {
        if (isEmpty(fromAirport)) {
            fromAirport = "";
        } else {
            // The suffix literal is appended only when it does not already appear anywhere in the
            // name; blank input becomes an empty string.
            if (!fromAirport.contains("机场")) {
                fromAirport += "机场";
            }
        }
        return fromAirport;
    }

    public static String getBirthInfo(String certiCode) {
        if(isNullOrEmpty(certiCode)){
            return "";
        }else if (isNotEmpty(certiCode) && certiCode.contains("*")) {
            return "";
        } else {
            StringBuffer birth = new StringBuffer();
            // The birth date is read at fixed offsets. A 15-character number has a two-digit year
            // at index 6, which gets the 19 century, and an 18-character one has a four-digit year
            // there; each is followed by month and day and joined as yyyy-MM-dd. Masked values and
            // other lengths give an empty string.
            if (certiCode.length() == 15) {
                birth.append("19" + certiCode.substring(6, 8)).append("-")
                        .append(certiCode.substring(8, 10)).append("-")
                        .append(certiCode.substring(10, 12));
            } else if (certiCode.length() == 18) {
                birth.append(certiCode.substring(6, 10)).append("-")
                        .append(certiCode.substring(10, 12)).append("-")
                        .append(certiCode.substring(12, 14));
            }
            return birth.toString();

        }
    }

    public static int checkCertiCode(String certiCode) {
        try {
            // Result codes: 1 wrong length, 5 non-digits where digits are required, 2 impossible
            // birth date, 3 wrong check character, 4 an unexpected exception, and 0 valid. The
            // checks run in this order and stop at the first failure.
            if (certiCode == null
                    || (certiCode.length() != 15 && certiCode.length() != 18)) {
                return 1;
            }
            certiCode = certiCode.trim();
            String year, month, day;
            if (certiCode.length() == 15) {
                if (!checkFigure(certiCode)) {
                    return 5;
                }
                // 15-character numbers carry a two-digit year taken to be in the 1900s, and they
                // have no check character.
                year = "19" + certiCode.substring(6, 8);
                month = certiCode.substring(8, 10);
                day = certiCode.substring(10, 12);
                if (!checkDate(year, month, day)) {
                    return 2;
                }
            }
            if (certiCode.length() == 18) {
                // Only the first 17 characters must be digits; the 18th may be X and is tested by
                // the weighted sum in checkIDParityBit.
                if (!checkFigure(certiCode.substring(0, 17))) {
                    return 5;
                }
                year = certiCode.substring(6, 10);
                month = certiCode.substring(10, 12);
                day = certiCode.substring(12, 14);
                if (!checkDate(year, month, day)) {
                    return 2;
                }
                if (!checkIDParityBit(certiCode)) {
                    return 3;
                }
            }
            return 0;
        }catch (Exception e){
            return 4;
        }
    }

    public static boolean validateIdCard(String certiCode) {
        int code = checkCertiCode(certiCode);
        if(code == 0){
            return  true;
        }else{
            return  false;
        }
    }

    /**
     * 获取当前ip地址
     *
     * @param context
     * @return ip地址
     */
    @SuppressLint("MissingPermission")
    public static String getLocalIP(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String localIp = null;
        // Returns null when no active network is connected, or when the active network is neither
        // mobile nor Wi-Fi.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                //当前使用2G/3G/4G网络
                try {
                    // On mobile data the method returns the first non-loopback IPv4 address found,
                    // in the order the interfaces are listed, and that address may belong to any
                    // interface.
                    Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaceEnumeration.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                        Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //当前使用无线网络
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo reports the IPv4 address as an int with the first octet in the low
                // byte.
                localIp = intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
                return localIp;
            }
        } else {
            //当前无网络连接
            return null;
        }
        return null;
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     * @return
     */
    public static String intIP2StringIP(int ip) {
        // Reads the int low byte first, so 0x0101A8C0 yields 192.168.1.1. Masking with 0xFF keeps
        // sign extension from the shifts out of each octet.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public static String getTrainTypeStr(String mTrainTypeId) {
        String mTrainTypeStr = "列车";
        // Only the first character is examined, case-insensitively. An empty id throws, and
        // letters other than the four listed keep the generic label.
        String typeStr = mTrainTypeId.substring(0, 1);

        if (typeStr.equalsIgnoreCase("k")) {
            mTrainTypeStr = "快速列车";
        } else if (typeStr.equalsIgnoreCase("T")) {
            mTrainTypeStr = "特快列车";
        } else if (typeStr.equalsIgnoreCase("Z")) {
            mTrainTypeStr = "直达列车";
        } else if (typeStr.equalsIgnoreCase("D")) {
            mTrainTypeStr = "动车列车";
        }
        return mTrainTypeStr;
    }

    public static String getMiddleString(String main , String left, String right){
        // Returns the text between the first occurrence of left and the first occurrence of right:
        // main "a[b]c" with "[" and "]" yields "b". If left is absent, its index -1 moves the
        // start to left.length() - 1; if right is absent or comes before the start, substring
        // throws.
        int LeftNum = main.indexOf(left) + left.length();
        int RightNum = main.indexOf(right);
        return main.substring(LeftNum, RightNum);
    }

    //批量判断字符串是否为空
    public static boolean checkEmpty(String... string) {
        boolean result;
        // Returns false at the first non-blank argument, so the result is true only when every
        // argument is null or blank, and also for an empty argument list.
        for (int i = 0; i < string.length; i++) {
            if (!isEmpty(string[i])) {
                result = false;
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * 去掉字符串尾部的特定字符
     *
     * @param lastChar 要去掉的字符
     */
    public static void deleteLastChar(StringBuilder sb, String lastChar) {
        // Deletes one trailing character only when the last occurrence of lastChar starts at the
        // final position, which fits a one-character lastChar. A builder shorter than two
        // characters is left as is: "," stays, while "a," becomes "a".
        if (sb.length() >= 2 && sb.lastIndexOf(lastChar) == sb.length() - 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
    }
}
