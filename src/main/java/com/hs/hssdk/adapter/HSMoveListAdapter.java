package com.hs.hssdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.model.RSMovementModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity rows: image, name, description and view count. The adapter keeps its own copy of the
 * list, because callers go on filling theirs on the HTTP thread and hand it back to updatelist.
 * initImageOptions must be called before the first getView.
 */
public class HSMoveListAdapter extends BaseAdapter {

	private Context mContext;
	private List<RSMovementModel.MovementImages> mDataList;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public HSMoveListAdapter(Context context, List<RSMovementModel.MovementImages> dataList) {
		this.mContext = context;
		mDataList = new ArrayList<RSMovementModel.MovementImages>(dataList);
	}

	public void initImageOptions(ImageLoader imageLoader) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_move, null);
			viewHolder.iv_move = (ImageView) convertView.findViewById(R.id.iv_move);
			viewHolder.tv_move_name = (TextView) convertView.findViewById(R.id.tv_move_name);
			viewHolder.tv_move_desc = (TextView) convertView.findViewById(R.id.tv_move_desc);
			viewHolder.tv_move_views = (TextView) convertView.findViewById(R.id.tv_move_views);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RSMovementModel.MovementImages movement = mDataList.get(position);
		// Same image base as the banners of GetActivityChoicenesses.
		imageLoader.displayImage("http://www.images.example/App.Service/" + movement.Image, viewHolder.iv_move, options);
		viewHolder.tv_move_name.setText(movement.Name);
		viewHolder.tv_move_desc.setText(movement.Description);
		viewHolder.tv_move_views.setText("浏览 " + movement.Views);
		return convertView;
	}

	/**
	 * Replaces the rows with a copy of the given list.
	 */
	public void updatelist(List<RSMovementModel.MovementImages> dataList) {
		mDataList = new ArrayList<RSMovementModel.MovementImages>(dataList);
		notifyDataSetChanged();
	}

	/**
	 * The adapter's own copy, in row order.
	 */
	public List<RSMovementModel.MovementImages> getData() {
		return mDataList;
	}

	static class ViewHolder {
		ImageView iv_move;
		TextView tv_move_name, tv_move_desc, tv_move_views;
	}
}
