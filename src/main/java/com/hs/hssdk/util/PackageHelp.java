package com.hs.hssdk.util;

import android.content.Context;

/**
 * Apk程序包名辅助类
 * 
 */
public class PackageHelp
{
	/**
	 * 上下文
	 */
	public static Context AppContext = null;
}
