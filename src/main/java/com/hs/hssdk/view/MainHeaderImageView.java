/*
 * Drives a home-page banner. It turns a list of image records into pager pages, draws one
 * indicator dot per page, and starts a background thread that advances the pager every four
 * seconds. That thread posts each index to viewHandler, which sets the pager's current item. The
 * pager's page-change callback then updates the dots and pageSelected. A single tap opens the
 * selected record's Url. Views are looked up inside head_viewpager when it is set, and in the
 * activity otherwise.
 */
package com.hs.hssdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hs.hssdk.R;
import com.hs.hssdk.adapter.Home_Head_ImageList_Adapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSMovementModel;
import com.hs.hssdk.util.DeviceSizeUtil;
import com.hs.hssdk.util.Scale;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"ClickableViewAccessibility", "HandlerLeak" })
public class MainHeaderImageView implements AdvPager.OnSingleTouchListener
{
	private Context context;
	private Intent intent;
	private Activity activity;
	private View head_viewpager;

	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	private AdvPager advPager = null;
	// The index the paging thread posts next. advancePage keeps it within 0 to page count minus 1.
	private AtomicInteger nextPage = new AtomicInteger(0);
	// Written on the UI thread and read by the paging thread.
	private volatile boolean isContinue = true;
	private volatile boolean isTouchBanner = false;
	// The one paging thread; an older one ends when a newer replaces it.
	private volatile Thread pagingThread;
	// The last page the pager reported. onSingleTouch uses it to choose the banner record.
	private int pageSelected = 0;
	// The records behind the pages, kept so that a tap can map to its Url.
	private ArrayList<RSMovementModel.MovementImages> showBannersList = null;
	
	
	// 加载图片,,设置图片有关的属性等,包括默认图片大小类型等
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int type=0;

	// 切换到消息指定的轮播页
	private final Handler viewHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// msg.what carries the page index, not a message kind.
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	public MainHeaderImageView(Activity activity, Context context, Intent intent, View head_viewpager)
	{
		// Delegates to the other constructor for imageLoader, options and type, then also stores
		// head_viewpager so that views are found inside it.
		this(head_viewpager, activity, context, intent);
		this.activity = activity;
		this.head_viewpager = head_viewpager;
		this.context = context;
		this.intent = intent;
	}

	/**
	 * 首页引用
	 * 
	 * @param view
	 * @param activity
	 * @param context
	 * @param intent
	 */
	public MainHeaderImageView(View view, Activity activity, Context context, Intent intent)
	{
		this.activity = activity;
		this.context = context;
		this.intent = intent;
		type = 5;
		// This constructor sets imageLoader and options, which initDetailsImages needs.
		// Called alone, it leaves head_viewpager null, so views are looked up in the activity.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	public void updatePlaceHolder(List<RSMovementModel.MovementImages> arrImages)
	{
		// A new list on each call, so adding to or removing from arrImages later does not change
		// which record a tap opens.
		showBannersList = new ArrayList<RSMovementModel.MovementImages>();
		showBannersList.addAll(arrImages);
		// Builds the pages before wiring the pager. Each call also starts a new paging thread,
		// which makes the previous thread stop.
		List<View> viewList = initDetailsImages(arrImages);
		initViewPager(viewList);
	}

	/**
	 * 初始化轮转的viewpager里面的页面
	 * 
	 * @param tempadvPics
	 */
	public void initViewPager(List<View> tempadvPics)
	{
		ViewGroup group = null;
		if (head_viewpager == null)
		{
			advPager = (AdvPager) activity.findViewById(R.id.home_header_viewpager);
			init_OnClickImageListener(null);
			group = (ViewGroup) activity.findViewById(R.id.home_header_hot_viewgroup);
		}
		else
		{
			advPager = (AdvPager) head_viewpager.findViewById(R.id.home_header_viewpager);
			init_OnClickImageListener(null);
			group = (ViewGroup) head_viewpager.findViewById(R.id.home_header_hot_viewgroup);
		}
		
		DeviceSizeUtil.getInstance().setPaddings(group, 0, 0, 0, Scale.HSCDetailsHeadDotMB);
		DeviceSizeUtil.getInstance().setHeight(advPager, Scale.HSCouponDetailsHeadH);
		
		// Replaces the height just set with a size derived from the screen; layoutType 0 means
		// FrameLayout params.
		reSet_ViewPager_Aspect_Ratio(activity, advPager, 0,type);

		// A null argument gives zero pages and zero dots instead of failing.
		List<View> advPics = new ArrayList<View>();
		advPics.clear();
		if (tempadvPics != null)
		{
			advPics.addAll(tempadvPics);
		}

		// 初始化小圆点图标
		imageViews = new ImageView[advPics.size()];

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The dots of an earlier set of pages go.
		group.removeAllViews();
		// One dot per page. The first starts selected because a pager with a new adapter opens on
		// page 0.
		for (int i = 0; i < advPics.size(); i++)
		{

			imageView = new ImageView(activity);
			imageView.setLayoutParams(llp);
			DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCouponDetailsHeadDotHW, Scale.HSCouponDetailsHeadDotHW, imageView);
			DeviceSizeUtil.getInstance().setPaddings(imageView, Scale.HSCouponDetailsHeadDotP, Scale.HSCouponDetailsHeadDotP, Scale.HSCouponDetailsHeadDotP, Scale.HSCouponDetailsHeadDotP);
			imageViews[i] = imageView;
			if (i == 0)
			{
				imageViews[i].setImageResource(R.drawable.icon_dot_selected);
			}
			else
			{
				imageViews[i].setImageResource(R.drawable.icon_dot_normal);
			}
			group.addView(imageViews[i]);
		}
		advPager.setAdapter(new Home_Head_ImageList_Adapter(advPics));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Each pass posts the current index, then advances it and sleeps. setIsContinue(false)
		// stops the posting; the thread ends when the activity finishes or a newer set of pages
		// starts its own.
		pagingThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Checked before each pass. Once a newer initViewPager call replaces pagingThread,
				// or the activity is finishing, the loop ends at its next check.
				while (pagingThread == Thread.currentThread() && !activity.isFinishing())
				{
					if (isContinue)
					{
						// Posts the current index before advancing, so every later post comes
						// after a sleep.
						viewHandler.sendEmptyMessage(nextPage.get());
						advancePage();
					}
				}
			}
		});
		pagingThread.start();
	}
	private List<View> initDetailsImages(List<RSMovementModel.MovementImages> arrImages)
	{
		List<View> advPics = new ArrayList<View>();
		int width = 0;
		int height = 0;
		// Null gives an empty list, which initViewPager turns into a pager with no pages.
		if (arrImages != null)
		{
			for (int i = 0; i < arrImages.size(); i++)
			{
				// 动态加载图片
				final ImageView draweeTempImage = new ImageView(context);
				width = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSPMW);
				draweeTempImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Height also goes through getWidthByScale, so both sides follow the same
				// width-based scale.
				height = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCouponDetailsHeadH);// 等比缩放MAX Height
				draweeTempImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				// Each address is a fixed base prefix plus the record's Image field. ImageLoader
				// loads it asynchronously and shows the ic_empty placeholder while loading, for an
				// empty address, and on failure.
				String imgUrl = "http://www.images.example/App.Service/"+ arrImages.get(i).Image;
				imageLoader.displayImage(imgUrl, draweeTempImage, options, null);
				advPics.add(draweeTempImage);
			}
			return advPics;
		}
		else
		{
			return advPics;
		}
	}

	
	public static void reSet_ViewPager_Aspect_Ratio(Activity activity, ViewPager viewpager, int layoutType,int type)
	{
		// 重新设置比例
		int w = DeviceSizeUtil.getInstance().getDeviceWidth();
		int h = DeviceSizeUtil.getInstance().getDeviceHeight();

		// Uses the smaller screen side. On a 1080 by 1920 screen, w is 1080 and h is 1080 times
		// the fixed ratio plus getWidthByScale(10).
		w = w < h ? w : h;
		h = (int) (w * 0.468518519f + DeviceSizeUtil.getInstance().getWidthByScale(10));

		// layoutType picks the params class that must match the pager's parent. Any other value
		// leaves the layout params unchanged.
		switch (layoutType)
		{
			case 0:

				viewpager.setLayoutParams(new FrameLayout.LayoutParams(w, h));
				break;
			case 1:
				viewpager.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				break;
			case 2:
				viewpager.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
				break;
		}
	}

	/**
	 * 注册OnTouchListener监听
	 * 
	 * @param ontouchlistener
	 */
	public void init_AdvPager_TouchListener(View.OnTouchListener ontouchlistener)
	{
		advPager.setOnTouchListener(ontouchlistener);
	}

	public void setIsContinue(boolean isContinue)
	{
		this.isContinue = isContinue;
	}

	public void setIsTouchBanner(boolean isTouchBanner)
	{
		this.isTouchBanner = isTouchBanner;
	}

	private void advancePage()
	{
		nextPage.incrementAndGet();
		// Wraps past the last page. With 3 pages, index 2 becomes 3, then 3 minus 3 gives 0.
		if (nextPage.get() > imageViews.length - 1)
		{
			nextPage.getAndAdd(-imageViews.length);
		}
		sleepTime();
	}

	private void sleepTime()
	{
		try
		{
			Thread.sleep(4000);
			// A touch flagged during the four-second wait adds two seconds once and then clears
			// the flag, so the next cycle is back to four seconds.
			if (isTouchBanner)
			{
				Thread.sleep(2000);
				isTouchBanner = false;
			}
		}
		catch (InterruptedException e)
		{
		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		@Override
		public void onPageSelected(int pages)
		{
			// Stored for onSingleTouch. The loop marks the selected dot and resets every other
			// dot.
			pageSelected = pages;
			for (int i = 0; i < imageViews.length; i++)
			{
				imageViews[pages].setImageResource(R.drawable.icon_dot_selected);
				if (pages != i)
				{
					imageViews[i].setImageResource(R.drawable.icon_dot_normal);
				}
			}
		}
	}

	public void init_OnClickImageListener(View.OnClickListener listener)
	{
		// Routes single taps to onSingleTouch. It needs advPager to be looked up first, as
		// initViewPager does before calling it.
		advPager.setOnSingleTouchListener(this);
	}

	@Override
	public void onSingleTouch()
	{
		try
		{
			ManagerLog.d("onSingleTouch","onSingleTouch"+pageSelected);
			// The bound check covers a pageSelected beyond the current records. A null record or
			// null Url does nothing, and any exception while opening the page is caught and
			// dropped.
			if((showBannersList!=null)&&(pageSelected<showBannersList.size()))
			{
				RSMovementModel.MovementImages tempBanners = showBannersList.get(pageSelected);
				if(tempBanners !=null)
				{
					if(tempBanners.Url!=null)
					{
						ActivityHelper.toWebActivity(context, tempBanners.Url);
					}
			
				}
			}
		}
		catch (Exception e)
		{
		}
	}

}
