/*
 * Starts each SDK screen through static helpers that build an explicit Intent for one target
 * class, optionally attach caller strings, and launch it. Most helpers use startActivityForResult
 * with a fixed request code from the constants below, so the caller's onActivityResult can tell
 * which screen returned; toHSMainTabActivity and toWebActivity launch without a result. Varargs
 * helpers put the whole String array under the key "EXTRA" only when at least one string is given,
 * so the target must read it as a string array and handle its absence. Overloads taking a fragment
 * route the result to that fragment instead of its activity.
 */
package com.hs.hssdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hs.hssdk.fragment.MallFragment;
import com.hs.hssdk.fragment.PersonalFragment;
import com.hs.hssdk.personal.AboutActivity;
import com.hs.hssdk.personal.HSModifyNativePlaceActivity;
import com.hs.hssdk.personal.HSModifyUserEmailActivity;
import com.hs.hssdk.personal.HSModifyUserNameActivity;
import com.hs.hssdk.personal.HSModifyUserSexActivity;
import com.hs.hssdk.personal.HSModifyUserTelePhoneActivity;
import com.hs.hssdk.personal.IntegralMallActivity;
import com.hs.hssdk.personal.MyItemsActivity;
import com.hs.hssdk.personal.MyResumeActivity;
import com.hs.hssdk.personal.UserInfoActivity;
import com.hs.hssdk.ui.HSAgreementActivity;
import com.hs.hssdk.ui.HSCampusesActivity;
import com.hs.hssdk.ui.HSCaptchaActivity;
import com.hs.hssdk.ui.HSCollegesActivity;
import com.hs.hssdk.ui.HSJobInfoActivity;
import com.hs.hssdk.ui.HSLoginActivity;
import com.hs.hssdk.ui.HSLuckDrawActivity;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.HSPracticeActivity;
import com.hs.hssdk.ui.HSRegisterActivity;
import com.hs.hssdk.ui.HSRegisterActivity1;
import com.hs.hssdk.ui.HSRegisterInputInfo;
import com.hs.hssdk.ui.HSSharedActivity;
import com.hs.hssdk.ui.WebAcitivity;

public class ActivityHelper {
	
	/**
	 * Shared by toAgreementActivity, toCampusesActivity, toCollegesActivity, toCaptchaActivity and
	 * toRegisterActivity, so a result with this code alone doesn't tell which of those screens
	 * finished; the login screen itself uses Request_Code_Login_.
	 */
	public static final int Request_Code_Login = 3001;
	public static final int Request_Code_UserName = 3002;
	public static final int Request_Code_TelePhone = 3003;
	public static final int Request_Code_AddRess = 3004;
	public static final int Request_Code_Email = 3005;
	public static final int Request_Code_UserInfo = 3006;
	public static final int Request_Code_AboutUs = 3007;
	public static final int Requst_Code_MyItem = 3008;
	public static final int Request_Code_Sex = 3009;
	/**
	 * Codes from here run 30010 to 30019, separate from the 3001 to 3009 range above, and every
	 * value in the block is distinct.
	 */
	public static final int Request_Code_JobInfo = 30010;
	public static final int Request_Code_Shared = 30011;
	public static final int Request_Code_Register = 30012;
	public static final int Request_Code_Register_InputInfo = 30013;
	public static final int Request_Code_Login_ = 30014;
	public static final int Request_Code_integralMall = 30015;
	public static final int Request_Code_LuckDraw = 30016;
	public static final int Request_Code_MyResume = 30017;
	public static final int Request_Code_Practice = 30018;
	public static final int Request_Code_FirstToWeb = 30019;
	
	
	public static  final int Result_Code_Login = 4001;
	
	
	public static void toAgreementActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, HSAgreementActivity.class);
		activity.startActivityForResult(intent, Request_Code_Login);
	}
	
	/**
	 * Opens HSRegisterActivity1, whereas toRegisterActivity opens HSRegisterActivity; they also
	 * differ in request code (Request_Code_Register versus Request_Code_Login).
	 */
	public static void toRegisterAcivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, HSRegisterActivity1.class);
		activity.startActivityForResult(intent, Request_Code_Register);
	}
	
	
	/**
	 * Example: toLoginActivity(activity) sends no extra, while toLoginActivity(activity, "a", "b")
	 * stores the array {"a", "b"} under "EXTRA"; either way the result returns with
	 * Request_Code_Login_.
	 */
	public static void toLoginActivity(Activity activity, String... extra) {
		Intent intent = new Intent();
		intent.setClass(activity, HSLoginActivity.class);
		// A null array passed explicitly as the varargs argument throws NullPointerException on
		// extra.length here and in every helper with the same check.
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Login_);
	}
	
	/**
	 * Calls the fragment's own startActivityForResult, so the result arrives in
	 * PersonalFragment.onActivityResult; mContext only supplies the package for the explicit
	 * component.
	 */
	public static void toLoginActivity(PersonalFragment personalFrag,
			Context mContext, String... extra) {
		Intent intent = new Intent();
		intent.setClass(mContext, HSLoginActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		personalFrag.startActivityForResult(intent, Request_Code_Login_);
	}
	
	/**
	 * Same as the PersonalFragment overload but for MallFragment; both use Request_Code_Login_, so
	 * either fragment handles login results with the same code.
	 */
	public static void toLoginActivity(MallFragment mallFrag,
			Context mContext, String... extra) {
		Intent intent = new Intent();
		intent.setClass(mContext, HSLoginActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		mallFrag.startActivityForResult(intent, Request_Code_Login_);
	}
	
	/**
	 * Results from the registration info screen come back with Request_Code_Register_InputInfo.
	 */
	public static void toHSRegisterInputInfoActivity(Activity activity, String... extra) {
		Intent intent = new Intent();
		intent.setClass(activity, HSRegisterInputInfo.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Register_InputInfo);
	}
	
	/**
	 * Plain startActivity: no request code, so the caller gets no result back from the main tab
	 * screen.
	 */
	public static void toHSMainTabActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, HSMainTabActivity.class);
		activity.startActivity(intent);
	}
	
	public static void toCampusesActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, HSCampusesActivity.class);
		activity.startActivityForResult(intent, Request_Code_Login);
	}
	
	public static void toCollegesActivity(Activity activity, String... extra) {
		Intent intent = new Intent();
		intent.setClass(activity, HSCollegesActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Login);
	}
	
	public static void toCaptchaActivity(Activity activity, String... extra) {
		Intent intent = new Intent();
		intent.setClass(activity, HSCaptchaActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Login);
	}

	public static void toRegisterActivity(Activity activity, String... extra) {
		Intent intent = new Intent();
		intent.setClass(activity, HSRegisterActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Login);
	}
	
	/**
	 * Takes a Context rather than an Activity and uses startActivity, so no result is delivered to
	 * the caller.
	 */
	public static void toWebActivity(Context mContext, String... extra) {
		Intent intent = new Intent();
		intent.setClass(mContext, WebAcitivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		mContext.startActivity(intent);
	}
	
	
	public static void toHSUserInfoActivity(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, UserInfoActivity.class);
		activity.startActivityForResult(intent, Request_Code_UserInfo);
	}
	
	/**
	 * Fragment variant: the Request_Code_UserInfo result goes to personalFrag, while the
	 * one-argument overload delivers it to the activity.
	 */
	public static void toHSUserInfoActivity(PersonalFragment personalFrag,
			Context context){
		Intent intent = new Intent();
		intent.setClass(context, UserInfoActivity.class);
		personalFrag.startActivityForResult(intent, Request_Code_UserInfo);
	}
	
	/**
	 * The editors for name, telephone, native place and email, plus toModifySexActivity, each have
	 * their own request code, so one onActivityResult can tell which field was edited.
	 */
	public static void toHSModifyUserNameActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSModifyUserNameActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_UserName);
	}
	
	public static void toHSModifyUserTelePhoneActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSModifyUserTelePhoneActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_TelePhone);
	}
	
	public static void toHSModifyNativePlaceActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSModifyNativePlaceActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_AddRess);
	}
	
	public static void toHSModifyEmailActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSModifyUserEmailActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Email);
	}
	
	public static void toHSAboutUsActivity(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, AboutActivity.class);
		activity.startActivityForResult(intent, Request_Code_AboutUs);
	}
	public static void toMyItemsActivity(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, MyItemsActivity.class);
		activity.startActivityForResult(intent, Requst_Code_MyItem);
	}
	public static void toModifySexActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSModifyUserSexActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Sex);
	}
	
	/**
	 * Passes the job id as an int extra under "jobID" instead of the "EXTRA" string array, so the
	 * receiver must read it with an int getter.
	 */
	public static void toJobInfoActivity(Activity activity,int job_id){
		Intent intent = new Intent();
		intent.setClass(activity, HSJobInfoActivity.class);
		intent.putExtra("jobID", job_id);
		activity.startActivityForResult(intent,Request_Code_JobInfo);
	}
	public static void toPracticeActivity(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, HSPracticeActivity.class);
		activity.startActivityForResult(intent, Request_Code_Practice);
	}
	
	public static void toSharedActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSSharedActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_Shared);
	}
	
	public static void toIntegralMallActivity(Activity activity, String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, IntegralMallActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent,Request_Code_integralMall);
	}
	
	/**
	 * Follows the same pattern as toIntegralMallActivity, with code 30016 instead of 30015.
	 */
	public static void toLuckDrawActivity(Activity activity, String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, HSLuckDrawActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent, Request_Code_LuckDraw);
	}
	
	/**
	 * Any strings go under "EXTRA" as in the other helpers; the result comes back with
	 * Request_Code_MyResume (30017).
	 */
	public static void toResumeActivity(Activity activity,String... extra){
		Intent intent = new Intent();
		intent.setClass(activity, MyResumeActivity.class);
		if (extra.length > 0) {
			intent.putExtra("EXTRA", extra);
		}
		activity.startActivityForResult(intent,Request_Code_MyResume);
	}
	
}
