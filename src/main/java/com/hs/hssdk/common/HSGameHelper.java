/*
 * Sends game data (score, time, goods, role, event) over one HttpHelper running on a named thread
 * and relays each reply to HSListenerHelper's back listener. The constructor creates the helper
 * and registers this object as its JSON listener; the postHttp_ methods only forward to it.
 * Replies arrive in onHttpReturnJson, which maps the request key to a type from 1 to 5, parses the
 * JSON into RSBase and reports its error code and message; keys outside those five are ignored.
 */
package com.hs.hssdk.common;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.hs.hssdk.model.RSBase;

public class HSGameHelper implements HandlerThreadHelper.OnGetReturnJsonListener{
	
	private Context context;
	private String threadName = "GameTread";
	public HttpHelper httpHelper;
	
	public HSGameHelper(Context context){
		this.context = context;
		httpHelper = initHttpHelper(threadName);
	}
	
	//移除线程
	public void removeHttpHelper(HttpHelper httpHelper){
		if(httpHelper != null)
			httpHelper.removeThread();
	}
	
	private HttpHelper initHttpHelper(String threadName){
		// Called from the constructor while the field is still null, so a new helper is created
		// and bound to this listener there.
		if(httpHelper == null){
			httpHelper = new HttpHelper();
			httpHelper.initThread(threadName, context);
			httpHelper.getThread().setOnGetReturnJsonListener(this);
		}
		return httpHelper;
	}
	
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson","returnJson = " + returnJson);
		
		switch(key){
		case AppEnvironment.HttpRKey_AddGameScore:
            HSBack(1, getRsBase(returnJson));
			break;
			
		case AppEnvironment.HttpRKey_AddGameTime:
        	HSBack(2, getRsBase(returnJson));
        	break;

		case AppEnvironment.HttpRKey_AddGameGoods:
			HSBack(3, getRsBase(returnJson));
            break;

		case AppEnvironment.HttpRKey_AddGameRole:
			HSBack(4, getRsBase(returnJson));
            break;

		case AppEnvironment.HttpRKey_AddGameEvent:
			HSBack(5, getRsBase(returnJson));
            break;
		}

	}
	
	/**
	 * Parse failures are caught and swallowed, so bad or null JSON returns null and HSBack then
	 * reports ErrorCode -1 with a null Message.
	 */
	public  RSBase<Boolean> getRsBase(String returnJson){
		RSBase<Boolean> rsBase = null;
		if(returnJson != null){
			try{
				Gson gson = new Gson();
				rsBase = gson.fromJson(returnJson, RSBase.class);
			}catch(Exception e){}
			
		}
		return rsBase;
	}
	
	/**
	 * The type tells the listener which call finished: 1 score, 2 time, 3 goods, 4 role, 5 event.
	 */
	public void HSBack(int type, RSBase<Boolean> rsBase){
		int ErrorCode =-1;
		String Message = null;
		if(rsBase != null){
			ErrorCode = rsBase.ErrorCode;
			Message = rsBase.Message;
		}	
		HSListenerHelper.getInstance().HSBack(type, ErrorCode, Message);
	}
	
	public void postHttp_AddGameScore(String strScore, String strGame){
		httpHelper.postHttp_AddGameScore(strScore, strGame);
	}
	
	public void postHttp_AddGameTime(String strTime, String strGame){
		httpHelper.postHttp_AddGameTime(strTime, strGame);
	}
	
	public void postHttp_AddGameGoods(String strGoods, String strGame){
		httpHelper.postHttp_AddGameGoods(strGoods, strGame);
	}
	
	public void postHttp_AddGameRole(String strRole, String strLevel, String strGame){
		httpHelper.postHttp_AddGameRole(strRole, strLevel, strGame);
	}
	
	public void postHttp_AddGameEvent(String strDay, String strGoods, String strGame){
		httpHelper.postHttp_AddGameEvent(strDay, strGoods, strGame);
	}

}
