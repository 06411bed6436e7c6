/*
 * Feeds a ListView whose row 0 is a header with two filter labels and a type icon, followed by one
 * row per job. A single isPracticeJob flag, set by the constructor or either update method, picks
 * which header label pair is shown and how every job row is filled. Header views forward clicks to
 * a registered IItemViewClickListener. Rows are recycled through a ViewHolder stored as the view's
 * tag, and the two view types keep header and job views apart.
 */
package com.hs.hssdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.model.RSPartTimeJob.PartTimeJob;
import com.hs.hssdk.widget.HSFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HSJobAdapter extends BaseAdapter {
	private String jobStrOne = "地区";
	private String jobStrTwo = "结算方式";
	private String practiceStrOne = "地区";
	private String practiceStrTwo = "薪资";
	/**
	 * Tag backgrounds for job mode, picked by tag index modulo the array length.
	 */
	private int[] jobTagsDrawable = { R.drawable.tag_jianzhi_01,
			R.drawable.tag_jianzhi_02, R.drawable.tag_jianzhi_03,
			R.drawable.tag_jianzhi_04, R.drawable.tag_jianzhi_05, };
	
	
	/**
	 * getItemViewType returns one of these two types and getViewTypeCount returns COUNT_TYPE, so a
	 * recycled convertView always matches the layout its holder was built for.
	 */
	private static final int HEAD_ITEM = 0;
	private static final int OTHER_ITEM = 1;
	private static final int COUNT_TYPE = 2;
	private IItemViewClickListener mItemViewClickListener;
	private Context mContext;
	private List<PartTimeJob> jobs;
	/**
	 * Practice-mode tag backgrounds: 11 entries, the last being the same drawable as the first.
	 */
	private int[] practiceDrawable = {R.drawable.tag_practice_01,R.drawable.tag_practice_02,
			R.drawable.tag_practice_03,R.drawable.tag_practice_04,R.drawable.tag_practice_05,
			R.drawable.tag_practice_06,R.drawable.tag_practice_07,R.drawable.tag_practice_08,
			R.drawable.tag_practice_09,R.drawable.tag_practice_10,R.drawable.tag_practice_01};
	private boolean isPracticeJob = false;
	
	/**
	 * Copies the given jobs into the adapter's own ArrayList; with a null or empty list, jobs
	 * stays empty and only the header row is shown.
	 */
	public HSJobAdapter(List<PartTimeJob> listJobs,
			Context mContext) {
		this.mContext = mContext;
		jobs = new ArrayList<PartTimeJob>();
		isPracticeJob = false;
		if (listJobs == null || listJobs.size() <= 0) {
			return;
		}
		
		for (PartTimeJob partTimeJob : listJobs) {
			jobs.add(partTimeJob);
		}
	}

	@Override
	public int getCount() {
		// jobs is never null after construction, so this is size + 1 for the header, e.g. 3 jobs
		// give 4 rows.
		return jobs == null ? 1 : jobs.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// row 0 is the header, so job rows are shifted by one
		return position == 0 ? position : jobs.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);
		ViewHolder mViewHolder = null;
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			switch (itemType) {
			case HEAD_ITEM:
				// The header appears only at position 0, so the position captured by these
				// listeners is always 0.
				convertView = View.inflate(mContext.getApplicationContext(),
						R.layout.fragment_one_listview_head, null);
				mViewHolder.addressTV = (TextView) convertView.findViewById(R.id.id_address);
				mViewHolder.moneyTV = (TextView) convertView.findViewById(R.id.id_jiesuan_type);
				mViewHolder.jobType = (ImageView) convertView.findViewById(R.id.id_job_type);
				mViewHolder.addressTV.setOnClickListener(new CustomOnClickListener(position, mViewHolder.addressTV));
				mViewHolder.moneyTV.setOnClickListener(new CustomOnClickListener(position, mViewHolder.moneyTV));
				mViewHolder.jobType.setOnClickListener(new CustomOnClickListener(position, mViewHolder.jobType));
				break;
			default:
				convertView = View.inflate(mContext.getApplicationContext(),
						R.layout.fragment_one_listview_jianzhi_item, null);
				mViewHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.id_imageview);
				mViewHolder.mTitleView = (TextView) convertView
						.findViewById(R.id.id_title_job_textview);
				mViewHolder.moneyView = (TextView) convertView
						.findViewById(R.id.id_money_job_textview);
				mViewHolder.moneyView1 = (TextView) convertView
						.findViewById(R.id.id_money_job_textview1);
				mViewHolder.dateView = (TextView) convertView
						.findViewById(R.id.id_job_date);
				mViewHolder.locationView = (TextView) convertView
						.findViewById(R.id.id_location);
				mViewHolder.jobDesView = (TextView) convertView
						.findViewById(R.id.id_job_des); 
				mViewHolder.commpanyView = (TextView) convertView
						.findViewById(R.id.id_commpany); 
				mViewHolder.zanView = (CheckedTextView) convertView
						.findViewById(R.id.id_zan_view);
				mViewHolder.caiView = (CheckedTextView) convertView
						.findViewById(R.id.id_cai_view);
				mViewHolder.lookView = (CheckedTextView) convertView
						.findViewById(R.id.id_look_view);
				mViewHolder.mFlowLayout = (HSFlowLayout) convertView
						.findViewById(R.id.id_flowlayout);
				break;
			}

			// The holder rides on the view's tag so a recycled view skips inflation and
			// findViewById.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0 ) {
			if (!isPracticeJob) {
				mViewHolder.addressTV.setText(jobStrOne);
				mViewHolder.moneyTV.setText(jobStrTwo);
			}else {
				mViewHolder.addressTV.setText(practiceStrOne);
				mViewHolder.moneyTV.setText(practiceStrTwo);
			}
			
		}else {
			// Here position is at least 1, so position - 1 indexes jobs starting at 0.
			if (jobs == null || position <= 0) {
				return convertView;
			}
			PartTimeJob job = jobs.get(position-1);
			int[] colors = null;
			if (!job.IsOfficial) {
				mViewHolder.mImageView.setVisibility(View.GONE);
			}else {
				mViewHolder.mImageView.setVisibility(View.VISIBLE);
			}
			// A recycled row still holds the previous job's tag views, so they are cleared before
			// new tags are added.
			mViewHolder.mFlowLayout.removeAllViews();
			// Both branches set every toggled view's visibility because a recycled row may last
			// have been filled in the other mode.
			if (!isPracticeJob) {
				mViewHolder.mTitleView.setText(job.Title);
				mViewHolder.jobDesView.setVisibility(View.GONE);
				mViewHolder.commpanyView.setVisibility(View.GONE);
				mViewHolder.moneyView1.setVisibility(View.GONE);
				mViewHolder.moneyView.setVisibility(View.VISIBLE);
				mViewHolder.moneyView.setText(job.Salary);
				mViewHolder.zanView.setVisibility(View.VISIBLE);
				colors = jobTagsDrawable;
			}else {
				if(job.IsExpire)
				{
					// In practice mode an expired job's title is built as HTML, a red expired
					// marker then the title in grey, and rendered as spannable text.
					String ht= "\t<font color='red'>(已过期)</font>\t<font color='#7c7c7c'>"+job.Title+"</font>";
					mViewHolder.mTitleView.setText(Html.fromHtml(ht, null, null),
							TextView.BufferType.SPANNABLE);
				}
				else {
					mViewHolder.mTitleView.setText(job.Title);
				}
				
				mViewHolder.jobDesView.setVisibility(View.VISIBLE);
				mViewHolder.commpanyView.setVisibility(View.VISIBLE);
				mViewHolder.moneyView.setVisibility(View.GONE);
				mViewHolder.moneyView1.setVisibility(View.VISIBLE);
				mViewHolder.zanView.setVisibility(View.INVISIBLE);
				mViewHolder.moneyView1.setText(job.SalaryRange);
				mViewHolder.commpanyView.setText(job.CompanyName);
				mViewHolder.jobDesView.setText(job.JobType + " - "+job.Number);
				colors = practiceDrawable;
			}
			
			// One TextView per tag, added to the flow layout in tag order.
			for (int i = 0; i < job.Tags.length; i++) {
				TextView mTextView = new TextView(
						mContext.getApplicationContext());
				MarginLayoutParams lp = new MarginLayoutParams(
						MarginLayoutParams.WRAP_CONTENT,
						MarginLayoutParams.WRAP_CONTENT);
				lp.leftMargin = 5;
				lp.topMargin = 5;

				// setMargins replaces the 5/5 values assigned just above, leaving left 4, top 2,
				// right 10, bottom 0.
				lp.setMargins(4, 2, 10, 0);
				// Backgrounds cycle through the mode's array: with the 5 job drawables, tag 5
				// reuses drawable 0 and tag 6 drawable 1.
				mTextView.setBackgroundResource(colors[i
						% colors.length]);
				mTextView.setText(job.Tags[i].Name);
				mTextView.setTextColor(mContext.getResources().getColor(
						R.color.white));
				mTextView.setTextSize(14);
				mTextView.setPadding(4, 2, 4, 0);
				mViewHolder.mFlowLayout.addView(mTextView, lp);
			}
			mViewHolder.locationView.setText(job.County + " - "+job.AddressDetail);
			mViewHolder.dateView.setText(job.PublishTime);
			// Appending "" turns the counts into strings so setText takes them as text.
			mViewHolder.zanView.setText(job.LikeNumber+"");
			mViewHolder.lookView.setText(job.Views+"");
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? HEAD_ITEM : OTHER_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return COUNT_TYPE;
	}

	/**
	 * Receives header clicks with the view that was clicked and the row position.
	 */
	public interface IItemViewClickListener {
		void onItemViewClick(View v, int position);
	}

	public void registerOnItemViewClickListener(IItemViewClickListener mListener) {
		this.mItemViewClickListener = mListener;
	}

	/**
	 * Captures the view and position when the header is inflated; clicks are dropped while no
	 * listener is registered.
	 */
	public class CustomOnClickListener implements OnClickListener {
		private int position;
		private View v;
		
		public CustomOnClickListener(int positions,View v) {
			this.position = positions;
			this.v = v;

		}

		@Override
		public void onClick(View view) {
			if (mItemViewClickListener == null) {
				return;
			}
			
			mItemViewClickListener.onItemViewClick(v, position);
		}
	}

	/**
	 * Holds views for both layouts; a header holder fills only addressTV, moneyTV and jobType, and
	 * a job holder only the rest.
	 */
	public class ViewHolder {
		public ImageView mImageView;
		public TextView mTitleView;
		public TextView moneyView,moneyView1;
		public TextView dateView;
		public TextView locationView;
		public CheckedTextView zanView;
		public CheckedTextView caiView;
		public CheckedTextView lookView;
		public HSFlowLayout mFlowLayout;
		public TextView addressTV;
		public TextView moneyTV;
		public ImageView jobType;
		public TextView  jobDesView;
		public TextView  commpanyView;
		
	}

	/**
	 * Returns the adapter's own list, so changes made through it show up only after the list is
	 * redrawn.
	 */
	public List<PartTimeJob>  getData()
	{
		return this.jobs;
	}
	
	
	/**
	 * Does not call notifyDataSetChanged; the caller must do that for the list to update.
	 */
	public void clearData()
	{
		this.jobs.clear();
	}
	
	public void updatelist(List<PartTimeJob> listJobs ,boolean isPractice) {
		// The mode is set before the null check, so a null list switches the mode but keeps the
		// old rows and does not notify.
		isPracticeJob = isPractice;
		if (listJobs == null) {
			return;
		}
		jobs.clear();
		if (listJobs == null || listJobs.size() <= 0) {
			
		}else {
			for (PartTimeJob partTimeJob : listJobs) {
				jobs.add(partTimeJob);
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Stores the labels into the pair chosen by isPractice, leaves the other pair unchanged and
	 * redraws so the header shows them.
	 */
	public void updateList(String strOne,String strTwo,boolean isPractice)
	{
		isPracticeJob = isPractice;
		if (!isPracticeJob) {
			this.jobStrOne = strOne;
			this.jobStrTwo = strTwo;
		}else {
			this.practiceStrOne = strOne;
			this.practiceStrTwo = strTwo;
		}
		notifyDataSetChanged();
	}
}
