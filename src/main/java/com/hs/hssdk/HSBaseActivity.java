/*
 * Base screen class that the SDK's activities extend. On creation it registers itself with
 * HSExitActivities and sets up a UserInfo. It lazily builds one HttpHelper whose background thread
 * reports JSON replies to onHttpReturnJson, which here only dismisses the SimpleHUD progress
 * overlay. initTitle builds a title bar whose back image goes through onClick to goBack, which
 * finishes the activity after a short delay. getCurDevice builds device identity once into the
 * static curDevice, which all subclasses share, and fetches a push registration ID in the
 * background when none is cached. The remaining methods are form checks, image loading and a
 * profile merge helper.
 */
package com.hs.hssdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.hs.hssdk.common.HandlerThreadHelper;
import com.hs.hssdk.common.HttpHelper;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.DeviceInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;
import com.hs.hssdk.widget.HSTitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.UmengRegistrar;

import info.qualetro.simplehud.SimpleHUD;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class HSBaseActivity extends FragmentActivity implements HandlerThreadHelper.OnGetReturnJsonListener,
        View.OnClickListener {

    protected static final String PROPERTY_REG_ID = "PROPERTY_REG_ID"; // 缓存推送ID
    protected static final String USR_NAME = "username";                       // 缓存用户名
    protected static final String PASSWORD = "password";              // 缓存密码
    /**
     * Set to this in onCreate so helpers such as mModifyUserInfo can pass the activity as a
     * Context; it is null before onCreate runs.
     */
    public FragmentActivity activity;
    /**
     * Null until initHttpHelper is called; AddButtonClickData and onDestroy both check for null
     * before using it.
     */
    public HttpHelper httpHelper;
    public static final int pageSize = 10;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so getCurDevice builds it once per process and then returns it to every activity;
     * the background registration thread also writes to it.
     */
    public static DeviceInfo curDevice;
    public HSTitleBarView titleBarView;
    public static RSAccount rsAccount;
    public UserInfo mUserInfo;

    /**
     * goBack posts to this handler; message 0 finishes the activity. It is created without a
     * Looper argument, so it binds to the thread that builds the activity, and finish runs there.
     */
    private Handler basehandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finishActivity();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HSExitActivities.getInstance().addActivity(this); // 关键代码 将Activity加入到容器中.
        activity = this;
        // A fresh UserInfo is made on each creation; mModifyUserInfo reads the profile JSON
        // through it.
        mUserInfo = new UserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls removeThread on the helper through removeHttpHelper; this is skipped if
        // initHttpHelper was never called.
        removeHttpHelper(httpHelper);
    }

    public void initTitle(int titleTextResourceId) {
        titleBarView = new HSTitleBarView(this, getString(titleTextResourceId));
        // The back image's clicks come to this activity's onClick, which turns them into goBack.
        titleBarView.getBackImage().setOnClickListener(this);
    }

    public void initTitle(String strTitle) {
        titleBarView = new HSTitleBarView(this, strTitle);
        titleBarView.getBackImage().setOnClickListener(this);
    }

    public void initTitleBarAgree() {
        // Does nothing unless initTitle ran first. The agree button's clicks also reach onClick,
        // which the base class ignores, so a subclass has to override onClick to act on them.
        if (titleBarView != null) {
            titleBarView.showBtnAgree();
            titleBarView.getBtnAgree().setOnClickListener(this);
        }
    }

    @Override
    public void onHttpReturnJson(String returnjson, int nMethod) {
        // The listener registered in initHttpHelper calls this. Subclasses that override it to
        // parse returnjson by nMethod keep the HUD dismissal only if they call super.
        SimpleHUD.dismiss();
    }

    private void removeHttpHelper(HttpHelper httpHelper) {
        if (httpHelper != null) {
            httpHelper.removeThread();
        }
    }

    public HttpHelper initHttpHelper(String threadName) {
        // The helper is created only once; later calls return the same instance and ignore
        // threadName. It is given the application context, and this activity is registered to
        // receive its replies.
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
            httpHelper.initThread(threadName, getApplicationContext());
            httpHelper.getThread().setOnGetReturnJsonListener(this);
        }
        return httpHelper;
    }

    public void setResultCode(int resultCode) {
        // Returns the incoming Intent as the result data, so the caller gets back its own extras
        // together with resultCode.
        setResult(resultCode, getIntent());
    }

    public void goBack() {
        // Finishes through basehandler after 100 ms instead of at once. Each extra call made
        // within that window posts another message, and each message calls finish.
        basehandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token; with nothing focused
        // there is no token, so the keyboard is left alone.
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back image is handled; clicks from the agree button also arrive here
        // and fall through.
        if (v.getId() == R.id.iv_titlebar_back) {
            goBack();
        }
    }

    /**
     * 获取当前设备信息
     *
     * @return
     */
    public DeviceInfo getCurDevice() {
        // Built only on the first call; later calls return the cached static instance, even from
        // another activity.
        if (curDevice == null) {
            final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Concatenating with "" turns a null from the telephony calls or from Settings into
            // the text "null", so hashCode is never called on null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The UUID's high 64 bits come from the ANDROID_ID hash. The low 64 bits come from the
            // device ID hash shifted into the top 32 bits, ORed with the SIM serial hash. The same
            // three inputs therefore always give the same ID.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String deviceId = deviceUuid.toString();

            String deviceBorad = Build.SERIAL;
            String deviceType = "1";

            // Stays empty if the package lookup fails, because that exception is swallowed.
            String appVersion = "";
            PackageManager manager = this.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                appVersion = info.versionName; // 版本名
            } catch (PackageManager.NameNotFoundException e) {
            }
            // The push ID passed here comes from UmengRegistrar; curDevice.RegistrationId is then
            // set from the GCM path below.
            curDevice = new DeviceInfo(deviceId, tmDevice, deviceBorad, deviceType, appVersion, UmengRegistrar.getRegistrationId(this));

            // The GCM ID is cached in the private "userinfo" preferences under PROPERTY_REG_ID; an
            // empty value means no registration has been stored yet.
            final SharedPreferences prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            String registrationId = prefs.getString(PROPERTY_REG_ID, "");
            if (registrationId.isEmpty()) {
                // Registration blocks on the network, so it runs on a new thread. getCurDevice
                // returns before the thread finishes, and that thread updates
                // curDevice.RegistrationId later.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(HSBaseActivity.this);
                            // The sender ID is a string resource that MResource finds by name at
                            // runtime.
                            String registrationId = gcm.register(getString(MResource.getIdByName(getApplication(), "string", "GCM_SenderId")));
                            Log.d("registerId", "==>" + registrationId);
                            ManagerLog.d("registrationId = " + registrationId);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(PROPERTY_REG_ID, registrationId);
                            // commit writes synchronously, which is acceptable here because this
                            // code runs off the main thread.
                            editor.commit();
                            curDevice.RegistrationId = registrationId;
                        } catch (Exception ex) {
                            // A failure is only logged and nothing is cached, so registration is
                            // tried again the next time curDevice is built.
                            ex.printStackTrace();
                            Log.d("registerId", "exception==>" + ex.getMessage());
                        }
                    }
                }).start();
            } else {
                curDevice.RegistrationId = registrationId;
            }
            curDevice.RegistrationId = registrationId;
            Log.d("registerId", "==>" + registrationId);
        }
        return curDevice;
    }

    /**
     * 检查某个EditText是否为空
     *
     * @param edit
     * @return
     */
    public Boolean validate(EditText edit) {
        // Whitespace counts as content, so a field holding only a space passes.
        if (edit.getText().toString().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查两个值是否相等
     *
     * @param txt1
     * @param txt2
     * @return
     */
    public Boolean validateDiff(TextView txt1, TextView txt2) {
        // Compares the displayed text exactly and case-sensitively; for example, "abc" and "ABC"
        // differ.
        if (txt1.getText().toString().equals(txt2.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取EXTRA对应位置的字符 如果Intent没传入或空则返回空
     *
     * @param pos
     * @return
     */
    public String getExtra(int pos) {
        String s = "";
        try {
            // Any failure is caught and "" is returned, such as when there is no "EXTRA" array (a
            // null dereference) or pos is beyond its length. A null element in the array is
            // returned as null.
            s = getIntent().getStringArrayExtra("EXTRA")[pos];
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 设置编辑框是否可用
     *
     * @param edit
     */
    public void setEditable(EditText edit, boolean isEditable) {
        // All three flags change together, so a disabled field can neither be tapped nor focused;
        // the text color shows the state.
        edit.setEnabled(isEditable);
        edit.setFocusable(isEditable);
        edit.setFocusableInTouchMode(isEditable);
        if (isEditable) {
            // The colors are looked up by resource name through MResource.
            edit.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "main_green_color")));
        } else {
            edit.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "btn_gray_color")));
        }
    }

    public Boolean CheckPhoneNum(EditText edit) {
        try {
            // Requires exactly 11 digits with a leading 1: "13800000000" matches, while
            // "1380000000" (10 digits) and "23800000000" do not.
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(edit.getText());
            if (m.matches()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 验证邮箱地址
     *
     * @param txt
     * @return
     */
    public Boolean validateEmail(EditText txt) {
        try {
            // Before the "@": two or more letters or digits, single "-" or "." between them. Each
            // run of letters is matched once, so a long entry is checked in one pass.
            String check = "^(?=[a-z0-9A-Z][-.]?[a-z0-9A-Z])[a-z0-9A-Z]+([-.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(txt.getText());
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param mContxt
     * @param mInfo   修改之前的用户数据,修改用户信息
     * @return
     */
    public UserInfo mModifyUserInfo(Context mContxt, UserInfo mInfo) {
        // Fills the gaps in mInfo from the profile JSON. ID, user name, college, token, OpenID and
        // the QQ flag always come from the JSON. Header URL, email, phone, native place, gender,
        // display name, birthday and ReceiveMessage keep mInfo's value unless it is empty or null.
        // The same mInfo object is returned; a missing JSON key stops the merge at that field, and
        // the fields after it stay as they were.
        ManagerLog.d("BaseuserInfo=" + mUserInfo.getUserInfo(activity).toString());
        try {
            mInfo.setID(mUserInfo.getUserInfo(activity).getInt("ID"));
            mInfo.setUsername(mUserInfo.getUserInfo(activity).getString("UserName"));
            mInfo.setCollegeID(mUserInfo.getUserInfo(activity).getInt("CollegeID"));
            mInfo.setCollegeName(mUserInfo.getUserInfo(activity).getString("CollegeName"));
            // 头像URL
            if (!TextUtils.isEmpty(mInfo.getHeaderUrl())) {
                mInfo.setHeaderUrl(mInfo.getHeaderUrl());
            } else {
                // A stored HeaderUrl is treated as a relative path and prefixed with the service
                // base address.
                mInfo.setHeaderUrl("http://www.service.example/Api.Service/" + mUserInfo.getUserInfo(activity).getString("HeaderUrl"));
            }
            // 邮箱
            if (!TextUtils.isEmpty(mInfo.getEmail())) {
                mInfo.setEmail(mInfo.getEmail());
            } else {
                mInfo.setEmail(mUserInfo.getUserInfo(activity).getString("Email"));
            }
            // 手机号码
            if (!TextUtils.isEmpty(mInfo.getMobilePhone())) {
                mInfo.setMobilePhone(mInfo.getMobilePhone());
            } else {
                mInfo.setMobilePhone(mUserInfo.getUserInfo(activity).getString("MobilePhone"));
            }
            // 籍贯
            if (!TextUtils.isEmpty(mInfo.getNativePlace())) {
                mInfo.setNativePlace(mInfo.getNativePlace());
            } else {
                mInfo.setNativePlace(mUserInfo.getUserInfo(activity).getString("NativePlace"));
            }
            // 性别
            if (!TextUtils.isEmpty(mInfo.getGender())) {
                mInfo.setGender(mInfo.getGender());
                System.out.println("进了这里？");
            } else {
                mInfo.setGender(mUserInfo.getUserInfo(activity).getString("Gender"));
                ManagerLog.d("进入了这里");
            }
            // 昵称
            if (!TextUtils.isEmpty(mInfo.getDisplayName())) {
                mInfo.setDisplayName(mInfo.getDisplayName());
            } else {
                mInfo.setDisplayName(mUserInfo.getUserInfo(activity).getString("DisplayName"));
            }
            // 生日
            if (!TextUtils.isEmpty(mInfo.getBirthday())) {
                mInfo.setBirthday(mInfo.getBirthday());
            } else {
                mInfo.setBirthday(mUserInfo.getUserInfo(activity).getString("Birthday"));
            }
            mInfo.setAccessToken(mUserInfo.getUserInfo(activity).getString("AccessToken"));
            mInfo.setOpenID(mUserInfo.getUserInfo(activity).getString("OpenID"));
            mInfo.setIsQQAuthorize(mUserInfo.getUserInfo(activity).getBoolean("IsQQAuthorize"));
            // 接收消息

            if (mInfo.getReceiveMessage() != null) {
                mInfo.setReceiveMessage(mInfo.getReceiveMessage());
            } else {
                mInfo.setReceiveMessage(mUserInfo.getUserInfo(activity).getBoolean("ReceiveMessage"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfo;
    }

    public static Drawable drawbleLeftImage(Context context, int image) {
        // Bounds are set to the minimum size so the drawable can be used where bounds must already
        // be set, as with TextView.setCompoundDrawables.
        Drawable drawable = context.getResources().getDrawable(image);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 根据IMGURL获取图片(可不在UI线程进行)
     *
     * @param imgURL
     * @return
     */
    protected Bitmap getBitmapByUrl(String imgURL) {
        // Blocks until Universal Image Loader has the image, using its configured cache; returns
        // null if loading fails.
        return ImageLoader.getInstance().loadImageSync(imgURL);
    }

    /**
     * 从网络获取图片
     *
     * @param url
     * @return
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        // A blocking download that skips the image loader's cache. Only the connect timeout of
        // 6000 ms is set, and any failure, including a stream that does not decode, gives null.
        // Android forbids network calls on the main thread, so this must be called from another
        // thread.
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // 设置超时时间为6000毫秒
            conn.setConnectTimeout(6000);
            // 连接设置获得数据流
            conn.setDoInput(true);
            // 不使用缓存
            conn.setUseCaches(false);
            // 得到数据流
            InputStream is = conn.getInputStream();
            // 解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            // 关闭数据流
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param content
     */
    public static void showToast(Context context, String content) {
        // Static so any Context can be used, for example from a background callback that has no
        // activity reference.
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 添加点击次数
     *
     * @param protype 项目类型
     */
    protected void AddButtonClickData(final int protype) {
        // Does nothing until initHttpHelper has created the helper.
        if (httpHelper != null) {
            httpHelper.postHttp_AddButtonClickData(protype);
        }
    }
}
