/*
 * Builds request URLs and parameter maps for the campus service's REST endpoints and hands each
 * one to a single HandlerThreadHelper worker, along with an endpoint key from AppEnvironment.
 * Callers first call initThread, which creates or reconfigures the worker and stores the Context;
 * every request method then goes through startThread, which silently drops the request when no
 * worker exists, for example after removeThread. GET-style methods encode their arguments into the
 * URL with appendGetUrl and pass null params with flag 0. POST-style methods pass a parameter map
 * with flag 1, and the profile save uses flag 2 after attaching a file to the worker.
 */
package com.hs.hssdk.common;

import android.content.Context;
import android.util.Log;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.help.StringHelper;
import com.hs.hssdk.model.RSResume;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one worker thread at a time. Each request method is fire-and-forget: it returns
 * before any network work and passes an AppEnvironment key so the worker can tell which endpoint a
 * result belongs to.
 */
public class HttpHelper
{
	/**
	 * Set only by initThread and read only by initDeviceToken, which skips the registration-id
	 * lookup while it is null.
	 */
	Context context;
	/**
	 * Null until initThread runs and again after removeThread; while it is null, startThread
	 * ignores all requests.
	 */
	HandlerThreadHelper httpthread;
	/**
	 * Reuses an existing worker instead of creating a second one, so calling this again only
	 * renames it and swaps its Context. It also replaces the Context used for device-token
	 * lookups.
	 */
	public void initThread(String threadName, Context context)
	{
		if (httpthread == null)
		{
			httpthread = new HandlerThreadHelper(threadName, context);
		}
		else
		{
			// An existing worker is kept, so any state already set on it, such as mFile from
			// postHttp_saveUserInfo, survives re-initialisation.
			httpthread.setName_Context(threadName, context);
		}
		this.context = context;
	}
	/**
	 * Returns the live worker or null. postHttp_saveUserInfo uses it to set mFile directly, so
	 * that path requires initThread to have run.
	 */
	public HandlerThreadHelper getThread()
	{
		return httpthread;
	}
	/**
	 * Single funnel for every request. url already holds any GET query, params is null for GET or
	 * a map for POST, flag selects the send mode (0, 1 or 2 in this class), and methodFlag is the
	 * AppEnvironment key.
	 */
	private void startThread(String url, Map<String, Object> params, int flag,
			int methodFlag)
	{
		// The null check turns every request made before initThread, or after removeThread, into a
		// no-op with no error reported.
		if (httpthread != null)
		{
			httpthread.startThread(url, params, flag, methodFlag);
		}
	}
	/**
	 * <b>函数名：</b>getHttp_CheckPhoneExist<br/>
	 * <b>功能描述：检测账户是否存在 </b><br/>
	 * @param phoneNumber 电话号码 
	 */
	public void getHttp_CheckPhoneExist(String phoneNumber)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phoneNumber);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/CheckPhoneExist";
		// Produces base + "?json=true&phone=<number>", with the number appended as-is.
		requestUrl = appendGetUrl(requestUrl, map);
		int methodType = AppEnvironment.HTTPRKey_CheckPhoneExist;
		// GET requests pass null params and flag 0 because all arguments are already in the URL.
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * <b>函数名：</b>removeThread<br/>
	 * <b>功能描述：关闭自己的线程 </b><br/>
	 */
	public void removeThread()
	{
		// Stops the worker, then removes it, then drops the reference. After this, requests are
		// ignored until initThread creates a new worker.
		if (httpthread != null)
		{
			httpthread.stopThread();
			httpthread.removeThread();
			httpthread = null;
		}
	}
	public void getHttp_Campuses()
	{
		Map<String, String> map = new HashMap<String, String>();
		// The provinceID value is fixed, so this method always asks for the same list regardless
		// of caller state.
		map.put("provinceID", "10000");
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetCampuses";
		requestUrl = appendGetUrl(requestUrl, map);
		int methodType = AppEnvironment.HttpRKey_Campuses;
		
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * One endpoint serves several dictionaries, and only the result key differs per TypeID. For
	 * example, TypeID 3 builds "...GetDictionaries?json=true&TypeID=3" and uses
	 * HTTPRKkey_JobWeekTime.
	 */
	public void getHttp_Dic(int TypeID)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("TypeID", String.valueOf(TypeID));
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetDictionaries";
		requestUrl = appendGetUrl(requestUrl, map);
		// Pre-set to the type-1 key, so a TypeID outside 1 to 9 still sends the request with
		// TypeID in the URL but is reported under HTTPRKkey_JobType.
		int methodType = AppEnvironment.HTTPRKkey_JobType;
		// Cases 1 to 4 map to the HTTPRKkey_ keys and cases 5 to 9 to the HTTPRKey_jianzhi keys.
		// Add a case here when a new dictionary type needs its own result key.
		switch (TypeID)
		{
		case 1:
			methodType = AppEnvironment.HTTPRKkey_JobType;
			break;
		case 2:
			methodType = AppEnvironment.HTTPRKkey_JobSalaryRangle;
			break;
		case 3:
			methodType = AppEnvironment.HTTPRKkey_JobWeekTime;
			break;
		case 4:
			methodType = AppEnvironment.HTTPRKkey_PracticeSalary;
			break;
		case 5:
			methodType = AppEnvironment.HTTPRKey_jianzhiJobType;
			break;
		case 6:
			methodType = AppEnvironment.HTTPRKey_jianzhiJobSalaryWay;
			break;
		case 7:
			methodType = AppEnvironment.HTTPRKey_jianzhiJobSex;
			break;
		case 8:
			methodType = AppEnvironment.HTTPRKey_jianzhiJobSalary;
			break;
		case 9:
			methodType = AppEnvironment.HTTPRKey_jianzhiJobWeek;
			break;
		default:
			break;
		}
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_Colleges(String campusID)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("campusID", campusID);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetColleges";
		requestUrl = appendGetUrl(requestUrl, map);
		int methodType = AppEnvironment.HttpRKey_Colleges;
		
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * The phone number and Type go in a map body with flag 1. The caller's type string is passed
	 * through unchanged.
	 */
	public void postHttp_Captcha(String phoneNumber, String type)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Type", type);
		map.put("PhoneNumber", phoneNumber);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/SendSMSValidationCode";
		int methodType = AppEnvironment.HttpRKey_Captcha;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * Sends the same Type and PhoneNumber fields as postHttp_Captcha, plus the user's Code, so the
	 * server can pair this check with an earlier send.
	 */
	public void postHttp_CheckCaptcha(String phoneNumber, String type,
			String checkNumber)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Type", type);
		map.put("PhoneNumber", phoneNumber);
		map.put("Code", checkNumber);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/CheckValidationCode";
		int methodType = AppEnvironment.HttpRKey_CheckValidationCode;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * The phone number doubles as Username, and the device token is attached so the account is
	 * bound to this install at registration.
	 */
	public void postHttp_Register(String phoneNumber, String pwd,
			String checkNumber, String userName, String email)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Username", phoneNumber);
		// Only the StringHelper.getMD5Twice digest of the password is put in the request; the
		// plain text never enters the map.
		map.put("Password", StringHelper.getMD5Twice(pwd));
		map.put("DisplayName", userName);
		map.put("Email", email);
		// May return null or an empty string if no Context was set and no id was cached; the value
		// is put in the map either way.
		map.put("DeviceToken", initDeviceToken());
		map.put("ValidationCode", checkNumber);
		// Logging uses a copy with Password masked as "***". The original map, which still holds
		// the digest, is what goes to the worker.
		Map<String, Object> logMap = new HashMap<String, Object>(map);
		logMap.put("Password", "***");
		ManagerLog.d("register map ="+logMap.toString());
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/Register";
		int methodType = AppEnvironment.HttpRKey_Register;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * Caches the push registration id in the static HSBaseActivity.curDevice, so one lookup serves
	 * every HttpHelper instance. Later calls return the cached value without asking UmengRegistrar
	 * again.
	 */
	private String initDeviceToken()
	{
		// A lookup happens only when the cached id is null or "" and a Context is available.
		// Otherwise the current cached value, possibly still null or "", is returned unchanged.
		if ((HSBaseActivity.curDevice.UmengRegisterId == null||(HSBaseActivity.curDevice.UmengRegisterId!=null
				&&"".equals(HSBaseActivity.curDevice.UmengRegisterId)))&&context != null)
		{
			HSBaseActivity.curDevice.UmengRegisterId = UmengRegistrar
					.getRegistrationId(context);
		}
		return HSBaseActivity.curDevice.UmengRegisterId;
	}
	/**
	 * Besides the credentials, sends the app Version, PlatformType and device token read from the
	 * shared curDevice object, so these must be filled in before login.
	 */
	public void postHttp_Login(String phoneNumber, String pwd)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Username", phoneNumber);
		map.put("Password", StringHelper.getMD5Twice(pwd));
		map.put("Version", HSBaseActivity.curDevice.Version);
		map.put("PlatformType", HSBaseActivity.curDevice.PlatformType);
		map.put("DeviceToken", initDeviceToken());
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/Login";

		int methodType = AppEnvironment.HttpRKey_Login;
		// Masked copy made only for the two log lines below; the worker receives the unmasked map.
		Map<String, Object> logMap = new HashMap<String, Object>(map);
		logMap.put("Password", "***");
		ManagerLog.d("url==>" + requestUrl);
		ManagerLog.d("rawParams==>" + logMap);
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * Sends the new password's double-MD5 digest together with the SMS Code, so postHttp_Captcha
	 * is expected to have delivered a code to PhoneNumber first.
	 */
	public void postHttp_ChangePwd(String phoneNumber, String pwd,
			String checkNumber)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PhoneNumber", phoneNumber);
		map.put("Password", StringHelper.getMD5Twice(pwd));
		map.put("Code", checkNumber);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/ResetPassword";
		int methodType = AppEnvironment.HttpRKey_ChangePassword;
		startThread(requestUrl, map, 1, methodType);
	}
	/*****************************************
	 * 游戏接口类型
	 * @param Score
	 */
	public void postHttp_AddGameScore(String Score, String Game)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Score", Score);
		map.put("Game", Game);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Game/AddGameScore";
		int methodType = AppEnvironment.HttpRKey_AddGameScore;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * 游戏时间
	 * @param Time
	 * @param Game
	 */
	public void postHttp_AddGameTime(String Time, String Game)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Time", Time);
		map.put("Game", Game);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Game/AddGameTime";
		int methodType = AppEnvironment.HttpRKey_AddGameTime;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * 游戏物品
	 * @param Goods
	 * @param Game
	 */
	public void postHttp_AddGameGoods(String Goods, String Game)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Goods", Goods);
		map.put("Game", Game);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Game/AddGameGoods";
		int methodType = AppEnvironment.HttpRKey_AddGameGoods;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * 游戏等级
	 * @param Role
	 * @param Level
	 * @param Game
	 */
	public void postHttp_AddGameRole(String Role, String Level, String Game)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Role", Role);
		map.put("Level", Level);
		map.put("Game", Game);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Game/AddGameRole";
		int methodType = AppEnvironment.HttpRKey_AddGameRole;
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * 游戏日期
	 * @param Day
	 * @param Goods
	 * @param Game
	 */
	public void postHttp_AddGameEvent(String Day, String Goods, String Game)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Day", Day);
		map.put("Goods", Goods);
		map.put("Game", Game);
		String requestUrl = "http://www.campus.example/Campus.Service/api/Game/AddGameEvent";
		int methodType = AppEnvironment.HttpRKey_AddGameEvent;
		startThread(requestUrl, map, 1, methodType);
	}
	/*****************************************
	 * 获取精选活动
	 */
	public void getHttp_GetActivityChoicenesses()
	{
		Map<String, String> map = new HashMap<String, String>();
		String requestUrl = "http://www.campus.example/Campus.Service/api/Activity/GetActivityChoicenesses";
		// An empty map makes appendGetUrl return just base + "?json=true".
		requestUrl = appendGetUrl(requestUrl, map);
		int methodType = AppEnvironment.HttpRKey_GetActivityChoicenesses;
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * 获取activities
	 */
	public void getHttp_GetActivities(int pageIndex, int pageSize)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));

		ManagerLog.d("map==>" + map.toString());
		int methodType = AppEnvironment.HttpRKey_GetActivities;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Activity/GetActivities";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	
	
	public void getHttp_GetActivities(int pageIndex, int pageSize,String themeId)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		// A null themeId leaves themeID out of the query entirely, so the request matches the
		// two-argument overload.
		if(themeId!=null){
			map.put("themeID", themeId);
		}
		ManagerLog.d("map==>" + map.toString());
		int methodType = AppEnvironment.HttpRKey_GetActivities;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Activity/GetActivities";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_GetMyIntegral(int pageIndex, int pageSize)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		int methodType = AppEnvironment.HTTPRKey_MyIntegral;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetIntegralLogs";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	
	/**
	 * A zero filter id is sent as an empty parameter rather than being left out. For example, (0,
	 * 7, 0, 1, 20) gives jobTypeID=, countyID=7, settlementWayID=, pageIndex=1, pageSize=20.
	 */
	public void getHttp_getAllJobs(int jobTypeID, int countyID,
			int settlementWayID, int pageIndex, int pageSize)
	{
		Map<String, String> map = new HashMap<String, String>();
		// The conditional yields either "" or a boxed Integer, and String.valueOf(Object) turns
		// that into "" or its digits, e.g. 5 becomes "5".
		map.put("jobTypeID", String.valueOf(jobTypeID == 0 ? "" : jobTypeID));
		map.put("countyID", String.valueOf(countyID == 0 ? "" : countyID));
		map.put("settlementWayID",
				String.valueOf(settlementWayID == 0 ? "" : settlementWayID));
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		String requestUrl = "http://www.campus.example/Campus.Service/api/Job/GetPartTimeJobs";
		requestUrl = appendGetUrl(requestUrl, map);
		int methodType = AppEnvironment.HTTPRKey_GetJobsList;
		ManagerLog.d("url=" + requestUrl + "map=" + map.toString());
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * Same zero-to-empty rule as getHttp_getAllJobs, but with salaryRangeID as the third filter
	 * and a different endpoint and result key.
	 */
	public void getHttp_getPracticeJobs(int jobTypeID, int countyID,
			int salaryRangeID, int pageIndex, int pageSize)
	{

		Map<String, String> map = new HashMap<String, String>();
		map.put("jobTypeID", String.valueOf(jobTypeID == 0 ? "" : jobTypeID));
		map.put("countyID", String.valueOf(countyID == 0 ? "" : countyID));
		map.put("salaryRangeID",
				String.valueOf(salaryRangeID == 0 ? "" : salaryRangeID));
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));

		int methodType = AppEnvironment.HTTPRKey_GetPracticeJobs;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Job/GetPracticeJobs";
		requestUrl = appendGetUrl(requestUrl, map);
		ManagerLog.d("getHttp_getPracticeJobs" + map.toString());
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * Part-time detail. getHttp_getPracticeDetails below sends the same jobID query to the
	 * practice endpoint under its own result key.
	 */
	public void getHttp_getJobDetails(int jobID)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("jobID", String.valueOf(jobID));
		int methodType = AppEnvironment.HTTPRKey_GetJobDetails;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Job/GetPartTimeJobDetail";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getPracticeDetails(int jobID)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("jobID", String.valueOf(jobID));
		int methodType = AppEnvironment.HTTPRKey_GetPractice;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Job/GetPracticeJobDetail";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getActivityTheme()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HttpRKey_GetActivityTheme;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Activity/GetActivityTheme";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}

	/**
	 * Builds a profile update from mUserInfo; hasHeader decides whether the file named by
	 * getHeaderUrl is sent along with it.
	 */
	public void postHttp_saveUserInfo(UserInfo mUserInfo, boolean hasHeader)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Concatenating with "" turns the college id into a String, while the other fields are put
		// as the getters return them.
		map.put("CollegeID", mUserInfo.getCollegeID() + "");
		map.put("Gender", mUserInfo.getGender());
		map.put("Email", mUserInfo.getEmail());
		map.put("Birthday", mUserInfo.getBirthday());
		map.put("DisplayName", mUserInfo.getDisplayName());
		map.put("NativePlace", mUserInfo.getNativePlace());
		map.put("PhoneNumber", mUserInfo.getMobilePhone());

		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/SaveUserInfo";
		int methodType = AppEnvironment.HTTPRKey_SaveUserInfo;
		System.out.println("ModifyUseInfo = " + map.toString());
		// Flag 2 is used only after mFile has been set on the worker. Flag 1 sends the same map
		// without touching mFile.
		if (hasHeader)
		{
			// Dereferences getThread() without the null check startThread has, so initThread must
			// have run before a header upload. The path comes from getHeaderUrl and is wrapped in
			// a File as-is.
			getThread().mFile = new File(mUserInfo.getHeaderUrl());
			startThread(requestUrl, map, 2, methodType);
		}
		else
		{
			startThread(requestUrl, map, 1, methodType);
		}
	}
	public void getHttp_getProducts()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HttpRKey_Products;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Store/GetProducts";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getProductsLessThanMyIntgral()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HttpRKey_ProductsLessThanMyIntgral;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Store/GetProductsLessThanMyIntgral";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getTopTip()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HttpRKey_GetTopTip;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Store/GetTopTip";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getIntegral()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HTTPRKey_GetIntegral;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetIntegral";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getADImg()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HttpRKey_GetADImg;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetADImg";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}

	public void getHttp_getGoods()
	{
		Map<String, String> map = new HashMap<String, String>();
		int methodType = AppEnvironment.HTTPRKey_GetGoods;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetGoods";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_GetMyOrders(int pageIndex, int pageSize)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		int methodType = AppEnvironment.HttpRKey_GetMyOrders;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Store/GetMyOrders";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	public void getHttp_getJobRecommends(int pageIndex, int pageSize)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		int methodType = AppEnvironment.HTTPRKey_GetJobRecommends;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetJobRecommends";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * <b>函数名：</b>postHttp_logOut<br/>
	 * <b>功能描述：退出 </b><br/>
	 */
	public void postHttp_logOut()
	{
		// The map is empty but not null, so this still goes out as a flag-1 request like the other
		// POST methods.
		Map<String, Object> map = new HashMap<String, Object>();
		int methodType = AppEnvironment.HTTPRKey_LogOut;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/LoginOut";
		startThread(requestUrl, map, 1, methodType);
	}
	// 发送统计按钮标识
	public void postHttp_AddButtonClickData(int type)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ButtonClickType", type);
		int methodType = AppEnvironment.HTTPRKey_AddButtonClickData;
		String requestUrl = "http://www.campus.example/Campus.Service/api/DataAnalysis/AddButtonClickData";
		startThread(requestUrl, map, 1, methodType);
	}
	/*****************************************
	 * <b>函数名：</b>postHttp_feedBack<br/>
	 * <b>功能描述：意见反馈 </b><br/>
	 * <b>@param detail
	 */
	public void postHttp_feedBack(String detail)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Detail", detail);
		int methodType = AppEnvironment.HTTPRKey_FeedBack;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/SubmitFeedback";
		startThread(requestUrl, map, 1, methodType);
	}
	/*****************************************
	 * <b>函数名：</b>postHttp_Resume<br/>
	 * <b>功能描述：投递简历 </b><br/>
	 * <b>@param JobID
	 */
	public void postHttp_Resume(int JobID)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JobID", JobID);
		int methodType = AppEnvironment.HTTPRKey_PostResume;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Job/PostResume";
		startThread(requestUrl, map, 1, methodType);
	}
	public void getHttp_getCheckResumeExist(int accountID)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountID", String.valueOf(accountID));
		int methodType = AppEnvironment.HTTPRKey_CheckResumeExist;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/CheckResumeExist";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
	}
	/**
	 * Receive is stored as a Boolean object, so the map mixes value types across methods.
	 */
	public void postHttp_positionToRecommend(boolean status)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Receive", status);
		int methodType = AppEnvironment.HTTPRKey_NotificationRecommend;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/SetReceiveJobMessage";
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * RecommendID is kept as a boxed Integer, like JobID in postHttp_Resume.
	 */
	public void postHttp_refuseRecommendJob(int recommendID)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("RecommendID", recommendID);
		int methodType = AppEnvironment.HTTPRKey_RefuseRecommendJob;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Job/RefuseRecommendJob";
		startThread(requestUrl, map, 1, methodType);
	}
	/**
	 * <b>函数名：</b>getHttp_GetResume<br/>
	 * <b>功能描述：获取简历 </b><br/>
	 */
	public void getHttp_GetResume()
	{
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://www.campus.example/Campus.Service/api/Community/GetResume";
		int methodType = AppEnvironment.HTTPRKey_GetResume;
		url = appendGetUrl(url, map);
		startThread(url, null, 0, methodType);
	}
	/*****************************************
	 * <b>函数名：</b>getHttp_GetSystemMessage<br/>
	 * <b>功能描述 获取系统消息内容</b><br/>
	 */
	public void getHttp_GetSystemMessage(int pageIndex, int pageSize)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		String url = "http://www.campus.example/Campus.Service/api/Community/GetMessages";
		int methodType = AppEnvironment.HTTPRKey_GetSystemMessage;
		url = appendGetUrl(url, map);
		startThread(url, null, 0, methodType);
	}
	/*****************************************
	 * <b>函数名：</b>postHttp_EditorResume<br/>
	 * <b>功能描述：编辑简历 </b><br/>
	 */
	public void postHttp_EditorResume(RSResume.Resume resume)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Title", resume.Title);
		map.put("Name", resume.Name);
		map.put("Gender", resume.Gender);
		map.put("College", resume.College);
		map.put("Address", resume.Address);
		map.put("Phone", resume.Phone);
		map.put("Email", resume.Email);
		map.put("Specialty", resume.Specialty);
		map.put("Major", resume.Major);
		map.put("Award", resume.Award);
		map.put("Hobby", resume.Hobby);
		map.put("Project", resume.Project);
		map.put("Skill", resume.Skill);
		map.put("WorkTime", resume.WorkTime);
		map.put("Appraise", resume.Appraise);
		map.put("JobIntension", resume.JobIntension);
		String url = "http://www.campus.example/Campus.Service/api/Community/EditorResume";
		int methodType = AppEnvironment.HTTPRKey_EditorResume;
		startThread(url, map, 1, methodType);
	}
	/**
	 * SharedWay is always "1" here; only SharedType and ObjectID come from the caller.
	 */
	public void postHttp_Shared(String SharedType, String ObjectID)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("SharedType", SharedType);
		map.put("ObjectID", ObjectID);
		map.put("SharedWay", "1");
		ManagerLog.d("shared map = " + map);
		int methodType = AppEnvironment.HTTPRKey_Shared;
		String url = "http://www.campus.example/Campus.Service/api/Community/NewShared";
		Log.d("sharedInfo", "url = " + url);
		startThread(url, map, 1, methodType);
	}
	
	/**
	 * The job id is converted to a String before going into the body, alongside the phone number
	 * the job is recommended to.
	 */
	public void postHttp_Recommend(int jobID,String phoneNumber)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JobID", String.valueOf(jobID));
		map.put("PhoneNumber", phoneNumber);
		int methodType = AppEnvironment.HTTPRKey_RecommendJob;
		String url = "http://www.campus.example/Campus.Service/api/Job/RecommendJob";
		startThread(url, map, 1, methodType);
	}
	public void postHttp_Assessment(int jobID,int type)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JobID", String.valueOf(jobID));
		map.put("Type", String.valueOf(type));
		int methodType = AppEnvironment.HTTPRKey_Assessment;
		String url = "http://www.campus.example/Campus.Service/api/Job/Assessment";
		startThread(url, map, 1, methodType);
	}
	
	
	/**
	 * GET with accountID in the query, built the same way as getHttp_getCheckResumeExist.
	 */
	public void getHttp_CheckHasRaffleToday(int accountID)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountID", String.valueOf(accountID));
		int methodType = AppEnvironment.HTTPRKey_CheckHasRaffleToday;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/CheckHasRaffleToday";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
		
	}
   /**
    * Sends an empty parameter map with flag 1.
    */
   public void postHttp_Raffle(){
	   Map<String, Object> map = new HashMap<String, Object>(); 
	   int methodType = AppEnvironment.HTTPRKey_SignedRaffle;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Signed/Raffle";
	   startThread(requestUrl, map, 1, methodType);
   }
   public void getHttp_GetNotRead(){
	   Map<String, String> map = new HashMap<String, String>(); 
	   int methodType = AppEnvironment.HTTPRKey_GetNotRead;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/GetNotRead";
		requestUrl = appendGetUrl(requestUrl, map);
		startThread(requestUrl, null, 0, methodType);
   }

	/**
	 * deviceType is always sent as "1"; only the version string varies. The full URL and the raw
	 * map are both logged before the request is queued.
	 */
	public void getHttp_CheckVersion(String version)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("deviceType", String.valueOf(1));

		int methodType = AppEnvironment.HTTPRKey_CheckVersion;
		String requestUrl = "http://www.campus.example/Campus.Service/api/Community/CheckVersion";
		requestUrl = appendGetUrl(requestUrl, map);
		ManagerLog.d("url==>" + requestUrl);
		ManagerLog.d("rawParams==>" + map.toString());
		startThread(requestUrl, null, 0, methodType);
	}

	// 拼接GET请求参数
	private String appendGetUrl(String requestUrl,
			Map<String, String> rawParams)
	{
		String url = requestUrl + "?json=true";

		// A null or empty map still gets "?json=true", so every GET URL carries at least that
		// parameter.
		if (rawParams == null || rawParams.size() <= 0)
		{
			return url;
		}
		for (String key : rawParams.keySet())
		{
			// Keys and values are concatenated as given, so a null value becomes the text "null"
			// and an empty value gives "key=".
			url += "&" + key + "=" + rawParams.get(key);
		}
		return url;
	}
}
