/*
 * Base fragment that mirrors the activity base. It inflates a fixed layout, registers its host
 * activity with HSExitActivities, and lazily builds one HttpHelper whose thread reports JSON
 * replies to onHttpReturnJson, which does nothing here. initHttpHelper has to run before any
 * request, and onDestroy removes the helper's thread. Title bar setup works on a root view passed
 * in, and the back button's click reaches onClick, which is empty, so subclasses decide what back
 * means. The image download and toast helpers copy the activity's.
 */
package com.hs.hssdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hs.hssdk.common.HandlerThreadHelper;
import com.hs.hssdk.common.HttpHelper;
import com.hs.hssdk.widget.HSTitleBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HSBaseFragment extends Fragment implements HandlerThreadHelper.OnGetReturnJsonListener,
        View.OnClickListener {

    public HttpHelper httpHelper;
    public static final int pageSize = 10;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public HSTitleBarView titleBarView;
    private View mBaseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout parameters are dropped; subclasses
        // that override this method skip the registration below unless they call super.
        mBaseView = inflater.inflate(R.layout.fragment_three, null);
        HSExitActivities.getInstance().addActivity(getActivity()); // 关键代码 将Activity加入到容器中.

        return mBaseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeHttpHelper(httpHelper);
    }

    /**
     * 根据IMGURL获取图片(可不在UI线程进行)
     *
     * @param imgURL
     * @return
     */
    protected Bitmap getBitmapByUrl(String imgURL) {
        return ImageLoader.getInstance().loadImageSync(imgURL);
    }

    /**
     * 根据imgURL及options获取图片
     *
     * @param imgURL
     * @param options
     * @return
     */
    protected Bitmap getBitmapByUrl(String imgURL, DisplayImageOptions options) {
        // Same as above, but with display options given per call.
        return ImageLoader.getInstance().loadImageSync(imgURL, options);
    }

    private void removeHttpHelper(HttpHelper httpHelper) {
        if (httpHelper != null) {
            httpHelper.removeThread();
        }
    }

    public HttpHelper initHttpHelper(String threadName) {
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
            // Uses the host activity as the context, unlike the activity base, which uses the
            // application context; getActivity is null if this is called before the fragment is
            // attached.
            httpHelper.initThread(threadName, getActivity());
            httpHelper.getThread().setOnGetReturnJsonListener(this);
        }
        return httpHelper;
    }

    @Override
    public void onHttpReturnJson(String returnjson, int nMethod) {
    }

    public void initTitle(View view, String strTitle) {
        // Built from the root view that is passed in rather than from the activity, so pass the
        // view returned by inflation.
        titleBarView = new HSTitleBarView(view, strTitle);
        titleBarView.getBackImage().setOnClickListener(this);
    }

    public void initTitle(View view, int titleTextResourceId) {
        titleBarView = new HSTitleBarView(view, getString(titleTextResourceId));
        titleBarView.getBackImage().setOnClickListener(this);
    }

    public void initTitleBarAgree() {
        if (titleBarView != null) {
            titleBarView.showBtnAgree();
            titleBarView.getBtnAgree().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 从网络获取图片
     *
     * @param url
     * @return
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        Bitmap bitmap = null;
        // The same blocking download as the activity's: 6000 ms connect timeout and null on any
        // failure.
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
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }
}
