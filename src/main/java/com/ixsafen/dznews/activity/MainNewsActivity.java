/*
 * Inflates the main layout and hands its SlideFrameLayout the support FragmentManager. The layout
 * is kept in a field so onDestroy can unregister its touch interception. Each resume and pause is
 * reported to analytics under one page name.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixsafen.dznews.widget.SlideFrameLayout;
import com.solrania.ShareSdk.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * The main screen: a SlideFramePanel over the left and right menus of a SlideFrameLayout.
 */
public class MainNewsActivity extends FragmentActivity {
	private SlideFrameLayout slideFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_news);
		slideFrameLayout = (SlideFrameLayout) findViewById(R.id.slideFrameLayout);
		slideFrameLayout.setFmManager(getSupportFragmentManager());
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, while the layout and the activity are still intact.
		slideFrameLayout.unRegisterInterceptTouchEvent();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, "MainNewsActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, "MainNewsActivity");
		AnalyticsAgent.onResume(this);
	}
}
