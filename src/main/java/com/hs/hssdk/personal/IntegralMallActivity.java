/*
 * Shows the points mall as a product grid and shows the user's current points on the title-bar
 * button. Each onResume shows the HUD and fires two requests, one for products and one for points.
 * Their replies arrive separately in onHttpReturnJson, which stores each result in a field and
 * sends message 0 or 1 so that uihandler updates the grid or the button label. Tapping the button
 * opens MyIntegralActivity with the last points value, and tapping a product opens its Url in a
 * web screen.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSIntegralMallAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.model.RSIntegralMalls;

import info.qualetro.simplehud.SimpleHUD;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 *
 */
public class IntegralMallActivity extends HSBaseActivity implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private List<RSIntegralMalls.IntegralMalls> mIntegralMallList;
    private HSIntegralMallAdapter mIntegralMallAdapter;
    private RSIntegralMalls rsIntegralMall;
    private String threadName = "IntegralMallTread";
    /**
     * Last points value from the server. It is 0 until a reply parses, and a reply that fails to
     * parse leaves the previous value.
     */
    private int Integral =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_integral_mall);
        httpHelper = initHttpHelper(threadName);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One HUD covers both requests, and whichever reply comes first dismisses it.
        SimpleHUD.showLoadingMessage(activity, "加载中...", false);
        httpHelper.getHttp_getProducts();
        httpHelper.getHttp_getIntegral();
    }

    private void initView() {
        initTitle("积分商城");
        initTitleBarAgree();
        titleBarView.getBtnAgree().setText(R.string.title_right_my_integral);
        // Smaller text so the two-line label built in message 1 fits the button.
        titleBarView.getBtnAgree().setTextSize(13);
        mGridView = (GridView) findViewById(R.id.gview);

        mIntegralMallAdapter = new HSIntegralMallAdapter(this, mIntegralMallList);
        mIntegralMallAdapter.initImageOptions(imageLoader);
        mGridView.setAdapter(mIntegralMallAdapter);
        mGridView.setOnItemClickListener(this);

    }

    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (rsIntegralMall != null)
                        mIntegralMallAdapter.updatelist(rsIntegralMall.ToIntegralMallList());
                    break;
                case 1:
                    // The fixed label, a line break, then the points value, so Integral 120 shows
                    // the label with 120 on the second line.
                    titleBarView.getBtnAgree().setText("\u6211\u7684\u79ef\u5206\n" + Integral);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            Intent intent = new Intent(IntegralMallActivity.this, MyIntegralActivity.class);
            // Hands over the value last shown on the button as an int extra named Integral.
            intent.putExtra("Integral", Integral);
            startActivity(intent);
        }
    }

    @Override
    public void onHttpReturnJson(String returnJson, int key) {
        Log.d("returnJson", "returnJson = " + returnJson);
        SimpleHUD.dismiss();
        switch (key) {
            case AppEnvironment.HttpRKey_Products:
                if (returnJson != null) {
                    rsIntegralMall = new Gson().fromJson(returnJson, RSIntegralMalls.class);
                }
                uihandler.sendEmptyMessageDelayed(0, 100);
                break;
            case AppEnvironment.HTTPRKey_GetIntegral:
                if (returnJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(returnJson);
                        // Result must be a bare integer. Anything else throws and is caught, which
                        // leaves Integral unchanged, but message 1 still redraws the label.
                        Integral = jsonObject.getInt("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent even for a null body, so the label always redraws with the current
                // Integral.
                uihandler.sendEmptyMessageDelayed(1, 100);
                break;
            default:
                break;
        }
    }

    /**
     * The tapped grid position is used directly as the index into rsIntegralMall.Result to pick
     * the product's Url.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入WebView
        ActivityHelper.toWebActivity(IntegralMallActivity.this,rsIntegralMall.Result[position].Url);

    }
}
