/*
 * Process-wide singleton holding one back listener and one finish listener. Each setter replaces
 * the previous listener, and HSBack or HSFinish do nothing while their listener is null.
 */
package com.hs.hssdk.common;

public class HSListenerHelper {

	private HSBackListener hsBackListener;//方法返回监听器
	private HSFinishListener hsFinishListener;//退出监听器
	
	private HSListenerHelper(){}
	
	/**
	 * The holder class is initialized on the first getInstance() call, and JVM class
	 * initialization creates exactly one instance.
	 */
	private static class SingletonHolder{  
        private static HSListenerHelper instance = new HSListenerHelper();  
    }  
      
    public static HSListenerHelper getInstance() {  
        return SingletonHolder.instance;  
    }  
    
    /**
     * 方法返回
     * @param type
     * @param ErrorCode
     * @param Message
     */
    public void HSBack(int type, int ErrorCode, String Message){
    	if(hsBackListener != null)
    		hsBackListener.onHSBack(type, ErrorCode, Message);
    }
    
    public  interface HSBackListener{
		void onHSBack(int type, int ErrorCode, String Message);
	}
    
    public void setHSBackListener(HSBackListener hsBackListener){
    	this.hsBackListener = hsBackListener;
    }
	
	public  interface HSFinishListener{
		void onHSFinish();
	}
	
	public void HSFinish(){
		if(hsFinishListener != null)
			hsFinishListener.onHSFinish();
	}
	
	public void setHSFinishListener(HSFinishListener hsFinishListener){
		this.hsFinishListener = hsFinishListener;
	}
}
