/*
 * Turns a name into an uppercase index string: Chinese characters become the first letter of their
 * first pinyin reading, other characters pass through, and a result not starting with an ASCII
 * letter becomes #.
 */
package com.lanneto.contact;

import com.lanneto.util.Logger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	// 获取一个字符串的拼音首字母索引，空串返回#
	public static String toIndexLetter(String data) {
		if (data == null) {
			return "#";
		}
		if (data.trim().length() == 0)
			return "#";
		// 汉字转换为拼音首字母，其他字符原样保留
		return PinyinUtils.toPinyinInitials(data);
	}

	// 判断一个字符是否是英文字母
	public static boolean isAsciiLetter(char c) {
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
	}

	// 转换一个字符串的拼音首字母为大写
	public static String toPinyinInitials(String data) {
		char c[] = data.toCharArray();
		HanyuPinyinOutputFormat spellFormat = new HanyuPinyinOutputFormat();
		String pinyinString = "#";
		try {
			int length = c.length;
			String initials = "";
			for (int index = 0; index < length; index++) {
				// 非ASCII字符按汉字取拼音首字母
				if (c[index] > 128) {
					String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c[index], spellFormat);
					if (pinyinArray != null && pinyinArray.length > 0) {
						initials += pinyinArray[0].charAt(0);
					}
				} else {
					initials += c[index];
				}
			}
			Logger.info("abc, @converterToPinYin, pinyinString=" + initials);
			// Returns all the initials, not just the first: "abc d" gives "ABC D", while "3abc",
			// or input whose characters were all dropped, gives "#".
			pinyinString = initials.length() > 0 && isAsciiLetter(initials.charAt(0)) ? initials.toUpperCase() : "#";
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		return pinyinString;
	}
}
