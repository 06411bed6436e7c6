/*
 * Shows the user's resume as a form that switches between read-only and edit mode, and saves it
 * through httpHelper. A fetched resume lands in onHttpReturnJson and is parsed into resume. A
 * handler message then makes updateUI copy it into the text fields and into three lists of string
 * maps: experience, certificates and official entries. Each list drives a LinearLayout of inflated
 * rows. Adding or editing a row opens another activity; its result comes back as a local broadcast
 * that changes the matching list and rebuilds that layout. Pressing the title bar button a second
 * time builds a resume from the form and lists and posts it.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSResume;
import com.hs.hssdk.model.ResumeModel;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields. isEnable is the edit mode, the three map lists back the row
 * layouts, and resume is the object both loaded and saved.
 */
@SuppressLint("InflateParams")
public class MyResumeActivity extends HSBaseActivity {
    private ResumeModel model;
    private RSResume rsResume;
    /**
     * Passed to initHttpHelper in onCreate as the name for this screen's HTTP helper.
     */
    private String threadName = "MyResumeTread";
    private LinearLayout mll_person_resume;

    private View mViewZhengshu, mViewJingli;

    private LinearLayout mLytZhengShu, mLytJingLi, mLytGuanFang;
    private EditText mEtName, mEtXueXiao, mEtDianHua, mEtEmail, mEtZhuanYe, mEtTeChang, mEtHuoJiang, mEtPingJia;
    private TextView mTvYiXiang;
    private TextView tv_gender;
    /**
     * Each map holds the keys "zhengshu" and "fenshu". The position of a map in the list is the
     * tag its row sends to the edit screen.
     */
    private ArrayList<HashMap<String, String>> mZhengShuAllData = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> mJingLiAllData = new ArrayList<HashMap<String, String>>();
    /**
     * Filled only by updateUI, from the resume's AuthenticateProject entries, with the keys "time"
     * and "text". No broadcast or save path touches it.
     */
    private ArrayList<HashMap<String, String>> mGuanFangAllData = new ArrayList<HashMap<String, String>>();
    private ImageButton mIvBtnAddJingLi, mIvBtnAddZhengShu;
    /**
     * False means read-only. onClick flips it when the title bar button is pressed, and
     * setEditTextEnable applies it to the widgets.
     */
    private boolean isEnable = false;
    private RadioGroup mRadioGroup;

    /**
     * Starts empty and stays so until a radio button is checked or updateUI copies resume.Gender.
     * The save path writes whatever it holds into resume.Gender.
     */
    private String mGender = "";

    private RadioButton id_jianzhi_radiobutton, id_shixi_radiobutton;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Null until a response parses or the first save creates one. The same object is reused by
     * later saves.
     */
    private RSResume.Resume resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_my_resume);
        initTitle("我的简历");
        initTitleBarAgree();
        titleBarView.getBtnAgree().setText(R.string.text_right_deliver_edit);
        // The title bar button's label is the edit label at this point, matching isEnable being
        // false.
        httpHelper = initHttpHelper(threadName);

        // When the first extra is "HSPracticeActivity", no fetch or loading HUD happens and the
        // form starts empty. A first save then creates a new resume.
        if (!getExtra(0).equals("HSPracticeActivity")) {
            SimpleHUD.showLoadingMessage(activity, "加载中...", false);
            httpHelper.getHttp_GetResume();
        }
        initView();
        registerBroadcastReceiver();
    }

    /**
     * Toggles the soft keyboard only when the input method manager reports it is active, so
     * calling it while hidden does nothing.
     */
    public static void closeBoard(Context mcontext) {
        // InputMethodManager为android中用来管理软键盘的工具类
        InputMethodManager imm = (InputMethodManager) mcontext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // 切换软键盘的显示状态
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void registerBroadcastReceiver() {
        // One receiver dispatches on the action string. Add actions append a map, edit actions
        // replace the map at the tag index, and the intention action only sets mTvYiXiang. The tag
        // must be a valid index in the matching list, or set throws IndexOutOfBoundsException.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if ("receive_zhengshu".
                            equals(intent.getAction())) {
                        // 接收该Intent，并进行处理
                        // 获取Intent的extra信息
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> dataHashMap = (HashMap<String, String>) intent
                                .getSerializableExtra("receive_extra_key");
                        // Append, then rebuild every row, so the new row gets the next index as
                        // its tag. For example, with two certificates the new one becomes index 2.
                        mZhengShuAllData.add(dataHashMap);

                        ManagerLog.d("mBroadcastReceiver====>>>dataHashMap===>" + dataHashMap);
                        ManagerLog.d("mBroadcastReceiver====>>>mAllDataList===>" + mZhengShuAllData);
                        updateZhengShu();

                    } else if ("receive_jingli".
                            equals(intent.getAction())) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> dataHashMap = (HashMap<String, String>) intent
                                .getSerializableExtra("receive_extra_key");
                        mJingLiAllData.add(dataHashMap);
                        ManagerLog.d("mBroadcastReceiver====>>>dataHashMap===>" + dataHashMap);
                        ManagerLog.d("mBroadcastReceiver====>>>mJingLiAllData===>" + mJingLiAllData);

                        updateJingli();

                    } else if ("receive_jingli_edit".
                            equals(intent.getAction())) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> dataHashMap = (HashMap<String, String>) intent
                                .getSerializableExtra("receive_extra_key");
                        // The tag is the index that getJingLiView put in the intent when the row
                        // was clicked. It is unboxed from Integer, so a missing extra would throw.
                        int tag = (Integer) intent.getSerializableExtra("extra_key_jinglitime_tag");
                        ManagerLog.d("tag====>" + tag + "tag_map===>" + dataHashMap);

                        // Replacing in place keeps the positions of the other entries. Editing
                        // index 1 of three leaves the rows tagged 0, 1 and 2 after the rebuild.
                        mJingLiAllData.set(tag, dataHashMap);
                        updateJingli();

                    } else if ("receive_zhengshu_edit".
                            equals(intent.getAction())) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> dataHashMap = (HashMap<String, String>) intent
                                .getSerializableExtra("receive_extra_key");
                        int tag = (Integer) intent.getSerializableExtra("extra_key_zhengshu_tag");
                        ManagerLog.d("tag====>" + tag + "tag_map===>" + dataHashMap);

                        mZhengShuAllData.set(tag, dataHashMap);
                        updateZhengShu();

                    } else if ("recevier_intention".
                            equals(intent.getAction())) {
                        @SuppressWarnings("unchecked")
                        ArrayList<String> strings = (ArrayList<String>) intent
                                .getSerializableExtra("receive_extra_key");
                        // Each intention is followed by a space, so ["A", "B"] becomes "A B " with
                        // a trailing space. That text later goes into resume.JobIntension on save.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < strings.size(); i++) {
                            sb.append(strings.get(i) + " ");
                        }
                        mTvYiXiang.setText(sb.toString());

                    }

                }
            }
        };

        // Only these five actions reach the receiver. Each must match the strings compared in
        // onReceive exactly, including "recevier_intention".
        IntentFilter filter = new IntentFilter();
        filter.addAction("receive_jingli");
        filter.addAction("receive_jingli_edit");
        filter.addAction("receive_zhengshu");
        filter.addAction("receive_zhengshu_edit");

        filter.addAction("recevier_intention");

        // Registered on the local broadcast manager, so only broadcasts sent in this app through
        // that manager arrive. onDestroy unregisters the same receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                mBroadcastReceiver, filter);
    }

    private void updateJingli() {
        // Clearing first keeps one row per map, so every row's tag equals its current list
        // position.
        mLytJingLi.removeAllViews();
        for (int i = 0; i < mJingLiAllData.size(); i++) {
            mLytJingLi.addView(getJingLiView(i,
                    mJingLiAllData.get(i).get("starttime"),
                    mJingLiAllData.get(i).get("endtime"),
                    mJingLiAllData.get(i).get("jieshao")));
        }
    }

    private void updateZhengShu() {
        // Same full rebuild as updateJingli, so certificate rows and mZhengShuAllData indices stay
        // aligned.
        mLytZhengShu.removeAllViews();
        for (int i = 0; i < mZhengShuAllData.size(); i++) {
            mLytZhengShu.addView(getZhengShuView(i,
                    mZhengShuAllData.get(i).get("zhengshu"),
                    mZhengShuAllData.get(i).get("fenshu")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 请记得 ：解除注册！
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                mBroadcastReceiver);

    }

    private void initView() {
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        mIvBtnAddJingLi = (ImageButton) findViewById(R.id.ibtn_xinjingli);
        mIvBtnAddZhengShu = (ImageButton) findViewById(R.id.ibtn_zhengshu);

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtXueXiao = (EditText) findViewById(R.id.et_university);
        mEtDianHua = (EditText) findViewById(R.id.et_telphone);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtZhuanYe = (EditText) findViewById(R.id.et_major);
        mEtTeChang = (EditText) findViewById(R.id.et_fav);
        mEtHuoJiang = (EditText) findViewById(R.id.et_awards);
        mEtPingJia = (EditText) findViewById(R.id.et_pingjia);

        mTvYiXiang = (TextView) findViewById(R.id.tv_yixiang);

        mLytZhengShu = (LinearLayout) findViewById(R.id.lyt_zhengshu);
        mLytJingLi = (LinearLayout) findViewById(R.id.lyt_jingli);
        mLytGuanFang = (LinearLayout) findViewById(R.id.lyt_guanfang);

        mRadioGroup = (RadioGroup) findViewById(R.id.id_titlebar_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

        id_jianzhi_radiobutton = (RadioButton) findViewById(R.id.id_jianzhi_radiobutton);
        id_shixi_radiobutton = (RadioButton) findViewById(R.id.id_shixi_radiobutton);

        // The intention text view opens IntentionActivity through its own listener. The matching
        // branch in onClick is therefore empty.
        mTvYiXiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntentionActivity.class);
                startActivity(intent);
            }
        });
        // Applies the initial read-only state, since isEnable starts false.
        setEditTextEnable(isEnable);

    }

    /**
     * Edit mode shows the add buttons and the gender radio group and hides the plain gender text.
     * Read-only mode does the reverse, so exactly one of the two gender widgets is visible.
     */
    private void setEditTextEnable(boolean enable) {
        mEtName.setEnabled(enable);
        mEtXueXiao.setEnabled(enable);
        mEtDianHua.setEnabled(enable);
        mEtEmail.setEnabled(enable);
        mEtZhuanYe.setEnabled(enable);
        mEtTeChang.setEnabled(enable);
        mEtHuoJiang.setEnabled(enable);
        mEtPingJia.setEnabled(enable);

        if (enable) {
            mIvBtnAddJingLi.setVisibility(View.VISIBLE);
            mIvBtnAddZhengShu.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.VISIBLE);
            tv_gender.setVisibility(View.GONE);
        } else {
            mIvBtnAddJingLi.setVisibility(View.GONE);
            mIvBtnAddZhengShu.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
            tv_gender.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        //编辑
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            ManagerLog.d("isEnable>>" + isEnable);
            // The first press enters edit mode. The second press validates, gathers and posts, and
            // leaves edit mode only if validation passes.
            if (!isEnable) {
                setEditTextEnable(true);
                titleBarView.getBtnAgree().setText("完成");
                isEnable = true;
            } else {
                // Opened to create a resume, or none was fetched: the form fills a new one.
                if (resume == null) {
                    resume = new RSResume().new Resume();
                }
                resume.Name = getEditTextValue(mEtName);
                resume.College = getEditTextValue(mEtXueXiao);
                // An empty phone is accepted as empty. Otherwise CheckPhoneNum must pass, or a
                // toast shows and the method returns while still in edit mode and with no request
                // sent. Name and College have already been written into resume at that point.
                if (getEditTextValue(mEtDianHua).equals("") || this.CheckPhoneNum(mEtDianHua)) {
                    resume.Phone = getEditTextValue(mEtDianHua);
                } else {
                    Toast.makeText(getApplicationContext(), "手机号格式有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Email is checked only after the phone passes. It follows the same rule: empty is
                // allowed, and an invalid address stops the save with a toast.
                if (getEditTextValue(mEtEmail).equals("") || this.validateEmail(mEtEmail)) {
                    resume.Email = getEditTextValue(mEtEmail);
                } else {
                    Toast.makeText(getApplicationContext(), "邮箱格式有误", Toast.LENGTH_SHORT).show();
                    return;
                }

                resume.Specialty = getEditTextValue(mEtZhuanYe);
                resume.Hobby = getEditTextValue(mEtTeChang);
                resume.Award = getEditTextValue(mEtHuoJiang);

                // Fresh project and skill lists are built from the current maps on each save, so
                // rows removed from or changed in the maps are reflected exactly. For example, two
                // experience maps give two Project objects.
                ArrayList<RSResume.Resume.Project> project = new ArrayList<RSResume.Resume.Project>();
                for (int i = 0; i < mJingLiAllData.size(); i++) {
                    RSResume.Resume.Project pj = resume.new Project();
                    HashMap<String, String> map = mJingLiAllData.get(i);
                    pj.StartTime = map.get("starttime");
                    pj.EndTime = map.get("endtime");
                    pj.Introduce = map.get("jieshao");
                    project.add(pj);
                }

                ArrayList<RSResume.Resume.Skill> skills = new ArrayList<RSResume.Resume.Skill>();
                for (int i = 0; i < mZhengShuAllData.size(); i++) {
                    RSResume.Resume.Skill skil = resume.new Skill();
                    HashMap<String, String> map = mZhengShuAllData.get(i);
                    skil.Name = map.get("zhengshu");
                    skil.Value = map.get("fenshu");
                    skills.add(skil);
                }
                resume.Skill = skills;
                resume.Project = project;

                // Intention, gender and appraisal are read directly rather than through
                // getEditTextValue. mGender may still be "" if no radio was checked and nothing
                // was loaded.
                resume.JobIntension = mTvYiXiang.getText().toString();
                resume.Gender = mGender;
                resume.Appraise = mEtPingJia.getText().toString();
                // Leaves edit mode before the request returns. The response is handled in
                // onHttpReturnJson under the editor key.
                setEditTextEnable(false);
                titleBarView.getBtnAgree().setText("编辑");
                isEnable = false;
                SimpleHUD.showLoadingMessage(this, "请稍候...", true);
                httpHelper.postHttp_EditorResume(resume);
            }

        }
        //新增经历
        else if (v.getId() == MResource.getIdByName(getApplication(),
                "id", "ibtn_xinjingli")) {
            Intent intent = new Intent(activity, XinJingLiActivity.class);
            startActivity(intent);
        }
        //新增证书
        else if (v.getId() == MResource.getIdByName(getApplication(),
                "id", "ibtn_zhengshu")) {
            Intent intent = new Intent(activity, XinZhengShuActivity.class);
            startActivity(intent);
        }

        //意向
        else if (v.getId() == MResource.getIdByName(getApplication(),
                "id", "tv_yixiang")) {

        }
    }

    //男生女生
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedID) {
            // Any checked id other than the first button gives "女". That includes -1, which
            // RadioGroup passes when the check is cleared.
            if (checkedID == R.id.id_jianzhi_radiobutton) {
                mGender = "男";
            } else {
                mGender = "女";
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled. onHttpReturnJson sends it after a resume fetch.
            switch (msg.what) {

                case 1:
                    updateUI();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        Log.d("returnJson", "returnJson = " + returnjson);
        SimpleHUD.dismiss();
        // For any key, the "Result" object is parsed into resume with Gson. A JSONException leaves
        // resume as it was, and a null response skips parsing entirely.
        if (returnjson != null) {
            try {
                JSONObject jsonObject = new JSONObject(returnjson).getJSONObject("Result");
                ManagerLog.d("jsonObject===>" + jsonObject.toString());
                Gson gson = new Gson();
                resume = gson.fromJson(jsonObject.toString(), RSResume.Resume.class);
                ManagerLog.d("rsResue===>" + gson.toJson(resume.Name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (key) {
            // 获取简历
            case AppEnvironment.HTTPRKey_GetResume:
                // updateUI runs from the handler 100 ms later rather than directly inside this
                // callback.
                uihandler.sendEmptyMessageDelayed(1, 100);

                break;

            // 编辑简历
            case AppEnvironment.HTTPRKey_EditorResume:
                // After a save, the read-only gender text shows the Gender of the resume just
                // parsed from the response.
                tv_gender.setText(resume.Gender);
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing while resume is null. Otherwise it expects the Project, Skill and
     * AuthenticateProject lists to be non-null, since it calls size() on each.
     */
    private void updateUI() {
        if (resume != null) {
            mEtName.setText(resume.Name);
            tv_gender.setText(resume.Gender);
            mEtXueXiao.setText(resume.College);
            mEtDianHua.setText(resume.Phone);
            mEtEmail.setText(resume.Email);
            mEtZhuanYe.setText(resume.Specialty);
            mEtTeChang.setText(resume.Hobby);
            mEtHuoJiang.setText(resume.Award);
            mTvYiXiang.setText(resume.JobIntension);
            mEtPingJia.setText(resume.Appraise);
            // mGender is copied first. Checking a radio button that changes the selection fires
            // mOnCheckedChangeListener, which rewrites mGender. A null or non-"男" gender checks
            // the second button and can leave "女" in mGender.
            mGender = resume.Gender;
            if (mGender != null && mGender.equals("男")) {
                id_jianzhi_radiobutton.setChecked(true);
            } else {
                id_shixi_radiobutton.setChecked(true);
            }

            // Loaded projects are appended to whatever mJingLiAllData already holds. Row views are
            // then added without removeAllViews.
            for (int i = 0; i < resume.Project.size(); i++) {
                HashMap<String, String> dataHashMap = new HashMap<String, String>();
                dataHashMap.put("starttime", resume.Project.get(i).StartTime);
                dataHashMap.put("endtime", resume.Project.get(i).EndTime);
                dataHashMap.put("jieshao", resume.Project.get(i).Introduce);
                mJingLiAllData.add(dataHashMap);
            }

            // Rows get their list positions as tags, which the edit broadcasts later use as
            // indices.
            for (int i = 0; i < mJingLiAllData.size(); i++) {
                mLytJingLi.addView(getJingLiView(i,
                        mJingLiAllData.get(i).get("starttime"),
                        mJingLiAllData.get(i).get("endtime"),
                        mJingLiAllData.get(i).get("jieshao")));
            }

            for (int i = 0; i < resume.Skill.size(); i++) {
                HashMap<String, String> dataHashMap = new HashMap<String, String>();
                dataHashMap.put("zhengshu", resume.Skill.get(i).Name);
                dataHashMap.put("fenshu", resume.Skill.get(i).Value);
                mZhengShuAllData.add(dataHashMap);
            }
            for (int i = 0; i < mZhengShuAllData.size(); i++) {
                mLytZhengShu.addView(getZhengShuView(i,
                        mZhengShuAllData.get(i).get("zhengshu"),
                        mZhengShuAllData.get(i).get("fenshu")));
            }
            // The official time is built as start and end joined by "-" with no spaces. Experience
            // rows instead show " - " with spaces.
            for (int i = 0; i < resume.AuthenticateProject.size(); i++) {
                HashMap<String, String> dataHashMap = new HashMap<String, String>();
                dataHashMap.put("time", resume.AuthenticateProject.get(i).StartTime + "-" + resume.AuthenticateProject.get(i).EndTime);
                dataHashMap.put("text", resume.AuthenticateProject.get(i).Introduce);
                mGuanFangAllData.add(dataHashMap);
            }
            for (int i = 0; i < mGuanFangAllData.size(); i++) {
                mLytGuanFang.addView(getGuanFangView(i,
                        mGuanFangAllData.get(i).get("time"),
                        mGuanFangAllData.get(i).get("text")));
            }
        }
    }

    /**
     * Each call inflates a new row and overwrites mViewZhengshu. The field therefore only points
     * at the most recently built row.
     */
    private View getZhengShuView(final int index, final String zhengshuString, final String fenshuString) {
        mViewZhengshu = LayoutInflater.from(activity).inflate(R.layout.item_zhengshu, null);
        TextView zhengshuTextView = (TextView) mViewZhengshu.findViewById(R.id.tv_zhengshu);
        TextView fengshuTextView = (TextView) mViewZhengshu.findViewById(R.id.tv_fenshu);
        zhengshuTextView.setText(zhengshuString);
        fengshuTextView.setText(fenshuString);

        // The click passes the row's current values and index to XinZhengShuActivity, with action
        // 1. That index comes back as "extra_key_zhengshu_tag" in a "receive_zhengshu_edit"
        // broadcast.
        mViewZhengshu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        XinZhengShuActivity.class);
                intent.putExtra("extra_key_zhengshu", zhengshuString);
                intent.putExtra("extra_key_fenshu", fenshuString);
                ManagerLog.d("select_tag===>" + index + "zhengshuString==>" + zhengshuString);
                intent.putExtra("extra_key_zhengshu_tag", index);

                intent.putExtra("extra_key_zhengshu_action", 1);
                startActivity(intent);
            }
        });

        return mViewZhengshu;
    }

    private View getGuanFangView(final int index, final String timeString, final String textString) {
        // Reuses the mViewZhengshu field for official rows. These rows get no click listener, so
        // they cannot be edited from here.
        mViewZhengshu = LayoutInflater.from(activity).inflate(R.layout.item_guan_fang, null);
        TextView timeTextView = (TextView) mViewZhengshu.findViewById(R.id.tv_jingli_time);
        TextView textTextView = (TextView) mViewZhengshu.findViewById(R.id.tv_jingli_text);
        timeTextView.setText(timeString);
        textTextView.setText(textString);
        return mViewZhengshu;
    }

    /**
     * count is the row's index in mJingLiAllData. It is stored both as the view tag and, on click,
     * as "extra_key_jinglitime_tag" for the edit round trip.
     */
    private View getJingLiView(final int count, final String startTime, final String endTime, final String jieShao) {
        mViewJingli = LayoutInflater.from(activity).inflate(R.layout.item_jingli, null);
        TextView jingliTimeTextView = (TextView) mViewJingli.findViewById(R.id.tv_jingli_time);
        TextView jingliTextView = (TextView) mViewJingli.findViewById(R.id.tv_jingli_text);
        jingliTimeTextView.setText(startTime + " - " + endTime);
        jingliTextView.setText(jieShao);

        // The tag is set for the view, but the click listener uses the captured count directly.
        mViewJingli.setTag(count);
        mViewJingli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        XinJingLiActivity.class);
                // Action 1 with the current start, end and text lets XinJingLiActivity open as an
                // edit of this entry rather than a new one.
                intent.putExtra("extra_key_jinglitime_action", 1);
                intent.putExtra("extra_key_jinglitime_start", startTime);
                intent.putExtra("extra_key_jinglitime_end", endTime);
                intent.putExtra("extra_key_jinglitext", jieShao);

                ManagerLog.d("select_tag===>" + count);
                intent.putExtra("extra_key_jinglitime_tag", count);
                startActivity(intent);
            }
        });


        return mViewJingli;
    }

    /**
     * A null EditText yields "". The save path relies on that "" to treat empty phone and email as
     * allowed.
     */
    private String getEditTextValue(EditText et_text) {
        String content = "";
        if (et_text != null) {
            content = et_text.getText().toString();
        }
        return content;
    }
}
