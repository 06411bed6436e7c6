package com.hs.hssdk.util;

/**
 *缩放 比例参数类
 * 
 */
public class Scale
{
	// 高度 单位px
	public static int HSTitleBar = 140;//标题
	
	
	/**发现里面的ViewPage**/
	public static int HSStripPerTabW =237  ;/*每个tab宽度 */
	/**
	 * Sizes are in design px and are scaled through DeviceSizeUtil before use. Edit them as design
	 * values, not device pixels.
	 */
	public static int HSStripPerTabHomeW =540  ;/**首页每个tab宽度**/
	public static int HSStripIndicatorH = 8;/*滑动条高度 */
	
	/**首页里面的推荐的VIEWPAGE**/
	public static int HSCouponDetailsHeadH = 516;/* 红包/优惠券详情页面ViewPager高 */
	/**
	 * Used as the banner image width via getWidthByScale.
	 */
	public static int HSPMW = 1080;/* 红包/优惠券详情页面ViewPager宽 */
	/***ViewPager下面的阴影点**/
	public static int HSCouponDetailsHeadDotHW = 32;
	public static int HSCouponDetailsHeadDotP = 8;
	public static int HSCDetailsHeadDotMB = 24;
}
