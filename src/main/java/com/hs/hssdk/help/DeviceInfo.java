package com.hs.hssdk.help;

/**
 * The current device as sent to the service. Version and PlatformType go with Login, and
 * UmengRegisterId as its DeviceToken.
 */
public class DeviceInfo {
	private static String appVersion;

	public String PlatformType;
	public String Version;
	public String UmengRegisterId;
	/** GCM registration id, filled in after registration. */
	public String RegistrationId;

	/**
	 * deviceId, tmDevice and deviceBoard are not kept: nothing reads them.
	 */
	public DeviceInfo(String deviceId, String tmDevice, String deviceBoard, String deviceType, String version,
			String umengRegisterId) {
		PlatformType = deviceType;
		Version = version;
		UmengRegisterId = umengRegisterId;
		appVersion = version;
	}

	/**
	 * The versionName given to the last DeviceInfo built, or null before any.
	 */
	public static String getAppVersion() {
		return appVersion;
	}
}
