/*
 * Lists job recommendations sent by friends: each row shows the sender's name in red, the job
 * name, a monthly salary and, depending on Status, either a select/refuse button pair or a single
 * button showing the outcome. One OnClickListener, set through setItemButtonClick, is attached to
 * both action buttons in every row. The select button's tag holds the JobID and the refuse
 * button's tag the RecommendID, so the listener can tell which record was acted on. The layout and
 * three text views are looked up by name through MResource, and the buttons and button groups
 * through R.id.
 */
package com.hs.hssdk.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.model.RSJobRecommends;

import java.util.ArrayList;
import java.util.List;

public class HSPositionToRecommendAdapter extends BaseAdapter
{
	private Activity activity;
	private List<RSJobRecommends.JobRecommends> listPositionToRecommend;
	private OnClickListener mOnClickListener;
	LayoutInflater mInflater;

	/**
	 * getView attaches whatever listener is set when a row is drawn, so it should be set before
	 * the list is first shown.
	 */
	public void setItemButtonClick(OnClickListener mOnClickListener)
	{
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * Copies the given recommendations into the adapter's own list; a null or empty list leaves it
	 * empty.
	 */
	public HSPositionToRecommendAdapter(Activity activity,
			List<RSJobRecommends.JobRecommends> mJobRecommends)
	{
		this.activity = activity;
		listPositionToRecommend = new ArrayList<RSJobRecommends.JobRecommends>();
		if (mJobRecommends == null || mJobRecommends.size() <= 0)
		{
		} else
		{
			for (int i = 0; i < mJobRecommends.size(); i++)
			{
				listPositionToRecommend.add(mJobRecommends.get(i));
			}
		}

		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount()
	{
		return listPositionToRecommend == null ? 0 : listPositionToRecommend
				.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the recommendation record.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder = null;
		if (convertView == null)
		{
			mViewHolder = new ViewHolder();
			convertView = View.inflate(
					activity.getApplicationContext(),
					MResource.getIdByName(activity.getApplication(), "layout",
							"listitem_position_to_recommend"),
					null);
			mViewHolder.tv_title = (TextView) convertView
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id", "tv_title"));
			mViewHolder.tv_position = (TextView) convertView
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id", "tv_position"));
			mViewHolder.tv_salary = (TextView) convertView.findViewById(MResource
					.getIdByName(activity.getApplication(), "id",
							"tv_salary"));
			mViewHolder.ll_select = (LinearLayout) convertView
					.findViewById(R.id.ll_select);
			mViewHolder.btn_select_job = (Button) convertView
					.findViewById(R.id.btn_select_job);
			mViewHolder.btn_refuse = (Button) convertView
					.findViewById(R.id.btn_refuse);
			mViewHolder.ll_select1 = (LinearLayout) convertView
					.findViewById(R.id.ll_select1);
			mViewHolder.btn_job_or_refuse = (Button) convertView
					.findViewById(R.id.btn_job_or_refuse);
			convertView.setTag(mViewHolder);
		} else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		if (listPositionToRecommend != null)
		{
			RSJobRecommends.JobRecommends positionToRecommend = listPositionToRecommend
					.get(position);
			// The sender's name is wrapped in a red font tag inside the sentence and rendered from
			// HTML as spannable text.
			String ht = "你的好友<font color='red'>"
					+ positionToRecommend.FromAccount + "</font>将这份工作推荐给你";
			mViewHolder.tv_title.setText(Html.fromHtml(ht, null, null),
					TextView.BufferType.SPANNABLE);

			mViewHolder.tv_position.setText(positionToRecommend.JobName);

			// Only the salary number is coloured; the per-month unit follows in the default
			// colour.
			String ht1 = "<font color='#93BF49'>" + positionToRecommend.Salary
					+ "</font>元/月";
			mViewHolder.tv_salary.setText(Html.fromHtml(ht1, null, null),
					TextView.BufferType.SPANNABLE);

			// Status "1" shows the select/refuse pair; "2" and "3" show the single button with the
			// delivered or refused text. Any other value changes no visibility, so a recycled row
			// keeps what it last showed.
			if (positionToRecommend.Status.equals("1"))
			{
				// 正在处理
				mViewHolder.ll_select.setVisibility(View.VISIBLE);
				mViewHolder.ll_select1.setVisibility(View.GONE);
			} else if (positionToRecommend.Status.equals("2"))
			{
				// 已处理 收到简历
				mViewHolder.ll_select.setVisibility(View.GONE);
				mViewHolder.ll_select1.setVisibility(View.VISIBLE);
				mViewHolder.btn_job_or_refuse
						.setText(R.string.text_already_deliver_1);
			} else if (positionToRecommend.Status.equals("3"))
			{
				// 已拒绝
				mViewHolder.ll_select.setVisibility(View.GONE);
				mViewHolder.ll_select1.setVisibility(View.VISIBLE);
				mViewHolder.btn_job_or_refuse
						.setText(R.string.text_already_refuse_1);
			}

			// Tags are reset on every bind because a recycled button still carries the previous
			// record's ID.
			mViewHolder.btn_select_job.setTag(positionToRecommend.JobID);
			mViewHolder.btn_select_job.setOnClickListener(mOnClickListener);
			mViewHolder.btn_refuse.setTag(positionToRecommend.RecommendID);
			mViewHolder.btn_refuse.setOnClickListener(mOnClickListener);
		}

		return convertView;
	}

	static class ViewHolder
	{
		TextView tv_title;
		TextView tv_position;
		TextView tv_salary;
		Button btn_select_job;
		Button btn_refuse;
		Button btn_job_or_refuse;
		LinearLayout ll_select;
		LinearLayout ll_select1;
	}

	// 处理数据
	public void updatelist(
			List<RSJobRecommends.JobRecommends> listPositionToRecommend)
	{
		// A null list leaves the rows untouched and does not notify; an empty list clears them and
		// redraws.
		if (listPositionToRecommend == null)
		{
			return;
		}

		this.listPositionToRecommend.clear();
		if (listPositionToRecommend == null
				|| listPositionToRecommend.size() <= 0)
		{

		} else
		{
			for (int i = 0; i < listPositionToRecommend.size(); i++)
			{
				this.listPositionToRecommend.add(listPositionToRecommend.get(i));
			}
		}

		notifyDataSetChanged();
	}

}
