/*
 * Binds the user's goods to list rows. getView inflates listitem_my_items only when no recycled
 * row is offered, keeps the row's views in a ViewHolder stored as the row's tag, then fills the
 * image, name, type, count and claim button from the goods at that position. updatelist swaps the
 * referenced list and calls notifyDataSetChanged so the list redraws.
 */
package com.hs.hssdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.model.RSGoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The user's goods, held by reference; a null list shows no rows. Each row's button carries its
 * position as an Integer tag and goes to the listener given to setBtnClickListener.
 * initImageOptions must be called before the first getView.
 */
public class HSMyItemsListAdapter extends BaseAdapter {

	private Context mContext;
	private List<RSGoods.Goods> mGoodsList;
	private View.OnClickListener mBtnClickListener;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public HSMyItemsListAdapter(Context context, List<RSGoods.Goods> goodsList) {
		this.mContext = context;
		this.mGoodsList = goodsList;
	}

	/**
	 * The options show ic_empty while loading, for an empty URI and on failure, and cache in
	 * memory and on disc. imageLoader stays null until this call, so a getView before it throws
	 * NullPointerException.
	 */
	public void initImageOptions(ImageLoader imageLoader) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		this.imageLoader = imageLoader;
	}

	public void setBtnClickListener(View.OnClickListener listener) {
		this.mBtnClickListener = listener;
	}

	@Override
	public int getCount() {
		// Only getCount checks for null; the list calls getItem and getView only for positions
		// below getCount, so a null list never reaches them.
		return (mGoodsList == null) ? 0 : mGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// from its tag and skips findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_my_items, null);
			viewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
			viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.tv_goods_type = (TextView) convertView.findViewById(R.id.tv_goods_type);
			viewHolder.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
			viewHolder.btn_goods = (Button) convertView.findViewById(R.id.btn_goods);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RSGoods.Goods goods = mGoodsList.get(position);
		// Same image base as the mall's products.
		imageLoader.displayImage("http://www.mall-service.example/Mall.Service/" + goods.Image, viewHolder.iv_goods, options);
		viewHolder.tv_goods_name.setText(goods.Name);
		viewHolder.tv_goods_type.setText(goods.Type);
		// For example, WinCount 3 and Total 10 show as "数量：3/10".
		viewHolder.tv_goods_count.setText("数量：" + goods.WinCount + "/" + goods.Total);
		// Only goods not yet exchanged can still be claimed.
		viewHolder.btn_goods.setText(goods.Exchanged ? "已兑换" : "兑换");
		viewHolder.btn_goods.setEnabled(!goods.Exchanged);
		// The tag is set on every bind because a recycled row's button still carries the position
		// it showed before; the listener can pass the Integer tag to getItem.
		viewHolder.btn_goods.setTag(position);
		// Before setBtnClickListener is called this sets a null listener, so the button does
		// nothing when tapped.
		viewHolder.btn_goods.setOnClickListener(mBtnClickListener);
		return convertView;
	}

	public void updatelist(List<RSGoods.Goods> goodsList) {
		this.mGoodsList = goodsList;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView iv_goods;
		TextView tv_goods_name, tv_goods_type, tv_goods_count;
		Button btn_goods;
	}
}
