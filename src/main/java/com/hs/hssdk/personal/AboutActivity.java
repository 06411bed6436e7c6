/*
 * Shows a fixed description whose leading characters get their own text style, plus the app's
 * version name read from the package manager.
 */
package com.hs.hssdk.personal;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;

public class AboutActivity extends HSBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_about);
		initTitle(getString(R.string.title_about));

		// 为开头的"后生"两个字单独设置文字样式
		TextView tv_desc = (TextView) findViewById(R.id.tv_about_desc);
		SpannableString styledText = new SpannableString(
				"后生是一个面对广大年轻人用户的移动互联网平台。在这里你只需随手分享，就可以获得积分与最新的品牌产品试用机会！更可以找到称心如意兼职或工作。");
		// The end index comes from the literal's length, 2, so the span covers characters 0 and 1.
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the style.
		styledText.setSpan(new TextAppearanceSpan(this,
				R.style.About_Desc_HS_Style), 0, "后生".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_desc.setText(styledText, TextView.BufferType.SPANNABLE);

		TextView tvVersionName = (TextView) findViewById(R.id.tv_about_versionname);
		tvVersionName.setText(getVersionName());
	}

	/**
	 * Any failure while reading the package info is swallowed, and the hard-coded fallback is
	 * returned instead.
	 */
	private String getVersionName() {
		String s = "3.0.4";
		try {
			String pkName = this.getPackageName();
			s = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}
		return s;
	}
}
