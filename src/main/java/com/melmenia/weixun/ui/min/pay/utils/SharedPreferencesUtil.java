/*
 * Stores and reads int and String settings in a single private SharedPreferences file. Missing
 * keys and any caught exception read back as 0 or "". Because of this, the "IfNot" setters treat a
 * stored 0 or empty string as not yet set, and overwrite it.
 */
package com.melmenia.weixun.ui.min.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences存储参数
 */
public class SharedPreferencesUtil {
	/**
	 * Every method reads this public static name on each call, so reassigning it redirects all
	 * later reads and writes to another file.
	 */
	public static String filename = "params";

	/**
	 * 设置int类型的值
	 * 
	 * @param context
	 * @param name
	 * @param value
	 * @return
	 */
	public static boolean setIntParam(Context context, String name, int value) {
		boolean r = false;
		try {

			SharedPreferences settings = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(name, value);
			// commit writes synchronously and returns whether the write succeeded; the result is
			// false if an exception was caught first.
			r = editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	public static int getIntParam(Context context, String name) {
		int r = 0;
		try {
			SharedPreferences settings = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			// 0 is both the default for a missing key and the value for a stored 0, so callers
			// cannot tell the two apart.
			r = settings.getInt(name, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	public static boolean setStringParam(Context context, String name,
			String value) {
		boolean r = false;
		try {
			SharedPreferences settings = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(name, value);
			r = editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	/**
	 * 获取String类型的值
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static String getStringParam(Context context, String name) {
		String r = "";
		try {
			SharedPreferences settings = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			// An empty string likewise stands for both a missing key and a stored empty value.
			r = settings.getString(name, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	/**
	 * 设置String类型的值（尚未设置时）
	 * 
	 * @param context
	 * @param name
	 * @param value
	 * @return
	 */
	public static boolean setStringParamIfNot(Context context, String name,
			String value) {
		boolean r = false;
		try {
			// When a non-empty value already exists, the method returns true without writing
			// anything.
			if (getStringParam(context, name).isEmpty() == false)
				return true;
			SharedPreferences settings = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(name, value);
			r = editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	/**
	 * 设置Int类型的值（尚未设置时）
	 * 
	 * @param context
	 * @param name
	 * @param value
	 * @return
	 */
	public static boolean setIntParamIfNot(Context context, String name,
			int value) {
		boolean r = false;
		try {
			// A key holding 0 counts as unset here, so setIntParamIfNot(ctx, "n", 5) after a
			// stored 0 replaces it with 5.
			if (getIntParam(context, name) != 0)
				return true;
			SharedPreferences settings = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(name, value);
			r = editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}
}
