/*
 * A full-screen image built in code rather than from a layout. A tap leaves this activity and
 * hands over to the main screen, and each visit's page time is reported to analytics.
 */
package com.ixsafen.dznews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solrania.ShareSdk.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * The first-launch image, shown once (LoadingActivity clears the FIRST flag); a tap goes on to
 * MainNewsActivity.
 */
public class FirstImageActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		// FIT_XY stretches the image over the whole view and ignores its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(R.drawable.loading);
		image.setAnimation(AnimationUtils.loadAnimation(this, R.anim.first_image));
		image.setOnClickListener(this);
		setContentView(image);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainNewsActivity.class));
		// Finishing here keeps Back on the main screen from returning to this image.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so the start and end of a visit pair up.
		AnalyticsAgent.onPageEnd(this, "FirstImageActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, "FirstImageActivity");
		AnalyticsAgent.onResume(this);
	}
}
