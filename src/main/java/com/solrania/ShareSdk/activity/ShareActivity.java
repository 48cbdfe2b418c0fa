/*
 * Shows a grid of sharing platforms and shares the content passed in by the launching intent to
 * the one the user taps. onCreate reads a ShareEntity from the intent, initialises ShareSDK with a
 * key from manifest meta-data, then registers each platform's credentials from the same meta-data,
 * and finally fills the grid with the SDK's platform list. A tap sends the platform name back as
 * the activity result, closes the activity and starts a silent share built by showShare.
 * shareEntity is set in onCreate and read in showShare, so a share only works after onCreate has
 * stored it. The back image is the only other control, and it just closes the activity.
 */
package com.solrania.ShareSdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solrania.ShareSdk.R;
import com.solrania.ShareSdk.adapter.ShareAdapter;
import com.solrania.ShareSdk.pojo.ShareEntity;
import com.solrania.ShareSdk.shareUtil.OnekeyShare;

import java.util.HashMap;

public class ShareActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView gridView;//显示分享按钮的网格视图
    private ImageView back;//返回按钮
    private ShareEntity shareEntity;
    //是否支持通过QQ授权分享
    private boolean shareFromQQLogin = false;


    /**
     * Builds a OnekeyShare from shareEntity: title, text and image come from the entity, and its
     * URL fills the title link, the share link and the site link. The silent flag and the QQ-auth
     * flag are passed straight through. When platform is null, no platform is set on it.
     */
    private void showShare(boolean silent, String platform, boolean showContentEdit) {

        OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.icon_logo, getString(R.string.app_name));
        // title标题
        oks.setTitle(shareEntity.getTitle());
        // titleUrl标题链接
        oks.setTitleUrl(shareEntity.getUrl());
        // text是分享文本
        oks.setText(shareEntity.getContent());
        // 分享图片的网络地址
        oks.setImageUrl(shareEntity.getImgPath());
        // url分享链接
        oks.setUrl(shareEntity.getUrl());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareEntity.getUrl());
        oks.setSilent(silent);
        oks.setShareFromQQAuthSupport(shareFromQQLogin);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // Each share gets a new ShareContentCustomize callback, so per-platform changes to the
        // content happen there.
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        oks.show(this);
    }

    /**
     * Reads an application-level meta-data value from the manifest by key. If the package lookup
     * throws NameNotFoundException, the stack trace is printed and the empty string set below is
     * returned.
     */
    public String getManifestMetaData(String key) {
        ApplicationInfo appInfo = null;
        String value = "";
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // toString turns meta-data stored as a number into text as well, so numeric app ids
            // come back as strings.
            value = appInfo.metaData.get(key).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * Wraps the given platform array in a ShareAdapter and makes this activity the item listener,
     * so onItemClick gets the same Platform objects back from the adapter.
     */
    public void init(Platform[] list) {

        gridView = (GridView) findViewById(R.id.gridView);

        ShareAdapter shareAdapter = new ShareAdapter(this, list);
        // A transparent selector removes the grid's default highlight on press.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Registers one platform's developer settings with ShareSDK under fixed keys; null arguments
     * are stored as null values. For example, SinaWeibo.NAME gets Enable "false" and every other
     * name gets "true", while only QQ.NAME gets ShareByAppClient and BypassApproval set to "true".
     */
    public void initAppKey(String platformName, String appId, String appKey, String appSecret, String redirectUrl) {

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", appId);
        hashMap.put("AppKey", appKey);
        hashMap.put("AppSecret", appSecret);
        hashMap.put("RedirectUrl", redirectUrl);

        if (platformName.equals(SinaWeibo.NAME)) {
            hashMap.put("Enable", "false");
        } else {
            hashMap.put("Enable", "true");
        }


        if (platformName.equals(QQ.NAME)) {
            hashMap.put("ShareByAppClient", "true");
            hashMap.put("BypassApproval", "true");
        } else {
            hashMap.put("ShareByAppClient", "false");
            hashMap.put("BypassApproval", "false");
        }
        ShareSDK.setPlatformDevInfo(platformName, hashMap);

    }


    /**
     * The back image is the only view given this listener, so any click here closes the activity.
     */
    public void onClick(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share);
        // The intent must carry a Serializable ShareEntity under "shareEntity"; showShare calls
        // its getters when a platform is tapped.
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        // SDK initialisation runs before the platform registrations and getPlatformList below.
        ShareSDK.initSDK(this, getManifestMetaData("SHARE_SDK_KEY"));

        // The two Weibo entries take an app key, a secret and the shared web URL as redirect but
        // no app id. QZone and QQ share one app id and key pair. The three WeChat entries share
        // one app id and secret and have no key.
        initAppKey(SinaWeibo.NAME, null, getManifestMetaData("SHARE_SINA_WEIBO_APPKEY"), getManifestMetaData("SHARE_SINA_WEIBO_APPSECRET"), getManifestMetaData("SHARE_WEB_URL"));
        initAppKey(TencentWeibo.NAME, null, getManifestMetaData("SHARE_TENCENT_WEIBO_APPKEY"), getManifestMetaData("SHARE_TENCENT_WEIBO_APPSECRET"), getManifestMetaData("SHARE_WEB_URL"));
        initAppKey(QZone.NAME, getManifestMetaData("SHARE_TENCENT_APPID"), getManifestMetaData("SHARE_TENCENT_APPKEY"), null, null);
        initAppKey(QQ.NAME, getManifestMetaData("SHARE_TENCENT_APPID"), getManifestMetaData("SHARE_TENCENT_APPKEY"), null, null);
        initAppKey(Wechat.NAME, getManifestMetaData("SHARE_WEIXIN_APPID"), null, getManifestMetaData("SHARE_WEIXIN_APPSECRET"), null);
        initAppKey(WechatMoments.NAME, getManifestMetaData("SHARE_WEIXIN_APPID"), null, getManifestMetaData("SHARE_WEIXIN_APPSECRET"), null);
        initAppKey(WechatFavorite.NAME, getManifestMetaData("SHARE_WEIXIN_APPID"), null, getManifestMetaData("SHARE_WEIXIN_APPSECRET"), null);

        init(ShareSDK.getPlatformList());

    }

    /**
     * The toast shows before the tapped item is checked, so it still appears when the item is
     * null.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(this, "分享操作正在后台进行…", Toast.LENGTH_SHORT).show();
        Platform platform = (Platform) parent.getAdapter().getItem(position);
        if (platform == null) {
            return;
        }
        String name = platform.getName();
        Intent intent = new Intent();
        intent.putExtra("platformName", name);
        // The tapped platform name goes back to the caller as RESULT_OK under "platformName", and
        // the activity finishes before the share is built.
        setResult(Activity.RESULT_OK, intent);
        finish();
        showShare(true, name, false);
    }

}
