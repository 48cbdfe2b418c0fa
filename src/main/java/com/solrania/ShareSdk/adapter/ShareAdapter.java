/*
 * Supplies a grid with one cell per ShareSDK Platform, each showing a logo and a localized label.
 * The logo is found by turning the platform name into an index through map and then reading
 * drawableAry at that index, so the two tables must stay aligned. Cells for platforms that
 * ShareCore marks as client-shared, and for CustomPlatform instances, are set to GONE. Recycled
 * cells keep their views and bound platform in a Wrapper stored as the view's tag.
 */
package com.solrania.ShareSdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;

import com.solrania.ShareSdk.R;
import com.solrania.ShareSdk.shareUtil.ShareCore;

import java.util.HashMap;
import java.util.Map;

public class ShareAdapter extends BaseAdapter {

    private Platform[] platforms;

	/**
	 * Order matters: each entry must sit at the index map gives its platform name, e.g. "QQ" maps
	 * to 6, the seventh entry logo_qq.
	 */
	private int[] drawableAry = {
			R.drawable.logo_sinaweibo,
			R.drawable.logo_tencentweibo,
			R.drawable.logo_qzone,
			R.drawable.logo_wechat,
			R.drawable.logo_wechatmoments,
			R.drawable.logo_wechatfavorite,
			R.drawable.logo_qq,
			R.drawable.logo_kaixin,
			R.drawable.logo_sohumicroblog,
			R.drawable.logo_neteasemicroblog,
			R.drawable.logo_douban
	};

	private Context context;
	/**
	 * Platform name to drawableAry index, filled in the constructor.
	 */
	private Map map = new HashMap();
	public ShareAdapter(Context context, Platform[] platforms) {
		super();
		this.context = context;
		this.platforms = platforms;
		map.put("SinaWeibo",0);
		map.put("TencentWeibo",1);
		map.put("QZone",2);
		map.put("Wechat",3);
		map.put("WechatMoments",4);
		map.put("WechatFavorite",5);
		map.put("QQ",6);
		map.put("KaiXin",7);
		map.put("SohuMicroBlog",8);
		map.put("NetEaseMicroBlog",9);
		map.put("Douban",10);
	}

	@Override
	public int getCount() {
		// Counts every platform, including ones whose cells are later hidden.
		return platforms.length;
	}

	@Override
	public Object getItem(int position) {
		return platforms[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a new cell is inflated and tagged; a recycled one reuses the Wrapper already on it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item, null);
			Wrapper wrapper = new Wrapper();
			wrapper.gridViewImg = (ImageView)convertView.findViewById(R.id.gridViewImg);
			wrapper.gridViewText = (TextView)convertView.findViewById(R.id.gridViewText);
			convertView.setTag(wrapper);
		}
		Wrapper wrapper = (Wrapper)convertView.getTag();
		Platform platform = platforms[position];
		// Rebinding the platform on each call keeps a recycled cell pointing at its current
		// position.
		wrapper.platform = platform;
		String platformName = platform.getName();

			//使用客户端分享的平台和自定义分享平台的按钮不在九宫格中显示
			if (ShareCore.isUseClientToShare(platformName)) {
				convertView.setVisibility(View.GONE);
			}else if (platform instanceof CustomPlatform) {
				convertView.setVisibility(View.GONE);
			}else {
				convertView.setVisibility(View.VISIBLE);
				// For example, "Wechat" maps to 3, which selects logo_wechat.
				wrapper.gridViewImg.setImageResource(drawableAry[(Integer)map.get(platformName)]);
				// The label resource is looked up by platform name; a result of 0 or less leaves
				// the existing text unchanged.
				int resId = cn.sharesdk.framework.utils.R.getStringRes(context, platformName);
				if (resId > 0) {
					String text = context.getString(resId);
					wrapper.gridViewText.setText(text);
				}
			}
		return convertView;
	}

	public class Wrapper {
		public ImageView gridViewImg;
		public TextView gridViewText;

		public Platform platform;
	}
}
