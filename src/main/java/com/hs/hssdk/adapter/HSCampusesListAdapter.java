/*
 * Shows a list of campus name strings, one row per entry. Each row's layout and TextView are
 * resolved by name at runtime through MResource against the activity's application. The
 * constructor and updatelist copy the caller's array into the adapter's own ArrayList, so later
 * edits to that array are not seen until updatelist is called again.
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

public class HSCampusesListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	private Context mContext;
	private Activity activity;
	private List<String> arrCampusesList;

	/**
	 * A null or empty array gives an empty list, and getCount then returns 0.
	 */
	public HSCampusesListAdapter(Activity activity, Context context,
			String[] arrCampusesList) {

		this.mContext = context;
		this.activity = activity;
		this.arrCampusesList = new ArrayList<String>();

		if (arrCampusesList != null && arrCampusesList.length > 0) {

			for (int i = 0; i < arrCampusesList.length; i++) {

				this.arrCampusesList.add(arrCampusesList[i]);
			}
		}

		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return (arrCampusesList == null) ? 0 : arrCampusesList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the campus string, so callers must read the name
		// from their own copy of the array.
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
			// The ids are looked up by name only when a new row is inflated; recycled rows reuse
			// the TextView stored in the tag.
			int listitem_campuses = MResource.getIdByName(
					activity.getApplication(), "layout", "listitem_campuses");
			convertView = View.inflate(mContext.getApplicationContext(),
					listitem_campuses, null);
			int tv_campuses = MResource.getIdByName(activity.getApplication(),
					"id", "tv_campuses");
			viewHolder.tvCampuses = (TextView) convertView
					.findViewById(tv_campuses);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are only requested for positions below getCount, so the size check here only
		// matters for an empty list.
		if (arrCampusesList != null && arrCampusesList.size() > 0) {

			String strCampuses = arrCampusesList.get(position);

			// A null entry is shown as a single space.
			if (strCampuses == null) {

				strCampuses = " ";
			}

			viewHolder.tvCampuses.setText(strCampuses);
		}

		return convertView;
	}

	/**
	 * A null argument leaves the current rows unchanged, while an empty array clears them.
	 */
	public void updatelist(String[] arrCampusesList) {

		if (arrCampusesList == null) {

			return;
		}

		this.arrCampusesList.clear();

		if (arrCampusesList != null && arrCampusesList.length > 0) {

			for (int i = 0; i < arrCampusesList.length; i++) {

				this.arrCampusesList.add(arrCampusesList[i]);
			}
		}

		// Tells the attached list to re-query getCount and redraw its rows.
		this.notifyDataSetChanged();
	}

	static class ViewHolder {

		TextView tvCampuses;
	}

}
