/*
 * Shows a grid of mall products below a header row of top-tip banner images. onCreate inflates the
 * view and header, sets up the grid and adapter, creates the HTTP helper and shows a loading
 * indicator; onResume requests tips and products while each is still empty. onHttpReturnJson
 * parses a reply into rsIntegralMall or rsMallToptip and posts a delayed message, 0 for products
 * and 1 for tips, to uihandler, which fills the adapter or rebuilds the header. Tapping a banner
 * or a product opens a web activity for its URL. Many members are protected, so subclasses can
 * reuse the grid, adapter and handler.
 */
package com.hs.hssdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSIntegralMallAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSIntegralMalls;
import com.hs.hssdk.model.RSMallTopTip;
import com.hs.hssdk.util.DeviceSizeUtil;
import com.hs.hssdk.widget.HeaderGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import info.qualetro.simplehud.SimpleHUD;

import java.util.List;

public class MallAllFragment extends HSBaseFragment implements AdapterView.OnItemClickListener{
	protected View mBaseView;
	protected String threadName="FragmentMallAllTread";
	protected HeaderGridView mGridView;
	protected  HSIntegralMallAdapter mIntegralMallAdapter;
	/**
	 * Passed to the adapter while still null; products reach the adapter later through updatelist.
	 */
	protected List<RSIntegralMalls.IntegralMalls> mIntegralMallList;
	private View headerView;
	private LinearLayout header_ll;
	
	/**
	 * Null until the first tip reply is shown; initData treats null or empty as "not loaded yet"
	 * and asks again.
	 */
	private List<RSMallTopTip.MallsTopTip> listTopTip;

	protected RSIntegralMalls rsIntegralMall;
	
	/**
	 * Shows a placeholder while loading, for an empty URI and on failure, caches in memory and on
	 * disc, and rounds corners with a radius from getWidthByScale(10).
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_empty).showImageForEmptyUri(R.drawable.ic_empty)
	.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisc(true)
	.considerExifParams(true)
	.displayer(new  RoundedBitmapDisplayer(DeviceSizeUtil.getInstance().getWidthByScale(10)))
	.build();
	
	protected RSMallTopTip rsMallToptip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with viewpager_main only for layout parameters and not attached, so
		// onCreateView can return this same view each time.
		mBaseView = inflater.inflate(
				R.layout.fragment_mallall,
				(ViewGroup) getActivity().findViewById(R.id.viewpager_main),
				false);
		// The header must exist before initView adds it to the grid; the HTTP helper is created
		// afterwards, before onResume's initData needs it.
		initheader();
		initView();
		httpHelper = initHttpHelper(threadName);	
		// Hidden again by onHttpReturnJson when a reply arrives.
		SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still be inside an earlier parent, which is emptied so it can be
		// attached again.
		ViewGroup p = (ViewGroup) mBaseView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mBaseView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override 
	   public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
	       super.onViewCreated(view, savedInstanceState);
	   }
	private void initheader(){
		headerView = LayoutInflater.from(getActivity()).inflate( 
				   R.layout.mall_all_header, null); 
		header_ll = (LinearLayout) headerView.findViewById(R.id.header_ll);
	}
	
	
	protected void initData(){
		if(httpHelper!=null){
			// Tips are requested whenever none have been shown; the second test amounts to
			// listTopTip being empty.
			if(listTopTip==null||( listTopTip!=null&&listTopTip.size()==0)){
				httpHelper.getHttp_getTopTip();
			}
			// Products are requested only while the adapter reports no items.
			if(mIntegralMallAdapter!=null&& mIntegralMallAdapter.getCount()==0){
				httpHelper.getHttp_getProducts();

			}
	}
		
	}


	private void initView(){
		mGridView =(HeaderGridView) mBaseView.findViewById(R.id.gview);
		mIntegralMallAdapter = new  HSIntegralMallAdapter(getActivity(), mIntegralMallList);
		mIntegralMallAdapter.initImageOptions(imageLoader);
		mGridView.addHeaderView(headerView);
		mGridView.setAdapter(mIntegralMallAdapter);
		mGridView.setOnItemClickListener(this);
	}



	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson", "returnJson = " + returnJson);
        // Dismissed on every reply, so the first reply of either kind hides the indicator even if
        // the other is still pending.
        SimpleHUD.dismiss();
		switch(key){
		case AppEnvironment.HttpRKey_Products:
			if (returnJson!=null) {
				 // A null body keeps the previous rsIntegralMall; the message is still sent, and
				 // the handler redraws from whatever is stored.
				 rsIntegralMall=new Gson().fromJson(returnJson, RSIntegralMalls.class);
			}
			// A 100 ms delayed message with what 0 makes the handler fill the grid.
			uihandler.sendEmptyMessageDelayed(0,100);	
			
		
			break;
		case AppEnvironment.HttpRKey_GetTopTip:
			if (returnJson!=null) {
				Log.d("toptip", "toptip = " + returnJson);
			}
			if (returnJson!=null) {
				rsMallToptip=new Gson().fromJson(returnJson, RSMallTopTip.class);
			}
			// what 1 makes the handler rebuild the header from rsMallToptip.
			uihandler.sendEmptyMessageDelayed(1,100);	
			break;
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	protected Handler uihandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				if(rsIntegralMall!=null){
					mIntegralMallAdapter.updatelist(rsIntegralMall.ToIntegralMallList());
				}
				break;
				
			case 1:
				updateHeader();
				break;
			}
			super.handleMessage(msg);
			
		}
	};
	@SuppressLint("NewApi")
	private void updateHeader(){
		// Nothing is built until a tip reply has been parsed.
		if (rsMallToptip==null) {
			return;
		}
		// listTopTip is replaced by the parsed list; banner clicks read it at click time.
		listTopTip = rsMallToptip.ToMallsTopTip(); 
		int toptipSize = listTopTip.size(); 
		// Clearing first stops repeated tip replies from stacking banners.
		header_ll.removeAllViews(); 
		// An exception inside the loop ends it; items already added stay in the header.
		try{ 
			for (int i=0; i<toptipSize; i++){ 
				View coupon_home_ad_item = LayoutInflater.from(getActivity()).inflate( 
						R.layout.mall_all_header_item, null); 
				ImageView icon = (ImageView)coupon_home_ad_item.findViewById(R.id.coupon_ad_iv); 
				// Only the last item loses its end margin, e.g. with 3 tips only index 2.
				if(i==toptipSize-1){//最后一个没有后边距
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
					layoutParams.setMarginEnd(0);
					icon.setLayoutParams(layoutParams);
				}
				// The image URL is the tip's Image value appended to a fixed base path.
				String url = "http://img.campus-service.example/Service/" + listTopTip.get(i).Image; 
				imageLoader.displayImage(url, icon, options, null); 
				// The index stored as the tag lets the click handler find which tip was tapped.
				coupon_home_ad_item.setTag(i); 
				
				String _indexurl = "http://www.blog.example/sample"; 
				// The string is a non-empty literal, so a click listener is attached to every
				// item.
				if (!TextUtils.isEmpty(_indexurl)) { 
					coupon_home_ad_item.setOnClickListener(new View.OnClickListener() { 
						@Override 
						public void onClick(View v) { 
							int position = (Integer) v.getTag(); 
							ManagerLog.d("toptip","position = " + position);
							// The URL comes from listTopTip as it is when the click happens.
							String url = listTopTip.get(position).Url; 
							ActivityHelper.toWebActivity(getActivity(), url);
						} 
					}); 
				} 
				header_ll.addView(coupon_home_ad_item); 
			} 
		} catch (Exception e){ 
		} 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		try{
			// Grid position p maps to Result[p-2], e.g. position 2 gives Result[0] and position 5
			// gives Result[3]; positions below 2 or past the end of Result do nothing.
			if(rsIntegralMall!=null&&rsIntegralMall.Result!=null&&rsIntegralMall.Result.length>position-2&&position-2>=0){
				ActivityHelper.toWebActivity(this.getActivity(), rsIntegralMall.Result[position-2].Url);
			}
		}catch(Exception e){
			
		}
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume checks again and requests whichever of tips or products is still missing.
		initData();
	}

}
