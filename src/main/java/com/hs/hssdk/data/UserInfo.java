/*
 * Holds a user's profile as public fields with getters and setters, and stores a JSON form of the
 * profile in a private SharedPreferences file. saveUserInfo writes the argument's toString() under
 * one key and parses the same text into the static mUserInfo cache. getUserInfo returns that cache
 * and reads and parses the stored string only while the cache is null. Because mUserInfo is
 * static, all UserInfo instances in the process share one cached JSON object, so a save through
 * one instance is seen by getUserInfo on any other.
 */
package com.hs.hssdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hs.hssdk.help.ManagerLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	/**
	 * Unset int fields such as ID and CollegeID read as 0, while the String fields start as empty
	 * strings.
	 */
	public int ID;
	public String Username = "";
	public String Password = "";
	public String CollegeName = "";
	public int CollegeID;
	public String HeaderUrl = "";
	public String Email = "";
	public String MobilePhone = "";
	public String NativePlace = "";
	public String Gender = "";
	public String RealName = "";
	public String Birthday = "";
	public String Distance = "";
	public String College = "";
	public String AccessToken = "";
	public String OpenID = "";
	/**
	 * Boolean wrapper fields start as null, not false, so their getters can return null.
	 */
	public Boolean IsQQAuthorize;
	private String DisplayName = "";
	private Boolean ReceiveMessage;
	/**
	 * Null until a stored string parses or saveUserInfo succeeds; once set, getUserInfo stops
	 * reading preferences.
	 */
	public static JSONObject mUserInfo;
	/**
	 * Both preference handles are reassigned on every load or save call rather than set up once.
	 */
	SharedPreferences mSharedPreferences; // 本地化数据操作
	SharedPreferences.Editor mEditor;
	/**
	 * The preferences file name; USER_INFO_KEY is the single key that holds the whole profile
	 * text.
	 */
	private String USER_INFO = "user_info";
	private String USER_INFO_KEY = "user_info_key";
	private static UserInfo userInfo;

	/**
	 * 获取本地化存储用户数据
	 * 
	 * @param context
	 */
	public JSONObject getUserInfo(Context context) {
		// When the cache is already set, preferences are not read at all, even if the stored text
		// changed since.
		if (mUserInfo == null) {
			mSharedPreferences = context.getSharedPreferences(USER_INFO,
					Context.MODE_PRIVATE);
			String userString = mSharedPreferences.getString(USER_INFO_KEY,
					"");
			ManagerLog.d("userString empty==>" + TextUtils.isEmpty(userString));
			// An empty or missing stored string leaves mUserInfo null, so a null return means
			// nothing usable is saved; a parse failure also leaves it null, so the next call reads
			// storage again.
			if (!TextUtils.isEmpty(userString)) {
				try {
					mUserInfo = new JSONObject(userString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return mUserInfo;
	}

	/**
	 * 保存用户个人信息数据
	 * 
	 * @param userInfo
	 */
	public void saveUserInfo(Object userInfo, Context context) {
		// A null argument does nothing; otherwise its toString() must be JSON text, such as a
		// JSONObject's, for the cache to be filled.
		if (userInfo != null) {
			mSharedPreferences = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
			mEditor.putString(USER_INFO_KEY, userInfo.toString());
			// commit() writes synchronously, so the text is stored before the cache is updated; it
			// is stored even if it is not valid JSON, in which case the cache keeps its previous
			// value.
			mEditor.commit();
			try {
				// Parsing the exact text just stored keeps the cache equal to what later reads
				// would produce.
				mUserInfo = new JSONObject(userInfo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getCollegeName() {
		return CollegeName;
	}

	public void setCollegeName(String collegeName) {
		CollegeName = collegeName;
	}

	public int getCollegeID() {
		return CollegeID;
	}

	public void setCollegeID(int collegeID) {
		CollegeID = collegeID;
	}

	public String getHeaderUrl() {
		return HeaderUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		HeaderUrl = headerUrl;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getNativePlace() {
		return NativePlace;
	}

	public void setNativePlace(String nativePlace) {
		NativePlace = nativePlace;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getCollege() {
		return College;
	}

	public void setCollege(String college) {
		College = college;
	}

	public String getOpenID() {
		return OpenID;
	}

	public void setOpenID(String openID) {
		OpenID = openID;
	}

	public Boolean getIsQQAuthorize() {
		return IsQQAuthorize;
	}

	public void setIsQQAuthorize(Boolean isQQAuthorize) {
		IsQQAuthorize = isQQAuthorize;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public Boolean getReceiveMessage() {
		return ReceiveMessage;
	}

	public void setReceiveMessage(Boolean receiveMessage) {
		ReceiveMessage = receiveMessage;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, including the two private ones; the result is
		// bracketed text, not JSON, so JSONObject would not parse it.
		return "UserInfo [ID=" + ID + ", Username=" + Username + ", Password="
				+ Password + ", CollegeName=" + CollegeName + ", CollegeID="
				+ CollegeID + ", HeaderUrl=" + HeaderUrl + ", Email=" + Email
				+ ", MobilePhone=" + MobilePhone + ", NativePlace="
				+ NativePlace + ", Gender=" + Gender + ", RealName=" + RealName
				+ ", Birthday=" + Birthday + ", Distance=" + Distance
				+ ", College=" + College + ", AccessToken=" + AccessToken
				+ ", OpenID=" + OpenID + ", IsQQAuthorize=" + IsQQAuthorize
				+ ", DisplayName=" + DisplayName + ", ReceiveMessage="
				+ ReceiveMessage + "]";
	}

}
