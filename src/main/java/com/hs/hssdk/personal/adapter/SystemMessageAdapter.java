/*
 * Backs a list view with a private copy of system messages, showing each message's title and time
 * in one inflated row. The constructor and updatelist both copy entries into mDataList instead of
 * keeping the caller's list, so later changes to that list show only after updatelist is called
 * again. getData, however, hands out the internal list itself. getView reuses rows by keeping
 * their views in a ViewHolder stored as the row's tag.
 */
package com.hs.hssdk.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.model.HSSystemMessage;
import com.hs.hssdk.widget.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewTag")
public class SystemMessageAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
    LayoutInflater mInflater;
	Context mContext;
	private ArrayList<HSSystemMessage.SystemMessage> mDataList;

	public SystemMessageAdapter(Context mContext,
			ArrayList<HSSystemMessage.SystemMessage> dataList) {

		this.mContext = mContext;
		// The list is created even when dataList is null or empty, so mDataList is never null and
		// getCount returns 0 for an empty adapter.
		mDataList = new ArrayList<HSSystemMessage.SystemMessage>();
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				mDataList.add(dataList.get(i));
			}
		}
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return CommonUtility.isNull(mDataList) == false ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the message; callers who need the message must read
		// getData().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so listeners cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.item_system_message, null);
			viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
			viewHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tv_message_time);
			// The avatar view is kept in the holder, but getView fills only the two text views.
			viewHolder.ivAvater = (ImageLoaderView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each position below getCount exists in mDataList, so this guard only skips work when the
		// list is empty.
		if (mDataList != null && mDataList.size() > 0) {
			HSSystemMessage.SystemMessage message = mDataList.get(position);
			viewHolder.tvMessage.setText(message.Title);
			viewHolder.tvMessageTime.setText(message.Time);			
		}
		return convertView;
	}

	public class ViewHolder {
		TextView tvMessage;
		TextView tvMessageTime;
		ImageLoaderView ivAvater;
	}
	
	public ArrayList<HSSystemMessage.SystemMessage> getData() {
		return mDataList;
	}
	
	public void updatelist(List<HSSystemMessage.SystemMessage> arrSystemMessageList) {
		// A null argument leaves the data and the view unchanged, while an empty list clears the
		// rows and refreshes.
		if (arrSystemMessageList != null) {

			mDataList.clear();
			if (arrSystemMessageList != null && arrSystemMessageList.size() > 0) {
				for (int i = 0; i < arrSystemMessageList.size(); i++) {
					mDataList.add(arrSystemMessageList.get(i));
				}
			}
			notifyDataSetChanged();
		}
	}
}
