/*
 * Holds text sizes as public static ints, read by other classes. They are not final, so any code
 * can reassign them at runtime, and readers then see the new value.
 */
package com.hs.hssdk.util;

/**
 * 缩放文字的参数
 * 
 */
public class TextSize
{
	/**
	 * Same value as TSSize54, but the two are separate fields and can change independently.
	 */
	public static int TSTitleBarCenter = 54;/* TitleBar里面文字大小 */

	public static int TSSize26 = 26;
	public static int TSSize30 = 30;
	
	public static int TSSize34 = 34;
	public static int TSSize36 = 36;
	public static int TSSize38 = 38;
	public static int TSSize40 = 40;
	public static int TSSize42 = 42;
	public static int TSSize44 = 44;
	public static int TSSize46 = 46;
	public static int TSSize48 = 48;
	public static int TSSize100 = 100;
	public static int TSSize50 = 50;
	public static int TSSize74 = 74;
	public static int TSSize54 = 54;
	public static int TSSize60 = 60;
	public static int TSSize64 = 64;
	public static int TSSize66 = 66;

}
