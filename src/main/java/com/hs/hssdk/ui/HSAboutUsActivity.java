/*
 * Shows the about-us layout with no setup beyond what the base activity's onCreate does.
 */
package com.hs.hssdk.ui;

import android.os.Bundle;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;

public class HSAboutUsActivity extends HSBaseActivity{
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_hsaboutus);
    }
}
