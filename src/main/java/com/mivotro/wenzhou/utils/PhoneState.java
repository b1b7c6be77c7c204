/*
 * Thin reads from TelephonyManager. A missing permission turns the number and the device id into
 * null instead of a crash. The number may also be null or empty when the SIM does not store it.
 */
package com.mivotro.wenzhou.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's number, device id and operator; null where the system gives none.
 */
public class PhoneState {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneNumber(Context context) {
		try {
			return telephony(context).getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getPhoneIMEI(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** China Mobile's operator codes are 46000, 46002 and 46007. */
	public static boolean isChinaMobile(Context context) {
		// Without a SIM the operator code matches none of the three, so the answer is false.
		String operator = telephony(context).getSimOperator();
		return "46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator);
	}
}
