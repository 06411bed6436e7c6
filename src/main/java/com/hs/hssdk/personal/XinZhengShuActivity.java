/*
 * Edits one certificate entry, a name and a score, prefilled from the launching intent. The agree
 * button requires both fields. It then broadcasts them as a map under RECEIVE_EXTRA_KEY through
 * LocalBroadcastManager, using RECEIVE_ZHENGSHU_EDIT plus the list position when action is 1 and
 * RECEIVE_ZHENGSHU otherwise, and finishes.
 */
package com.hs.hssdk.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;

import java.util.HashMap;

/**
 * 新的证书
 *
 */
public class XinZhengShuActivity extends HSBaseActivity {
    private EditText mEtZhengshu;// 证书名称
    private EditText mEtFenShu;// 分数
    /**
     * 证书名称
     */
    private String zhengshuString;
    /**
     * 分数
     */
    private String fenShuString;
    public static final String EXTRA_KEY_ZHENGSHU_TAG = "extra_key_zhengshu_tag";
    public static final String EXTRA_KEY_ZHENGSHU_ACTION = "extra_key_zhengshu_action";
    public static final String EXTRA_KEY_ZHENGSHU = "extra_key_zhengshu";
    public static final String EXTRA_KEY_FENSHU = "extra_key_fenshu";
    public static final String RECEIVE_ZHENGSHU = "receive_zhengshu";
    public static final String RECEIVE_ZHENGSHU_EDIT = "receive_zhengshu_edit";
    /**
     * Extra key for the data map in every broadcast of this screen and of XinJingLiActivity.
     */
    public static final String RECEIVE_EXTRA_KEY = "receive_extra_key";
    /**
     * Keys are zhengshu and fenshu; the map is reused on each save.
     */
    private HashMap<String, String> dataHashMap = new HashMap<String, String>();
    private int tag;// 记录list中的position
    private int action;// 点击 的是添加 删除 编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_xin_zheng_shu);
        mEtZhengshu = (EditText) findViewById(R.id.et_zhengshu);
        mEtFenShu = (EditText) findViewById(R.id.et_fenshu);
        initTitle("新的证书");
        initTitleBarAgree();
        titleBarView.getBtnAgree().setText("完成");
        initData();
    }

    private void initData() {
        // Missing string extras leave the fields empty; missing tag and action default to 0, so a
        // plain launch is treated as add.
        if (!CommonUtility.isNull(getIntent())) {
            zhengshuString = getIntent().getStringExtra(EXTRA_KEY_ZHENGSHU);
            fenShuString = getIntent().getStringExtra(EXTRA_KEY_FENSHU);
            tag = getIntent().getIntExtra(EXTRA_KEY_ZHENGSHU_TAG, 0);
            action = getIntent().getIntExtra(EXTRA_KEY_ZHENGSHU_ACTION, 0);
            ManagerLog.d("action==>" + action);
            mEtZhengshu.setText(zhengshuString);
            mEtFenShu.setText(fenShuString);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            // This toast shows before validation, so it also appears when a field is empty.
            Toast.makeText(activity, "完成", Toast.LENGTH_SHORT).show();
            String zhengshu = mEtZhengshu.getText().toString();
            String fenshu = mEtFenShu.getText().toString();
            // Text is sent untrimmed; whether blank input passes depends on CommonUtility.isNull.
            if (CommonUtility.isNull(zhengshu) || CommonUtility.isNull(fenshu)) {
                Toast.makeText(activity, "请填写证书名称或分数.", Toast.LENGTH_SHORT).show();
                return;
            }
            dataHashMap.put("zhengshu", zhengshu);
            dataHashMap.put("fenshu", fenshu);
            // 向父页面传递信息
            if (action == 1) {
                Intent intent = new Intent(RECEIVE_ZHENGSHU_EDIT);
                intent.putExtra(RECEIVE_EXTRA_KEY, dataHashMap);
                intent.putExtra(EXTRA_KEY_ZHENGSHU_TAG, tag);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            } else {
                Intent intent = new Intent(RECEIVE_ZHENGSHU);
                intent.putExtra(RECEIVE_EXTRA_KEY, dataHashMap);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
            finish();
        }

    }
}
