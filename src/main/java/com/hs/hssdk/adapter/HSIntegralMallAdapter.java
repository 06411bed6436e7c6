/*
 * Binds points-mall items to grid cells showing an image, name, point cost, exchange count and
 * remaining stock. Images load through the ImageLoader handed in by initImageOptions. That call
 * must come before any cell is drawn, since getView uses imageLoader directly. Each new cell's
 * image height is set from the screen width so two cells share a row. The point cost is styled
 * with a text appearance on its digits, and first-time image loads fade in through a static
 * listener.
 */
package com.hs.hssdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.model.RSIntegralMalls;
import com.hs.hssdk.util.DeviceSizeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HSIntegralMallAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	private Context mContext;
	private List<RSIntegralMalls.IntegralMalls> mItemsList;

	/**
	 * Null until initImageOptions runs.
	 */
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public HSIntegralMallAdapter(Context context,
			List<RSIntegralMalls.IntegralMalls> mItemsList) {

		this.mContext = context;
		this.mItemsList = mItemsList;
		mInflater = LayoutInflater.from(context);
	}

	public void initImageOptions(ImageLoader imageLoader) {

		// ic_empty serves as the loading, empty-URI and failure image. Results are cached in
		// memory and on disc, and are shown with a corner radius of 0.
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

		return (mItemsList == null) ? 0 : mItemsList.size();
	}

	@Override
	public Object getItem(int position) {

		// Cells are addressed only by position; no item or id is exposed.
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
					R.layout.griditem_integral_mall, null);
			viewHolder.iv_items = (ImageView) convertView
					.findViewById(R.id.iv_items);
			viewHolder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			viewHolder.tv_item_count = (TextView) convertView
					.findViewById(R.id.tv_item_count);
			viewHolder.tv_item_count_left = (TextView) convertView
					.findViewById(R.id.tv_item_count_left);
			viewHolder.tv_item_count_right = (TextView) convertView
					.findViewById(R.id.tv_item_count_right);

			// Half of the screen width minus a scaled 40-unit margin. For example, with a
			// 1080-pixel width and getWidthByScale(40) returning 60, the height is (1080 - 60) / 2
			// = 510. It is set only when a cell is inflated, and recycled cells keep it.
			viewHolder.iv_items.getLayoutParams().height = (DeviceSizeUtil
					.getInstance().getDeviceWidth() - DeviceSizeUtil
					.getInstance().getWidthByScale(40)) / 2;
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (mItemsList != null && mItemsList.size() > 0) {

			RSIntegralMalls.IntegralMalls integralMall = mItemsList.get(position);
			String url = "http://www.mall-service.example/Mall.Service/"
					+ integralMall.Image;

			imageLoader.displayImage(url, viewHolder.iv_items, options,
					animateFirstListener);
			viewHolder.tv_item_name.setText(integralMall.Name);
			// This plain text is replaced a few lines below by the styled version of the same
			// string.
			viewHolder.tv_item_count.setText(integralMall.Integral + "积分");

			// The span runs from 0 to the length of Integral, so only the number gets
			// About_Desc_HS_Style. For example, "300" gives "300积分" with characters 0 to 3 styled.
			// A null Integral leaves length at 0 and shows "null积分".
			String integral = integralMall.Integral;
			int length = 0;
			if (integral != null) {
				length = integral.length();
			}
			SpannableString text = new SpannableString(integralMall.Integral
					+ "积分");
			text.setSpan(
					new TextAppearanceSpan(mContext,
							R.style.About_Desc_HS_Style),
					0,
					length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tv_item_count.setText(text, TextView.BufferType.SPANNABLE);

			// ExchangeNumber and Inventory are concatenated as they are, so a null value appears
			// as "null".
			viewHolder.tv_item_count_left.setText("已有"
					+ integralMall.ExchangeNumber + "人兑换");
			viewHolder.tv_item_count_right.setText("剩余 ：" + integralMall.Inventory);
		}

		return convertView;
	}

	/**
	 * A null list is ignored and keeps the current cells. Otherwise the new list is used by
	 * reference.
	 */
	public void updatelist(List<RSIntegralMalls.IntegralMalls> integralMallList) {

		if (integralMallList != null) {

			mItemsList = integralMallList;
			this.notifyDataSetChanged();
		}
	}

	static class ViewHolder {

		ImageView iv_items;
		TextView tv_item_name, tv_item_count, tv_item_count_left,
				tv_item_count_right;
	}

	/**
	 * Keeps its own static record of URIs, separate from the history adapter's. Each URI fades in
	 * over 500 ms only on its first successful load, and entries are only ever added.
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
