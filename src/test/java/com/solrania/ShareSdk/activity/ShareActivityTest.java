/*
 * Launches ShareActivity with a ShareEntity extra against the ShareSDK stubs and checks the share
 * grid, the result the activity returns and the platform settings it registers. The stubs keep
 * settings in a static map and complete a share on the spot, so everything can be asserted right
 * after the click.
 */
package com.solrania.ShareSdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrania.ShareSdk.R;
import com.solrania.ShareSdk.adapter.ShareAdapter;
import com.solrania.ShareSdk.pojo.ShareEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	/**
	 * Its title and url are later matched against what QZone was handed.
	 */
	private final ShareEntity entity = new ShareEntity("元江新闻", "http://www.newsportal.example/news/1001", "正文", "http://www.newsportal.example/1.jpg");

	private ShareActivity open() {
		// The entity travels under the extra key shareEntity; setup runs the activity through
		// create, start and resume.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareEntity", entity);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	@Test
	public void tapSharesEntityToPlatformAndReturnsItsName() {
		ShareActivity activity = open();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((Platform) grid.getAdapter().getItem(i)).getName());
		}
		// SinaWeibo is registered but left out, since getPlatformList skips platforms whose Enable
		// is false.
		assertEquals(Arrays.asList("TencentWeibo", "QZone", "QQ", "Wechat", "WechatMoments", "WechatFavorite"), names);
		assertEquals("QQ空间", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.gridViewText)).getText().toString());
		// An Email platform with empty settings gets a GONE view from ShareAdapter.
		Platform[] byClient = {new Platform("Email", new HashMap<String, Object>())};
		assertEquals(View.GONE, new ShareAdapter(activity, byClient).getView(0, null, grid).getVisibility());

		// Position 1 is QZone; the stub's share keeps its title and titleUrl, which getShared
		// reads back.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("QZone", shadowOf(activity).getResultIntent().getStringExtra("platformName"));
		assertTrue(activity.isFinishing());
		Platform qzone = ShareSDK.getPlatform(activity, "QZone");
		assertEquals(entity.getTitle(), qzone.getShared().get("title"));
		assertEquals(entity.getUrl(), qzone.getShared().get("titleUrl"));
		// The completed share also posts a notification; the first one carries the success text.
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("分享成功", shadowOf(notification).getContentText());
	}

	@Test
	public void registersSinaWeiboDisabledAndQQByItsClient() {
		ShareActivity activity = open();
		// Each value is read back from the settings map the activity passed to setPlatformDevInfo.
		assertEquals("false", ShareSDK.getPlatform(activity, "SinaWeibo").getDevinfo("Enable"));
		assertEquals("true", ShareSDK.getPlatform(activity, "QQ").getDevinfo("ShareByAppClient"));
		assertEquals("false", ShareSDK.getPlatform(activity, "QZone").getDevinfo("ShareByAppClient"));
		assertEquals("tencent-app-id", ShareSDK.getPlatform(activity, "QQ").getDevinfo("AppId"));
	}
}
