package com.hs.hssdk.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.model.HSDicModel;

import java.util.HashMap;
import java.util.List;

/**
 * Multi-select rows of job intentions, over the caller's list held by reference. The checked state
 * of each position is kept in a static map that the activity reads and writes.
 */
public class IntentionAdapter extends BaseAdapter {

	private static HashMap<Integer, Boolean> isSelected;
	private Context mContext;
	private List<HSDicModel.DicModel> mDataList;

	/**
	 * Starts a fresh selection map, so no choice carries over from an earlier screen.
	 */
	public IntentionAdapter(Context context, List<HSDicModel.DicModel> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}

	/**
	 * Unchecks every row, giving each position 0 to size-1 a key in the map.
	 */
	public void initData() {
		for (int i = 0; i < mDataList.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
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
			convertView = View.inflate(mContext, R.layout.listitem_intention, null);
			viewHolder.tv_intention = (TextView) convertView.findViewById(R.id.tv_intention);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_intention.setText(mDataList.get(position).Name);
		viewHolder.checkBox.setChecked(isSelected.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_intention;
		CheckBox checkBox;
	}
}
