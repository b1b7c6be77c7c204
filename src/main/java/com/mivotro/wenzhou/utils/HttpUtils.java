/*
 * GET with a chosen charset, built from HttpConBase's open and read. Any failure is logged and
 * becomes "", the same result as an empty body.
 */
package com.mivotro.wenzhou.utils;

import java.io.IOException;

/**
 * GET returning the body in the given charset, through HttpConBase's connection; "" on failure.
 */
public class HttpUtils {

	public static String getJsonByGet(String url, String charset) {
		try {
			return HttpConBase.read(HttpConBase.open(url, null), charset);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
