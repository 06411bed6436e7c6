/*
 * Shows a points mall with two tab pages, all items and redeemable items, under a title bar whose
 * right button shows the user's points and opens MyIntegralActivity. onViewCreated builds the
 * pager, then the HTTP helper, then calls initData, which asks for the points only when the saved
 * login_tag is "1". onHttpReturnJson stores the returned number in Integral and has uihandler
 * write it onto the button. Picking the second tab while logged out starts login; onActivityResult
 * and changeData then reload the points or fall back to the first tab.
 */
package com.hs.hssdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.personal.MyIntegralActivity;
import com.hs.hssdk.widget.PagerSlidingTabStrip.MainVPagerAdapter;
import com.hs.hssdk.widget.PagerSlidingTabStrip.PageTabHome;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**积分商城模块 - MallFragment
 *
 */
public class MallFragment extends HSBaseFragment implements ViewPager.OnPageChangeListener{

    private String threadName = "FragmentIntegralMallTread";
    private View mBaseView;
    private Context mContext;
    private PageTabHome stripTabs;
    private ViewPager viewpager;
    private ArrayList<String> listTitle;//选项卡标题
    private ArrayList<Fragment> fragList;//选项fragment
    private MallAllFragment fragMallAll;//全部
    private MallICanFragment fragMallICan;//我能兑换的
    private int Integral = 0; //积分
    private int selectedFrag = 0;//ViewPager 当前选中的页面

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are dropped; the
        // view is kept in mBaseView for initView to search.
        mBaseView = inflater.inflate(R.layout.fragment_mall, null);
        return mBaseView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context later passed to the login helper in onPageSelected.
        mContext = activity;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView sets up the title button and pager before any reply can touch them; initData
        // comes last because it calls the httpHelper assigned just before it.
        initView();
        httpHelper = initHttpHelper(threadName);
        initData();
    }

    private void initData(){
        // Only the exact string "1" counts as logged in; with no saved value the default "0" is
        // read, so that case is treated as logged out.
        String login_tag = getActivity().getSharedPreferences("user_login_tag", Context.MODE_PRIVATE).getString("login_tag","0");
        if(login_tag.equals("1")){
            httpHelper.getHttp_getIntegral();
        } else {
            // When logged out, the button text set in initView is cleared, so no points label
            // shows.
            titleBarView.getBtnAgree().setText("");
        }
    }

    @SuppressWarnings("deprecation")
    private void initView(){
        initTitle(mBaseView,R.string.text_integral_mall);
        initTitleBarAgree();
        titleBarView.getBtnAgree().setText(R.string.title_right_my_integral);
        titleBarView.getBtnAgree().setTextSize(13);
        titleBarView.getBackImage().setVisibility(View.GONE);
        initViewPager();
    }


    private void initViewPager(){
        stripTabs = (PageTabHome) mBaseView.findViewById(R.id.page_tab_home);
        viewpager = (ViewPager) mBaseView.findViewById(R.id.viewpager_main);

        fragMallAll = new MallAllFragment();
        fragMallICan = new MallICanFragment();

        fragList = new ArrayList<Fragment>();
        fragList.add(fragMallAll);
        fragList.add(fragMallICan);

        listTitle = new ArrayList<String>();
        listTitle.add("全部");
        listTitle.add("我能兑换的");


        // types holds one entry per title, index-aligned with listTitle.
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(-1);
        types.add(-1);

        // Pages are added through this fragment's child manager, in the same order as listTitle.
        viewpager.setAdapter(new MainVPagerAdapter(getChildFragmentManager(), fragList, listTitle));
        stripTabs.setViewPager_L(listTitle, types, viewpager, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The button is matched by an id looked up by name at runtime through MResource rather
        // than through R.id.
        if(v.getId() == MResource.getIdByName(getActivity().getApplication(), "id", "btn_titlebar_agree")){
            Intent intent = new Intent(getActivity(), MyIntegralActivity.class);
            // Passes the last value shown in the title: 0 before the first successful reply, or
            // after changeData sees a logout.
            intent.putExtra("Integral", Integral);
            startActivity(intent);
        }
    }

    @Override
    public void onHttpReturnJson(String returnJson, int key) {
        Log.d("returnJson", "returnJson = " + returnJson);
        switch (key) {
            case AppEnvironment.HTTPRKey_GetIntegral://个人中心 - 我的积分
                if(returnJson != null){
                    try {
                        JSONObject jsonObject = new JSONObject(returnJson);
                        // If Result is missing or not a number, getInt throws; the catch leaves
                        // Integral at its previous value.
                        Integral = jsonObject.getInt("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent even for a null or unparsable body, so the button then shows the old
                // number; uihandler handles it 100 ms later on the looper of the thread that
                // created this fragment.
                uihandler.sendEmptyMessageDelayed(1, 100);
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler(){

        @SuppressLint({ "UseSparseArrays", "NewApi" })
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 1 rewrites the button as a two-line label; for example, Integral 250
                // gives "我的积分" followed by "250" on the next line.
                case 1:
                    //个人中心 - 我的积分
                    titleBarView.getBtnAgree().setText("我的积分\n" + Integral);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        selectedFrag = index;

        // Page 1 is fragMallICan, the redeemable list; selecting it while logged out calls
        // ActivityHelper.toLoginActivity, and onActivityResult later handles the outcome.
        if(index == 1){
            String login_tag = getActivity().getSharedPreferences("user_login_tag", Context.MODE_PRIVATE).getString("login_tag","0");
            if(!login_tag.equals("1")){
                ActivityHelper.toLoginActivity(this, mContext, "login");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login state is read again when the login request returns. If logged in, both the redeemable
        // list and the points reload.
        if(requestCode == ActivityHelper.Request_Code_Login_){
            String login_tag = getActivity().getSharedPreferences("user_login_tag", Context.MODE_PRIVATE).getString("login_tag","0");
            if(login_tag.equals("1")){
                // Both reloads sit inside the null check, so the points are refreshed only when
                // the redeemable page object exists.
                if(fragMallICan != null){
                    fragMallICan.initData();
                    initData();
                }
            } else {
                //未登录或登录失败时，显示全部列表页面
                viewpager.setCurrentItem(0);
            }
        }
    }

    /**
     * Public entry that resyncs this screen with the saved login state: when logged in it
     * refetches the points; when logged out it resets Integral to 0, clears the button and
     * smooth-scrolls back to the all-items page.
     */
    public void changeData() {
        String login_tag = getActivity().getSharedPreferences("user_login_tag", Context.MODE_PRIVATE).getString("login_tag","0");
        if(login_tag.equals("1")){
            httpHelper.getHttp_getIntegral();
        }else{
            Integral = 0;
            titleBarView.getBtnAgree().setText("");
            viewpager.setCurrentItem(0,true);
        }
    }

}
