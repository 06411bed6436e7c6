/*
 * Shows a list of college name strings, one row per entry. Rows are inflated from a layout, and
 * their TextView is found by name at runtime through MResource. The adapter owns an ArrayList
 * copied from the caller's array in the constructor and again in updatelist, so changes to the
 * caller's array show only after updatelist.
 */
package com.hs.hssdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.hssdk.common.MResource;

import java.util.ArrayList;
import java.util.List;

public class HSCollegesListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	private Context mContext;
	private Activity activity;
	private List<String> arrCollegesList;

	/**
	 * A null or empty array gives an empty list. The list field is never null afterwards, because
	 * it is only cleared or appended to.
	 */
	public HSCollegesListAdapter(Activity activity, Context context,
			String[] arrCollegesList) {

		this.mContext = context;
		this.activity = activity;
		this.arrCollegesList = new ArrayList<String>();

		if (arrCollegesList != null && arrCollegesList.length > 0) {

			for (int i = 0; i < arrCollegesList.length; i++) {

				this.arrCollegesList.add(arrCollegesList[i]);
			}
		}

		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return (arrCollegesList == null) ? 0 : arrCollegesList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the college string.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			// The layout and view ids are resolved by name only for newly inflated rows; recycled
			// rows take the holder from the view tag.
			int listitem_colleges = MResource.getIdByName(
					activity.getApplication(), "layout", "listitem_colleges");
			convertView = View.inflate(mContext.getApplicationContext(),
					listitem_colleges, null);
			int tv_colleges = MResource.getIdByName(activity.getApplication(),
					"id", "tv_colleges");
			viewHolder.tvColleges = (TextView) convertView
					.findViewById(tv_colleges);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (arrCollegesList != null) {

			String strColleges = arrCollegesList.get(position);

			// A null entry is shown as an empty string.
			if (strColleges == null) {

				strColleges = "";
			}

			viewHolder.tvColleges.setText(strColleges);
		}

		return convertView;
	}

	/**
	 * A null argument is ignored and keeps the old rows, while an empty array clears the list.
	 */
	public void updatelist(String[] arrCollegesList) {

		if (arrCollegesList == null) {

			return;
		}

		this.arrCollegesList.clear();

		if (arrCollegesList != null && arrCollegesList.length > 0) {

			for (int i = 0; i < arrCollegesList.length; i++) {

				this.arrCollegesList.add(arrCollegesList[i]);
			}
		}

		this.notifyDataSetChanged();
	}

	static class ViewHolder {

		TextView tvColleges;
	}

}
