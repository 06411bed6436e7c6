/*
 * Runs HTTP GET, POST or file-upload requests on one background HandlerThread and passes each
 * response string, with its key, to a registered listener. The three-argument startThread sends a
 * single request taken from fields and then stops. The key-based overloads instead add requests to
 * a synchronized list, which the looping runnable drains from the head. Consecutive requests with
 * the same key collapse to the latest one, and a response is not delivered when its key is queued
 * again later.
 */
package com.hs.hssdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandlerThreadHelper extends HttpUtil {
	private Handler mHandler;
	private volatile boolean mRunning = false;
	HandlerThread thread = null;
	private Context context;
	private String threadName;
	private String url = "";
	private Map<String, String> params;
	private int type = 0; // 0:get 1:post 2:postfile
	private int key=0;
	public File mFile = null;
	private String returnJson;

	private OnGetReturnJsonListener returnjsonListener;

	// Added to by the callers' thread, read and removed from by the loop's thread.
	private List<Map<String, Object>> threadinfoList = null;
	/**
	 * Selects queue mode (true) or single-request mode (false); each startThread overload sets it
	 * again.
	 */
	private boolean isNew = false;

	public HandlerThreadHelper(String threadName, int key, Context context) {
		this.key = key;
		this.setName_Context(threadName, context);
		this.isNew = false;
	}

	public HandlerThreadHelper(String threadName, Context context) {
		this.setName_Context(threadName, context);
		this.isNew = true;
	}

	public void setName_Context(String threadName, Context context) {
		this.threadName = threadName;
		this.context = context;
		super.setHttpContext(context);
	}

	public boolean startThread(String url, Map<String, String> params, int type) {
		this.isNew = false;
		this.url = url;
		this.type = type;
		this.params = params;

		// The thread and handler are created only on the first call; later calls only replace the
		// fields the loop reads.
		if (thread == null) {
			thread = new HandlerThread(threadName);
			thread.start();
			mHandler = new Handler(thread.getLooper());
			mRunning = true;
			mHandler.post(mBackgroundRunnable);
		}
		return true;
	}

	public boolean startThread(String url, Map<String, Object> params, int type, int key) {
		this.isNew = true;
		set_threadinfoList(url, params, type, key, 0);
		startRunnable();
		return true;
	}

	public boolean startThread(String url, Map<String, Object> params, int type, int key, int isEtag) {
		this.isNew = true;
		set_threadinfoList(url, params, type, key, isEtag);
		startRunnable();
		return true;
	}

	private void startRunnable() {
		if (threadinfoList != null && threadinfoList.size() > 0) {
			if (thread == null) {
				thread = new HandlerThread(threadName);
				thread.start();
				mHandler = new Handler(thread.getLooper());
				mRunning = true;
				mHandler.post(mBackgroundRunnable);
			} else {
				mRunning = true;
				mHandler.post(mBackgroundRunnable);
			}
		}
	}

	private void set_threadinfoList(String url, Map<String, Object> params, int type, int key, int isEtag) {
		Map<String, Object> requestInfo = new HashMap<String, Object>();
		requestInfo.put("url", url);
		requestInfo.put("params", params);
		requestInfo.put("type", type);
		requestInfo.put("key", key);
		requestInfo.put("isetag", isEtag);
		if (threadinfoList == null) {
			// Created lazily on the first queued request and synchronized, because callers add to
			// it while the loop thread reads and removes from it.
			threadinfoList = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
		}
		threadinfoList.add(requestInfo);
	}

	@SuppressWarnings("unchecked")
	private void get_threadinfoList() {
		check_repeat();
		Map<String, Object> requestInfo = threadinfoList.get(0);
		if (requestInfo != null) {
			this.url = (String) requestInfo.get("url");
			this.params = (Map<String, String>) requestInfo.get("params");
			this.type = ((Integer) requestInfo.get("type")).intValue();
			this.key = ((Integer) requestInfo.get("key")).intValue();
		}
	}

	/**
	 * Drops the head while it shares a key with the next entry, recursing until they differ; keys
	 * [5,5,5,7] leave the last 5 at the head.
	 */
	private void check_repeat() {
		if (threadinfoList.size() >= 2) {
			Map<String, Object> requestInfo = threadinfoList.get(0);
			Map<String, Object> nextrequestInfo = threadinfoList.get(1);
			if (requestInfo.get("key").equals(nextrequestInfo.get("key"))) {
				threadinfoList.remove(0);
				get_threadinfoList();
			}
		}
	}

	Runnable mBackgroundRunnable = new Runnable() {

		@Override
		public void run() {
			while (mRunning) {
				try {
					if (isNew) {
						// Checked and stopped under the list's lock, so a request added meanwhile
						// finds the loop stopped and starts it again.
						synchronized (threadinfoList) {
							if (threadinfoList.size() <= 0) {
								mRunning = false;
								break;
							}
						}
						get_threadinfoList();
					}
					// An unknown type sends nothing and calls no listener, but in queue mode its
					// entry is still removed below.
					switch (type) {
					case 0:
						returnJson = HttpGet(url);
						returnJsonDataInfo();
						break;
					case 1:
						returnJson = HttpPost(url, params);
						returnJsonDataInfo();
						break;
					case 2:
						// For uploads the file comes from the public mFile, so it must be set
						// before the request runs.
						File file = mFile;
						returnJson = HttpPostFile(url, params, file);
						returnJsonDataInfo();
						break;
					}
					// Single mode runs once; queue mode removes the head that was just served.
					if (isNew == false) {
						mRunning = false;
					} else {
						if (threadinfoList.size() > 0) {
							threadinfoList.remove(0);
						}
					}

					// Pauses 200 ms between requests.
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
					// A request whose run or handling failed is dropped as a finished one is, so it
					// is not sent again and again.
					if (isNew && threadinfoList != null && threadinfoList.size() > 0) {
						threadinfoList.remove(0);
					} else {
						mRunning = false;
					}
				}
			}
		}
	};

	/**
	 * Only clears the flag, so the loop ends after its current request and pause.
	 */
	public void stopThread() {
		mRunning = false;
	}

	public boolean isFinish() {
		return !mRunning;
	}

	/**
	 * Posts the runnable again; in queue mode it stops at once if the queue is empty.
	 */
	public void restartThread() {
		mRunning = true;
		if (mHandler != null) {
			mHandler.post(mBackgroundRunnable);
		}
	}

	/**
	 * Removes only pending posts of the runnable; a loop that is already running continues.
	 */
	public void removeThread() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mBackgroundRunnable);
		}
	}

	private void returnJsonDataInfo() {
		if (this.returnjsonListener != null) {
			if (isKeyQueuedAgain() == false) {
				returnjsonListener.onHttpReturnJson(returnJson, key);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private boolean isKeyQueuedAgain(){
		boolean queuedAgain=false;
		try {
			if (threadinfoList != null && threadinfoList.size() >= 2) {
				for (int i = 1; i < threadinfoList.size(); i++) {
					Map<String, Object> requestInfo = threadinfoList.get(i);
					if(requestInfo!=null){
						int tempKey = ((Integer)requestInfo.get("key")).intValue();
						if(key==tempKey){
							queuedAgain=true;
							break;
						}else{
							queuedAgain=false;
						}
					}
				}//for
			}
			
		} catch (Exception e) {
		}
		return queuedAgain;
	}

	public void setOnGetReturnJsonListener(OnGetReturnJsonListener returnjsonListener) {
		this.returnjsonListener = returnjsonListener;
	}

	public interface OnGetReturnJsonListener {
		public void onHttpReturnJson(String json,int key);
	}

}
