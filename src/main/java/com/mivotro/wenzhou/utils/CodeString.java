/*
 * Static string helpers: a reversible character shift, URL encoding and decoding in UTF-8,
 * character-class checks and markup stripping. No method keeps state.
 */
package com.mivotro.wenzhou.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class CodeString {

	private static final int SEED = 2;

	/**
	 * 明码 加密
	 * @param str
	 * @return String
	 */
	public static String encryption(String str){
		String temp = "";
		if(str!=null && !str.trim().equals("")){
			temp = str;
		}
		
		// Null, empty or whitespace-only input returns "", so a string of spaces is never shifted.
		if(!temp.trim().equals("")){
			char[] chars = temp.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// Every char moves up by SEED, so "ab1" becomes "cd3"; deciphering subtracts the
				// same SEED to undo it.
				int k = chars[i]+SEED;
				chars[i] = (char)k;
			}
			temp = new String(chars);
		}
		return temp;
	}
	/**
	 * 密码解密
	 * @param str
	 * @return String
	 */
	public static String deciphering(String str){
		String temp = "";
		if(str!=null && !str.trim().equals("")){
			temp = str;
		}
		
		if(!temp.trim().equals("")){
			char[] chars = temp.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int k = chars[i]-SEED;
				chars[i] = (char)k;
			}
			temp = new String(chars);
		}
		return temp;
	}
	
	//URL解码(UTF-8)
	public static String getUrlDecodedString(String titleStr){
		// Null gives ""; title stays null only if UTF-8 were unsupported.
		String title = null;
		try {
			if(titleStr==null){
				title = "";
			}else{
				title = URLDecoder.decode(titleStr,"UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return title;
	}
	
	//URL编码(UTF-8)
	public static String getUtfString(String titleStr){
		String title = null;
		try {
			if(titleStr==null){
				title = "";
			}else{
				title = URLEncoder.encode(titleStr,"UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return title;
	}

	/**判断字符串中是否都是中文
	 * @param str
	 * @return
	 */
	public static boolean isChinese(String str){
		// The flag starts true, so an empty string counts as all Chinese; null throws.
		boolean flag = true;
		for(int i=0;i<str.length();i++){
			int temp = str.charAt(i);
			// Accepts chars from 0x4e00 up to but not including 0x9fa5.
			if(temp>=0x4e00&&temp<0x9fa5){
				flag = true;
			}else{
				flag = false;
				break;
			}
		}
		return flag;
	}
	/**判断用户字符串是否合格
	 * @param password
	 * @return boolean
	 */
	public static boolean userCodeFormat(String password){
		boolean flag = true;
		char[] chars = password.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int temp = chars[i];
			// Allows only ASCII a-z (97-122), A-Z (65-90) and 0-9 (48-57), so "Ab3" passes and
			// "a_b" fails; empty gives true.
			if((temp<97 || temp>122) && (temp<65 || temp>90) && (temp<48 || temp>57)){
				flag =false;
				break;
			}
		}
		return flag;
	}
	/**去除所有链接符号以及Html标签
	 * @param str
	 * @return String
	 */
	public static String splitAndFilterString(String input) {     
        if (input == null || input.trim().equals("")) { 
            return "";     
        }   
        // 去掉所有html元素,   
        String str = input.replaceAll("//&[a-zA-Z]{1,10};", "").replaceAll(     
                "<[^>]*>", "");   
        // Runs after tag removal and drops any leftover '(', '/', '>', ')' or '<', so "<b>a/b</b>"
        // becomes "ab".
        str = str.replaceAll("[(/>)<]", "");     
        return str;     
    } 
	
}
