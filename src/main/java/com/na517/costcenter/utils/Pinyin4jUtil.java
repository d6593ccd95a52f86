/*
 * Converts text to pinyin with the pinyin4j library, as full syllables or as first letters only,
 * keeping every combination of readings. It holds a set of partial results, and for each character
 * it appends each reading of that character to each partial result. So n characters with k
 * readings each give up to k^n results, without duplicates and in first-seen order. Only
 * characters with codes above 128 are looked up, and any character without a reading is copied as
 * it is.
 */
package com.na517.costcenter.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Chinese text to pinyin. A character with several readings gives several results; they come
 * back joined by ",", e.g. "重庆" gives "zhongqing,chongqing". Other characters stay as they are.
 */
public class Pinyin4jUtil {

    /**
     * Full pinyin, lower case, without tones.
     */
    public static String converterToSpell(String chines) {
        return convert(chines, false);
    }

    /**
     * First letter of each character's pinyin, lower case.
     */
    public static String converterToFirstSpell(String chines) {
        return convert(chines, true);
    }

    /**
     * null gives ""; an empty string also gives "", because the set starts with a single empty
     * prefix.
     */
    private static String convert(String chines, boolean firstLetterOnly) {
        if (chines == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        Set<String> results = new LinkedHashSet<>();
        // The empty seed lets the first character's readings become the first results through the
        // same product loop.
        results.add("");
        for (char c : chines.toCharArray()) {
            Set<String> readings = new LinkedHashSet<>();
            // Characters with codes 0 to 128 are never looked up.
            if (c > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (pinyins != null) {
                        for (String pinyin : pinyins) {
                            // In first-letter mode, readings that share an initial merge in the
                            // set, while different initials stay separate, e.g. "zhong" and
                            // "chong" give "z" and "c".
                            readings.add(firstLetterOnly ? pinyin.substring(0, 1) : pinyin);
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // A character with no reading, whether it is not Chinese or the lookup failed, keeps
            // itself, so digits and punctuation stay in place.
            if (readings.isEmpty()) {
                readings.add(String.valueOf(c));
            }
            // Cross product of the partial results and this character's readings; e.g. first
            // letters of "重庆": {z,c} × {q} gives {zq,cq}, returned as "zq,cq".
            Set<String> next = new LinkedHashSet<>();
            for (String prefix : results) {
                for (String reading : readings) {
                    next.add(prefix + reading);
                }
            }
            results = next;
        }
        StringBuilder builder = new StringBuilder();
        for (String result : results) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(result);
        }
        return builder.toString();
    }
}
