/*
 * Shows two paged job lists, part-time jobs and internships, in one list view, switched by a radio
 * group. initView sends the first requests. Each response reaches onHttpReturnJson under its
 * request key and fills listJobs or listPracticeJobs. It then posts a message so handleMessage
 * pushes the list for the current tab into the one shared adapter. Each tab keeps its own filters:
 * a job type from HSSearchActivity, and a campus and salary from the PopWheel. onSure or a search
 * result resets that tab's page counter and reloads. currentId decides whose state every handler
 * reads and writes.
 */
package com.hs.hssdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSJobAdapter;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.HSDicModel;
import com.hs.hssdk.model.RSCampus;
import com.hs.hssdk.model.RSPartTimeJob;
import com.hs.hssdk.ui.HSJobInfoActivity;
import com.hs.hssdk.ui.HSPracticeActivity;
import com.hs.hssdk.ui.HSSearchActivity;
import com.hs.hssdk.ui.help.PopWheel;
import com.hs.hssdk.widget.SZListView;
import com.hs.hssdk.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * Implements two callbacks: HSJobAdapter reports clicks on views inside a row, and PopWheel
 * reports wheel changes (onChanged) and confirmation (onSure).
 */
public class WorkFragment extends HSBaseFragment implements HSJobAdapter.IItemViewClickListener,
        PopWheel.IRegisterValueChange {

    private SZListView mHSListView;
    private HSJobAdapter mAdapter;

    private RadioGroup mRadioGroup;

    private View mBaseView;

    /**
     * Holds the checked radio button id. Every branch in this class tests it against the part-time
     * id and treats any other value as the internship tab.
     */
    private int currentId = R.id.id_jianzhi_radiobutton;

    /**
     * These are zero-based page counters, page for part-time jobs and practicePage for
     * internships. Each one is reset to 0 whenever its list is reloaded from the start.
     */
    private int page = 0;
    private int practicePage = 0;

    /**
     * Reused for both the part-time and the internship responses, so it only ever holds the most
     * recently parsed one.
     */
    private RSPartTimeJob mRsPartTimeJob;
    private RSCampus rsCampus = null;
    private HSDicModel mHSDicModel;

    private List<RSPartTimeJob.PartTimeJob> listJobs = new ArrayList<RSPartTimeJob.PartTimeJob>(); // 兼职
    private List<RSPartTimeJob.PartTimeJob> listPracticeJobs = new ArrayList<RSPartTimeJob.PartTimeJob>();// 实习

    /**
     * address holds the wheel labels and campus the matching entries. onChanged uses the same
     * wheel index into campus, so both must come from the same response. Both stay null until the
     * campuses response arrives.
     */
    private String[] address;
    private RSCampus.Campus[] campus;
    /**
     * Part-time salary wheel labels and their dictionary entries. They are indexed in parallel by
     * onChanged.
     */
    private String[] salarys;
    private HSDicModel.DicModel[] salarysDic;

    /**
     * Internship salary-range counterparts of salarys and salarysDic. onItemViewClick picks
     * between the two label arrays by tab.
     */
    private String[] salarysRangle;
    private HSDicModel.DicModel[] salarysRangleDic;
    private Context mContext;

    /**
     * Adapter updates go through this handler, so they run in handleMessage on the looper the
     * handler was bound to, not inside the response callback. The message what value is the
     * request key, which picks the list and the flag passed to updatelist.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AppEnvironment.HTTPRKey_GetJobsList) {
                mAdapter.updatelist(listJobs, false);
            } else if (msg.what == AppEnvironment.HTTPRKey_GetPracticeJobs) {
                mAdapter.updatelist(listPracticeJobs, true);
            }
        }
    };

    /**
     * A tab switch only changes which cached list is shown, through updateUI. It sends no request.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedID) {
            updateUI(checkedID);
        }
    };

    private ZrcListView.OnItemClickListener mListViewOnItemClickListener = new ZrcListView.OnItemClickListener() {

        @Override
        public void onItemClick(ZrcListView parent, View view, int position, long id) {
            int jobID;
            String title;
            if (currentId == R.id.id_jianzhi_radiobutton) {
                // Rows are read at position minus one, so list position 1 opens listJobs[0]. The
                // 16 passed here is the request code that onActivityResult uses to bump the like
                // count.
                jobID = listJobs.get(position - 1).ID;
                title = listJobs.get(position - 1).Title;
                HSJobInfoActivity.startActivity(mContext, WorkFragment.this, jobID, 16, title);
            } else {
                // Tapping an expired internship does nothing.
                if(listPracticeJobs.get(position - 1).IsExpire)return;
                jobID = listPracticeJobs.get(position - 1).ID;
                title = listPracticeJobs.get(position - 1).Title;
                HSPracticeActivity.startActivity(mContext, jobID, 17, title);
            }
        }
    };
    /**
     * 0 is the value initView sends for every filter and the value clearData restores. Part-time
     * uses campusJobID, salaryID and partJobTypeID, and internships use campusPracticeID,
     * salaryRangeID and jobTypeID.
     */
    private int campusJobID = 0;
    private int campusPracticeID = 0;
    private int salaryID = 0;
    private int salaryRangeID = 0;
    private int partJobTypeID = 0;
    private int jobTypeID = 0;
    /**
     * These labels are shown through mAdapter.updateList in onSure. clearData restores them to
     * these defaults.
     */
    private String campusOneStr = "地区";
    private String campusTwoStr = "地区";
    private String salaryStr = "结算方式";
    private String salaryRangleStr = "薪资";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept because initView looks up children in it, and onItemViewClick
        // anchors the popup at its root.
        mBaseView = inflater.inflate(R.layout.fragment_work, null);
        return mBaseView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the Context for the adapter, the intents and the popup.
        mContext = activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ManagerLog.d("HomeFragment", "HomeFragment isrunning1122");
        initView();
        // initView must run before updateUI, which uses mHSListView. The arguments must contain
        // "currentId", or getArguments() has nothing to read.
        currentId = getArguments().getInt("currentId");
        updateUI(currentId);
    }

    private void initView() {
        mHSListView = (SZListView) mBaseView.findViewById(R.id.id_fragment_one_listview);
        mRadioGroup = (RadioGroup) mBaseView.findViewById(R.id.id_titlebar_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mAdapter = new HSJobAdapter(listJobs, mContext);
        mHSListView.setAdapter(mAdapter);
        mHSListView.setOnItemClickListener(mListViewOnItemClickListener);

        mAdapter.registerOnItemViewClickListener(this);
        // Both lists are requested at page 0 with zero filters, so switching tabs later shows
        // cached rows without a new request. The campus and the two dictionary requests fill the
        // arrays the PopWheel needs.
        httpHelper = initHttpHelper("Home_job_download");
        httpHelper.getHttp_getAllJobs(0, 0, 0, 0, pageSize);
        httpHelper.getHttp_getPracticeJobs(0, 0, 0, 0, pageSize);
        httpHelper.getHttp_Campuses();
        httpHelper.getHttp_Dic(6);
        httpHelper.getHttp_Dic(2);

        mHSListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                // Pull-to-refresh resets the current tab's page to 0. onHttpReturnJson then
                // replaces the list instead of appending to it.
                if (currentId == R.id.id_jianzhi_radiobutton) {
                    page = 0;
                    httpHelper.getHttp_getAllJobs(partJobTypeID, campusJobID, salaryID, page, pageSize);
                } else {
                    practicePage = 0;
                    httpHelper.getHttp_getPracticeJobs(jobTypeID, campusPracticeID, salaryRangeID,
                            practicePage, pageSize);
                }
            }
        });

        mHSListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {

                if (currentId == R.id.id_jianzhi_radiobutton) {
                    // The page is incremented before the request, so the response handler sees
                    // page > 0 and appends. For example, page 0 sends 1, and on failure
                    // onHttpReturnJson drops it back to 0.
                    httpHelper.getHttp_getAllJobs(partJobTypeID, campusJobID, salaryID, ++page, pageSize);
                } else {
                    httpHelper.getHttp_getPracticeJobs(jobTypeID, campusPracticeID, salaryRangeID,
                            ++practicePage, pageSize);
                }
            }
        });

    }

    /**
     * The searchKey extra and request codes 18 and 19 tie the search result back to the tab that
     * opened it. onActivityResult reads code 18 into partJobTypeID and code 19 into jobTypeID.
     */
    public void changeShaiXuan() {
        if (currentId == R.id.id_jianzhi_radiobutton) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, HSSearchActivity.class);
            mIntent.putExtra("searchKey", "1");
            startActivityForResult(mIntent, 18);
        } else {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, HSSearchActivity.class);
            mIntent.putExtra("searchKey", "2");
            startActivityForResult(mIntent, 19);
        }
    }

    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        super.onHttpReturnJson(returnjson, key);
        ManagerLog.d("Key=" + key + "json======》》" + returnjson);

        // A null body returns at once. No refresh or load-more state on the list view is finished
        // in that case.
        if (returnjson == null) {
            return;
        }

        switch (key) {

            case AppEnvironment.HttpRKey_Campuses:
                rsCampus = new Gson().fromJson(returnjson, RSCampus.class);
                if (rsCampus == null)
                    break;
                // The labels and the raw entries are taken from one parsed object, which keeps
                // address[i] and campus[i] aligned.
                address = rsCampus.ToStringArray();
                campus = rsCampus.Result;
                break;

            case AppEnvironment.HTTPRKey_GetJobsList://getAllJobs
                mRsPartTimeJob = new Gson().fromJson(returnjson, RSPartTimeJob.class);
                // Page 0 means a refresh or a new filter, so old rows are dropped. Any later page
                // appends. If parsing yields null, the list is only cleared.
                if (page == 0)
                    listJobs.clear();
                if (mRsPartTimeJob != null)
                    listJobs.addAll(mRsPartTimeJob.listJobs());
                // The data is stored either way, but the adapter is only told when part-time is
                // the visible tab. Both tabs share mHSListView, so the refresh and load-more calls
                // below still act on it even when this tab is hidden.
                if (currentId == R.id.id_jianzhi_radiobutton)
                    uiHandler.sendEmptyMessage(key);
                if (mRsPartTimeJob != null && mRsPartTimeJob.ErrorCode == 0) {
                    if (page == 0) {
                        mHSListView.setRefreshSuccess("加载成功");
                        // A short first page means nothing more to fetch. With pageSize 10, a
                        // first page of 7 rows stops load-more and a page of 10 starts it.
                        if (mRsPartTimeJob.Result.length < pageSize) {
                            mHSListView.stopLoadMore();
                        } else {
                            mHSListView.startLoadMore();
                        }
                    } else {
                        // On later pages, only an empty result stops load-more. A partial page
                        // still lets the user ask once more.
                        if (mRsPartTimeJob.Result.length == 0) {
                            mHSListView.stopLoadMore();
                        }
                        mHSListView.setLoadMoreSuccess();
                    }
                } else if (page > 0) {
                    // A failed load-more ends, and the next one asks for the same page again.
                    page--;
                    mHSListView.setLoadMoreSuccess();
                } else {
                    // A failed first page leaves the list cleared (page 0 cleared it above) and
                    // shows the failure text.
                    mHSListView.setRefreshFail("加载失败");
                }
                break;

            // Mirrors the part-time case using practicePage and listPracticeJobs. The adapter is
            // only told when the internship tab is the visible one.
            case AppEnvironment.HTTPRKey_GetPracticeJobs: // 实习岗位
                mRsPartTimeJob = new Gson().fromJson(returnjson, RSPartTimeJob.class);

                if (practicePage == 0)
                    listPracticeJobs.clear();
                if (mRsPartTimeJob != null)
                    listPracticeJobs.addAll(mRsPartTimeJob.listJobs());

                if (currentId == R.id.id_shixi_radiobutton)
                    uiHandler.sendEmptyMessage(key);

                if (mRsPartTimeJob != null && mRsPartTimeJob.ErrorCode == 0) {
                    if (practicePage == 0) {
                        mHSListView.setRefreshSuccess("加载成功");
                        if (mRsPartTimeJob.Result.length < pageSize) {
                            mHSListView.stopLoadMore();
                        } else {
                            mHSListView.startLoadMore();
                        }
                    } else {
                        if (mRsPartTimeJob.Result.length == 0) {
                            mHSListView.stopLoadMore();
                        }
                        mHSListView.setLoadMoreSuccess();
                    }
                } else if (practicePage > 0) {
                    // Rolls back the page that load-more pre-incremented, so the next attempt asks
                    // for it again.
                    practicePage--;
                    mHSListView.setLoadMoreSuccess();
                } else {
                    mHSListView.setRefreshFail("加载失败");
                }
                break;

            // Dictionary responses keep both the labels for the wheel and the entries whose IDs
            // onChanged sends as filters.
            case AppEnvironment.HTTPRKkey_JobSalaryRangle:
                mHSDicModel = new Gson().fromJson(returnjson, HSDicModel.class);
                if (mHSDicModel == null)
                    break;
                salarysRangle = mHSDicModel.getDicModels();
                salarysRangleDic = mHSDicModel.Result;
                break;

            case AppEnvironment.HTTPRKey_jianzhiJobSalaryWay:
                mHSDicModel = new Gson().fromJson(returnjson, HSDicModel.class);
                if (mHSDicModel == null)
                    break;
                salarys = mHSDicModel.getDicModels();
                salarysDic = mHSDicModel.Result;
                break;

        }
    }

    /**
     * Re-enables load-more for the newly shown tab. It then posts the tab's key so handleMessage
     * shows that tab's cached list. No network request is made.
     */
    private void updateUI(int id) {
        currentId = id;
        mHSListView.startLoadMore();
        if (id == R.id.id_jianzhi_radiobutton) {
            uiHandler.sendEmptyMessage(AppEnvironment.HTTPRKey_GetJobsList);
        } else {
            uiHandler.sendEmptyMessage(AppEnvironment.HTTPRKey_GetPracticeJobs);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        int viewId = view.getId();
        ManagerLog.d("this position===" + position);
        if (viewId == R.id.id_address || viewId == R.id.id_jiesuan_type) {// 地区和结算
            ManagerLog.d("地区和结算");
            // The second wheel shows part-time salary labels or internship salary ranges,
            // depending on the tab.
            String[] temp = salarys;
            if (currentId == R.id.id_shixi_radiobutton)
                temp = salarysRangle;
            // The wheels are reset from code here, which must not change the filter, so the
            // listener from the last showing is dropped until they are set.
            PopWheel.getInstance().registerValueChange(null);
            // Both wheels are reset to index 0 each time the popup opens. The previous selection
            // is not restored, although the filter fields keep their values until the next change.
            PopWheel.getInstance().setView(getActivity()).setAddress(address).setSalary(temp)
                    .setCurrentAddressItem(0).setCurrentSalaryItem(0)
                    .show(mBaseView.getRootView(), mContext);
            PopWheel.getInstance().registerValueChange(this);
        } else if (viewId == R.id.id_job_type) {// 刷子
            ManagerLog.d("刷子");
            // The type view clears the current tab's filters and reloads, through clearData and
            // onSure.
            clearData();
        } else if (viewId == R.id.id_zan_view) {
            ManagerLog.d("赞");
            // Like toggle: the count is parsed from the view's own text. Unchecking subtracts one
            // and checking adds one, so "5" unchecked becomes "6" checked. The change is only
            // shown locally.
            CheckedTextView tempView = (CheckedTextView) view;
            String text = tempView.getText().toString();
            int count = Integer.parseInt(text);
            if (tempView.isChecked()) {
                count--;
                tempView.setChecked(false);
            } else {
                count++;
                tempView.setChecked(true);
            }

            tempView.setText(count + "");
        } else {
            // Any other clicked view is cast to CheckedTextView and gets the same count toggle as
            // the like view.
            ManagerLog.d("踩");
            CheckedTextView tempView = (CheckedTextView) view;
            String text = tempView.getText().toString();
            int count = Integer.parseInt(text);
            if (tempView.isChecked()) {
                count--;
                tempView.setChecked(false);
            } else {
                count++;
                tempView.setChecked(true);
            }

            tempView.setText(count + "");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so filters stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                if (data != null) {
                    data.getStringExtra("searchValues");
                    String id_job_type = data.getStringExtra("searchID");
                    // The returned searchID becomes the part-time type filter. Resetting page to 0
                    // makes the response replace the list.
                    partJobTypeID = Integer.parseInt(id_job_type);
                    page = 0;
                    httpHelper.getHttp_getAllJobs(partJobTypeID, campusJobID, salaryID, page, pageSize);
                }
            } else if (requestCode == 16) {
                if (data != null) {
                    // Result from HSJobInfoActivity (request code 16). A non-zero jobId adds one
                    // to LikeNumber of the first row with that ID and redraws. Other rows and the
                    // server are untouched.
                    int jobID = data.getIntExtra("jobId", 0);
                    if (jobID != 0) {
                        for (RSPartTimeJob.PartTimeJob job : listJobs) {
                            if (job.ID == jobID) {
                                job.LikeNumber++;
                                mAdapter.updatelist(listJobs, false);
                                break;
                            }
                        }
                    }
                }
            } else if (requestCode == 19) {
                if (data != null) {
                    data.getStringExtra("searchValues");
                    String id_job_type = data.getStringExtra("searchID");
                    // Same as code 18, but for the internship tab and its own page counter.
                    jobTypeID = Integer.parseInt(id_job_type);
                    practicePage = 0;
                    httpHelper.getHttp_getPracticeJobs(jobTypeID, campusPracticeID,
                            salaryRangeID, practicePage, pageSize);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The address wheel maps newValue into campus, and every other wheel maps it into the
        // current tab's salary entries. It only records the ID and label. Nothing is requested
        // until onSure. The arrays must already hold the responses, or indexing fails.
        int wheelId = wheel.getId();
        if (wheelId == R.id.id_address_wheel) {// id_address
            if (currentId == R.id.id_jianzhi_radiobutton) {
                campusJobID = Integer.parseInt(campus[newValue].ID);
                campusOneStr = campus[newValue].Name;
            } else {
                campusPracticeID = Integer.parseInt(campus[newValue].ID);
                campusTwoStr = campus[newValue].Name;
            }

        } else {
            if (currentId == R.id.id_jianzhi_radiobutton) {
                salaryID = Integer.parseInt(salarysDic[newValue].ID);
                salaryStr = salarysDic[newValue].Name;
            } else {
                salaryRangeID = Integer.parseInt(salarysRangleDic[newValue].ID); // SalaryRange
                salaryRangleStr = salarysRangleDic[newValue].Name;
            }
        }
    }

    /**
     * Only the current tab's filters and labels are reset, and onSure resets its page counter. The
     * other tab keeps its filters.
     */
    private void clearData() {// 清除筛选
        // Resets only this tab's three filter IDs and two labels to their defaults.
        if (currentId == R.id.id_jianzhi_radiobutton) {// JobType Campus Salary
            partJobTypeID = 0;
            campusJobID = 0;
            salaryID = 0;
            campusOneStr = "地区";
            salaryStr = "结算方式";
        } else {// JobType SalaryRange Campus
            jobTypeID = 0;
            salaryRangeID = 0;
            campusPracticeID = 0;
            campusTwoStr = "地区";
            salaryRangleStr = "薪资";
        }
        onSure();
    }

    /**
     * Confirm handler, also called by clearData. It empties and redraws the current tab's list and
     * pushes its labels to the adapter. It then reloads page 0 with that tab's filters, and the
     * response replaces the list.
     */
    @Override
    public void onSure() {
        if (currentId == R.id.id_jianzhi_radiobutton) {// JobType Campus Salary
            listJobs.clear();
            mAdapter.updatelist(listJobs, false);
            mAdapter.updateList(campusOneStr, salaryStr, false);
            page = 0;
            httpHelper.getHttp_getAllJobs(partJobTypeID, campusJobID, salaryID, page, pageSize);
        } else {// JobType SalaryRange Campus
            listPracticeJobs.clear();
            mAdapter.updatelist(listPracticeJobs, true);
            mAdapter.updateList(campusTwoStr, salaryRangleStr, true);
            practicePage = 0;
            httpHelper.getHttp_getPracticeJobs(jobTypeID, campusPracticeID, salaryRangeID, practicePage, pageSize);
        }
    }
}
