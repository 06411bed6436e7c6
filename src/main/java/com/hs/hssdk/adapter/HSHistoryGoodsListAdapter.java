/*
 * Binds a list of exchange-history records to rows holding an image, product name, points spent
 * and exchange date. Images are loaded through a Universal Image Loader instance handed in by
 * initImageOptions. That method must run before any row is shown, because getView calls
 * imageLoader without a check. The points and date lines prepend a fixed label and colour only the
 * value after it. A static listener fades each image in the first time its URI finishes loading.
 */
package com.hs.hssdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.model.RSHistoryGoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HSHistoryGoodsListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	private Context mContext;
	private List<RSHistoryGoods.HistoryGoods> mHistoryGoodsList;

	/**
	 * Stays null until initImageOptions is called.
	 */
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public HSHistoryGoodsListAdapter(Context context,
			List<RSHistoryGoods.HistoryGoods> mHistoryGoodsList) {

		this.mContext = context;
		this.mHistoryGoodsList = mHistoryGoodsList;
		mInflater = LayoutInflater.from(context);
	}

	public void initImageOptions(ImageLoader imageLoader) {

		// Uses ic_empty while loading, for an empty URI and on failure. Images are cached in
		// memory and on disc, EXIF orientation is respected, and corners are drawn with a radius
		// of 0.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty) // resource
															// or drawable
				.showImageForEmptyUri(R.drawable.ic_empty) // resource
															// or drawable
				.showImageOnFail(R.drawable.ic_empty) // resource or drawable
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {

		return (mHistoryGoodsList == null) ? 0 : mHistoryGoodsList.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId carry no data; rows are identified only by position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.listitem_historygoods, null);
			viewHolder.iv_historygoods = (ImageView) convertView
					.findViewById(R.id.iv_history_goods);
			viewHolder.tv_productname = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			viewHolder.tv_exchangenumber = (TextView) convertView
					.findViewById(R.id.tv_exchange_number);
			viewHolder.tv_createtime = (TextView) convertView
					.findViewById(R.id.tv_createtime);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows exist only for positions below getCount, so this check only matters for an empty
		// list.
		if (mHistoryGoodsList != null && mHistoryGoodsList.size() > 0) {

			RSHistoryGoods.HistoryGoods historyGoods = mHistoryGoodsList.get(position);
			// The record's ImgUrl is appended to a fixed base address; a null ImgUrl becomes the
			// text "null" in the URL.
			String url = "http://www.mall-service.example/Mall.Service/"
					+ historyGoods.ImgUrl;

			imageLoader.displayImage(url, viewHolder.iv_historygoods, options,
					animateFirstListener);
			viewHolder.tv_productname.setText(historyGoods.ProductName);

			// The label is 5 characters long, so the span from 5 to the end colours only the
			// value. For example, Integral 120 gives a length of 8 and colours characters 5 to 8.
			// A null Integral leaves just the label, and the span covers nothing.
			String exchangenumber = "消耗积分："
					+ ((null != historyGoods.Integral) ? historyGoods.Integral
							: "");
			SpannableStringBuilder styleexchangeNumber = new SpannableStringBuilder(
					exchangenumber);
			styleexchangeNumber.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.main_green_color)), 5,
					exchangenumber.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.tv_exchangenumber.setText(styleexchangeNumber);

			// Same scheme for the date: the 5-character label stays uncoloured, and the date after
			// it takes the orange colour.
			String createTime = "兑换日期："
					+ ((null != historyGoods.CreateTime) ? historyGoods.CreateTime
							: "");
			SpannableStringBuilder styleCreateTime = new SpannableStringBuilder(
					createTime);
			styleCreateTime.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.login_orange_color)), 5,
					createTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.tv_createtime.setText(styleCreateTime);
		}

		return convertView;
	}

	/**
	 * Replaces the list by reference. A null list is accepted and makes getCount return 0.
	 */
	public void updatelist(List<RSHistoryGoods.HistoryGoods> mHistoryGoodsList) {

		this.mHistoryGoodsList = mHistoryGoodsList;
		this.notifyDataSetChanged();
	}

	static class ViewHolder {

		ImageView iv_historygoods;
		TextView tv_productname, tv_exchangenumber, tv_createtime;
	}

	/**
	 * displayedImages is static, so its record is shared by every adapter of this class. A URI
	 * fades in over 500 ms only on its first successful load. Entries are only ever added, and
	 * contains scans the linked list linearly.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
