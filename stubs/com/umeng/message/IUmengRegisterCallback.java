// Stand-in for the Umeng push SDK, written for this project; not the original.
package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK, written for this project (not the original): called with the
 * push id once the device is registered.
 */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
