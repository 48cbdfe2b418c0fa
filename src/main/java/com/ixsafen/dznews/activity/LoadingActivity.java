/*
 * Startup screen that makes sure the area list, left menu and splash data exist on the device,
 * shows the start images, and then opens either the first-run screen or the main news screen.
 * onCreate picks the background images and posts message 1, so loadData runs once onCreate has
 * returned. loadData sends one request for each missing data set and counts them in httpCounts.
 * Each callback lowers that count, and the last one either shows the error dialog or waits out the
 * three-second minimum and then calls loadSplash. loadSplash downloads a network splash image only
 * for the default area when a URL is known; otherwise it goes straight to startMainActivity.
 * MyHandler maps messages 0, 1 and 2 to startMainActivity, loadData and loadSplash.
 */
package com.ixsafen.dznews.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solrania.ShareSdk.R;
import com.ixsafen.dznews.dao.DataDao;
import com.ixsafen.dznews.pojo.JsonResult;
import com.ixsafen.dznews.utils.AssetsUtils;
import com.ixsafen.dznews.utils.ConvertUtils;
import com.ixsafen.dznews.utils.DeviceInfo;
import com.ixsafen.dznews.utils.HttpUtils;
import com.ixsafen.dznews.utils.JsonUtils;
import com.ixsafen.dznews.utils.PackageUtils;
import com.ixsafen.dznews.utils.ResourcesUtils;
import com.ixsafen.dznews.utils.SDCardUtils;
import com.ixsafen.dznews.utils.UserDeviceInfo;
import com.ixsafen.dznews.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

/**
 * 加载页面
 */
public class LoadingActivity extends Activity implements HttpUtils.HttpClientHandler {
	/**
	 * Set when the area request (1000) fails or returns no data, or when the menu request (1001)
	 * returns an empty list; read once httpCounts reaches zero.
	 */
	private boolean downLoadDataError = false;  //获取数据失败标志

	/**
	 * Number of startup requests still pending: loadData raises it, and each callback that is not
	 * a log upload lowers it.
	 */
	private int httpCounts = 0;
	private ImageView backGroundImg;
	/** 消息管理器 */
	private Handler handler = new MyHandler();
	/**
	 * Taken in onCreate; the time elapsed since then sets how long to wait before loadSplash.
	 */
	private long startTime;

	// 记住Activity最短显示时间为3秒，如果小于3秒，延迟跳转
	private long minStartTime = 3000;
	private Context mContext;  //当前Activity上下文
	private Map splashDetails;
	/**
	 * Set only from the 2011 reply; loadSplash fetches a network image only while it is non-null.
	 */
	private String splashImgUrl;
	/**
	 * Callbacks carrying this request code are left out of the startup counting.
	 */
	private static int UPLOAD_USERLOG= UserDeviceInfo.UPLOAD_USERLOG;
	
	/**
	 * Set while a DownImage is pending and cleared in onPostExecute; onDestroy recycles the image
	 * view's bitmap only when it is false.
	 */
	private boolean downNetworkPic = false;  //是否是网络下载的图片
	
	private BeHaviorInfo mBeHaviorInfo = new BeHaviorInfo();
	
	/**
	 * Built once in onCreate and shown by any download-watcher thread whose wait times out.
	 */
	private AlertDialog mAlertChangeCity = null;
	
	private AlertDialog.Builder nAlertChangeCity = null;
	
	/**
	 * 初始化应用DeviceInfo变量
	 */
	private void initDeviceInfo() {
		int screenWidth = ViewUtils.getScreenWidth(this);
		int screenHeight = ViewUtils.getScreenHeight(this);
		DeviceInfo.clientWidth = screenWidth;
		DeviceInfo.clientHeight = screenHeight;
		DeviceInfo.focusImageWidth = screenWidth;
		// Focus images take the full screen width and a fixed height of 180 dp, converted to
		// pixels for this screen's density.
		DeviceInfo.focusImageHeight = ConvertUtils.dip2px(this, 180.0F);
	}
	
	/**
	 * 预加载数据，如果没有数据存在，则现在远端获取数据
	 */
	private void loadData() {
		// 站点
		if(! DataDao.getInstance().checkArea(this).isExist()) {
			// Each missing data set raises the count before its request is sent, so the count
			// matches the callbacks still to come.
			httpCounts ++ ;
			HttpUtils.httpPostSerial(1000, this
					, ResourcesUtils.getDataApiUrl(this, R.string.config_url_areas));
		}
		// 左侧菜单
		if(! DataDao.getInstance().checkLeftMenu(this, DeviceInfo.areaCode).isExist()) {
			httpCounts ++ ;
			HttpUtils.httpPostSerial(1001, this
					, ResourcesUtils.getDataApiUrl(this, R.string.config_url_menu)
					, "key", "LeftBar"
					, "needImg", 1);
		}

		//启动页面
		if(!DataDao.getInstance().checkSplash(this,DeviceInfo.areaCode).isExist()){
			// The splash request is counted like the others, but its failure alone does not mark
			// startup as failed.
			httpCounts ++;
			HttpUtils.httpPostSerial(2011, this,
					ResourcesUtils.getDataApiUrl(this, R.string.config_url_splash),
					"platform",6);

		}
		// With everything already stored, no callback will arrive, so loadSplash is scheduled
		// directly after the full minimum time.
		if(httpCounts == 0) {
			handler.sendEmptyMessageDelayed(2, minStartTime);
		}
	}
	private void loadSplash(){

		// The network splash is fetched only when the current area is the build's default and a
		// 2011 reply supplied a URL; otherwise the main screen starts at once.
		if(PackageUtils.getManifestMetaData(this, "defaultAreaCode").equals(DeviceInfo.areaCode)&&splashImgUrl!=null){
			this.downNetworkPic = true;
			// picsetting "2" sends the result to the foreground image view with the animation and
			// caches it with the -2 suffix.
			final DownImage mydownpic4 = new DownImage(backGroundImg);
			mydownpic4.execute(new String[]{splashImgUrl, "2" });
		// A separate thread blocks on get() for up to five seconds, so the UI thread never waits
		// on the download.
		new Thread(){
			public void run() {
				try{
					mydownpic4.get(5000L, TimeUnit.MILLISECONDS);
					// The splash shows for the minimum time, then the main activity starts.
					handler.sendEmptyMessageDelayed(0, minStartTime);
					
				}catch(InterruptedException e){
					
				}catch(ExecutionException e){
					
			 
				} catch (TimeoutException e) {
					// On timeout the download is cancelled and the network dialog is shown on the
					// UI thread unless the activity is finishing; no screen is started on this
					// path.
					mydownpic4.cancel(true);
					 ((Activity)mContext).runOnUiThread(new Runnable() {
		                    @SuppressLint("ShowToast")
							@Override
		                    public void run() {
		                        if(!isFinishing()){
		                        	mAlertChangeCity.show();
		                        }
		                    }
		                });
					 
				}
			}
		}.start();
		}else{
			startMainActivity();
		}
		
	} 

	/**
	 * 下载数据出错显示提示框
	 */
	private void showDownLoadDataError() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage("初次启动时下载数据失败，可能因为网络状况不佳，请稍后再试!或者切换到流畅的网络再试!");
		// The dialog cannot be cancelled, so its button, which closes the activity, is the only
		// way out.
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() 
		{
		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	  LoadingActivity.this.finish();
		    	  dialog.dismiss();
		      }
		});
		AlertDialog dlg=builder.create();
		dlg.show();
		// Records an analytics event when the startup error dialog appears.
		mBeHaviorInfo.setOperateObjID("");
		mBeHaviorInfo.setOperateType("025");
		AnalyticsAgent.setEvent(this, mBeHaviorInfo);
	}
	
	/**
	 * 开始主页面
	 */
	private void startMainActivity() {
		// The preferences file name joins the manifest's default area code with DeviceInfo.appId,
		// so the first-run flag is kept separately for each pair.
		SharedPreferences share = getSharedPreferences(
				PackageUtils.getManifestMetaData(this, "defaultAreaCode") + DeviceInfo.appId,
				Context.MODE_PRIVATE);

		// The flag defaults to true, so the first launch writes false and opens
		// FirstImageActivity; later launches open MainNewsActivity.
		boolean isFirst = share.getBoolean("FIRST", true);
		if (isFirst) {
			share.edit().putBoolean("FIRST", false).commit();
			startActivity(new Intent(LoadingActivity.this, FirstImageActivity.class));
		} else {
			startActivity(new Intent(LoadingActivity.this, MainNewsActivity.class));
		}
		// Finishing removes the loading screen from the back stack.
		finish();
	}
	
	@Override
	public <T> void httpClientError(T requestCode, HttpUtils.HttpClientResult result) {
		// User-log uploads are not startup requests, as in httpClientSuccess.
		if((Integer)requestCode == UPLOAD_USERLOG) {
			return;
		}
		// Counts the failed request as done; only a failed area list (1000) blocks startup, while
		// a failed menu or splash request does not.
		httpCounts --;
		switch((Integer)requestCode) {
		case 1000:
			this.downLoadDataError = true;
			break;
		}
		// Example: if the last reply arrives 1200 ms after startTime, message 2 is sent with a
		// delay of 3000 − 1200 = 1800 ms; if it arrives at 3500 ms, loadSplash runs at once.
		if(httpCounts==0) {
				if (downLoadDataError == true) {				
					showDownLoadDataError();
				} else {
					long endTime = System.currentTimeMillis();
					long currTime = endTime - startTime;
					if (currTime < minStartTime) {
						handler.sendEmptyMessageDelayed(2, minStartTime
								- currTime);
					} else {
						loadSplash();
					}
				}
			
		}
	}

	@Override
	public <T> void httpClientSuccess(T requestCode, HttpUtils.HttpClientResult result) {
		// Log-upload replies skip everything below, including the completion check.
		if((Integer)requestCode != UPLOAD_USERLOG){
		
			//启动业务下载完
		httpCounts --;
		JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);
		// An unparsable body or a failure flag counts as a startup error only for the area list.
		if(json == null || json.notSuccess()) {
			switch((Integer)requestCode) {
			case 1000:
				downLoadDataError = true;
				break;
			}
		}else{
			switch((Integer)requestCode){
			case 1000:
				List<Map<String, Object>> areas = (List<Map<String, Object>>) json.getData();
				// Only a non-empty list is stored; a missing or empty one fails startup just like
				// a request error.
				if (areas!=null && !areas.isEmpty()){
					DataDao.getInstance().insertAreas(this, JsonUtils.toJson(areas));
				 }else {
					downLoadDataError = true;
				}
			 break;
				case 1001:
				List<Map<String, Object>> leftMenuMaps = (List<Map<String, Object>>) json.getData();
				 if (leftMenuMaps!=null && !leftMenuMaps.isEmpty()){
					// Stored under the current DeviceInfo.areaCode, the same key that loadData
					// checks.
					DataDao.getInstance().insertLeftMenu(this, DeviceInfo.areaCode, JsonUtils.toJson(leftMenuMaps));
				}else { 
					downLoadDataError = true;
				}	
				break;
	         case 2011:
	        	 splashDetails =   (Map) json.getData();
	        	 // Keeps the imgUrl entry for loadSplash to download once every request is done.
	        	 splashImgUrl = splashDetails.get("imgUrl").toString();
	        	  break;
			}
			}
			
			// The same completion step as in httpClientError.
			if(httpCounts==0) {
				if (downLoadDataError == true) {				
					showDownLoadDataError();
				} else {
					long endTime = System.currentTimeMillis();
					long currTime =endTime - startTime;
					if (currTime < minStartTime){
						
						handler.sendEmptyMessageDelayed(2, minStartTime
								- currTime);
						
					}else {
						
						loadSplash();
					}
				}
			}
		}
		
	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T requestCode, long progress, long total) {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading);

		// Kept so the download-watcher threads can reach runOnUiThread.
		mContext = this;
		startTime = System.currentTimeMillis();
		backGroundImg = (ImageView) findViewById(R.id.bgImageView);
		initDeviceInfo();
		// Cleared so loadSplash only uses a URL that came from this run's 2011 reply.
		splashImgUrl = null;
		nAlertChangeCity = new AlertDialog.Builder(mContext);
		nAlertChangeCity.setTitle("提示");
		nAlertChangeCity.setIcon(android.R.drawable.ic_dialog_info);
		nAlertChangeCity.setMessage("当前客户端网络状况不佳，请稍后再试!或者切换到流畅的网络再试!");
		nAlertChangeCity.setCancelable(false);
		nAlertChangeCity.setPositiveButton("退出", new DialogInterface.OnClickListener() 
		{
		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	  dialog.dismiss();
		    	  LoadingActivity.this.finish();
		      }
		});
		
		// Built ahead of time, so a timed-out watcher thread only has to show it.
		mAlertChangeCity = nAlertChangeCity.create();
		
		// 使用loading背景
		getWindow().getDecorView().setBackgroundDrawable(getResources().getDrawable(R.drawable.loading));

		// 统计自动切换城市
		String defaultAreaCode = PackageUtils.getManifestMetaData(this, "defaultAreaCode");
		// Logs the move from the default area to the current one; its reply is filtered out
		// through UPLOAD_USERLOG.
		UserDeviceInfo.uploadUserLog(this, "044", defaultAreaCode + "切换到" + DeviceInfo.areaCode);
		// For a non-default area, the window background (suffix -1) and the foreground image
		// (suffix -2) come from the SD-card cache under APP_CACHE_DIR/image, or are downloaded
		// when missing. Example: area code A reads A-1.jpg and A-2.jpg.
		if (!defaultAreaCode.equals(DeviceInfo.areaCode)) {
			final String url1 = String.format("http://www.newsportal.example/app-management/area_android_img/%s.jpg", DeviceInfo.areaCode);
			final String picDir1 = PackageUtils.getManifestMetaData(this, "APP_CACHE_DIR") + "/image";
			final String fullPath1 = picDir1 + "/" + String.format("%s-1.jpg", DeviceInfo.areaCode);
			File sdcard = SDCardUtils.getSDCardPath();
			final File imageFile1 = new File(sdcard, fullPath1);
			if(imageFile1.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile1.getPath(), null);
				getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				this.downNetworkPic = true;
				final DownImage mydownpic1 = new DownImage(backGroundImg);
				// picsetting "1" sends the result to the window background instead of the image
				// view.
				mydownpic1.execute(new String[]{String.format("http://www.newsportal.example/app-management/startpic/%s-1.jpg", DeviceInfo.areaCode), "1" });
				// Waits up to five seconds off the UI thread; this thread only reacts to a timeout
				// and starts no screen.
				new Thread(){
					public void run() {
						try{
							mydownpic1.get(5000L, TimeUnit.MILLISECONDS);
							
						}catch(InterruptedException e){
							
						}catch(ExecutionException e){
							
						 
						} catch (TimeoutException e) {
							mydownpic1.cancel(true);
							 ((Activity)mContext).runOnUiThread(new Runnable() {
				                    @SuppressLint("ShowToast")
									@Override
				                    public void run() {
				                        if(!isFinishing()){
				                        	mAlertChangeCity.show();
				                        }
				                    }
				                });
						}
					}
				}.start();
			}

			final String picDir2 = PackageUtils.getManifestMetaData(this, "APP_CACHE_DIR") + "/image";
			final String fullPath2 = picDir2 + "/" + String.format("%s-2.jpg", DeviceInfo.areaCode);
			File sdcard2 = SDCardUtils.getSDCardPath();
			final File imageFile2 = new File(sdcard2, fullPath2);
			// A cached foreground image is shown at once with the same animation a downloaded one
			// gets.
			if(imageFile2.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile2.getPath(), null);
				backGroundImg.setImageBitmap(bitmap);
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.first_image);
				backGroundImg.setAnimation(anim);
				anim.start();
			} else {
				this.downNetworkPic = true;
				final DownImage mydownpic2 = new DownImage(backGroundImg);
				mydownpic2.execute(new String[]{String.format("http://www.newsportal.example/app-management/startpic/%s-2.jpg", DeviceInfo.areaCode), "2" });
				new Thread(){
					public void run() {
						try{
							mydownpic2.get(5000L, TimeUnit.MILLISECONDS);
							
						}catch(InterruptedException e){
							
						}catch(ExecutionException e){
							
						 
						} catch (TimeoutException e) {
							mydownpic2.cancel(true);
							 ((Activity)mContext).runOnUiThread(new Runnable() {
				                    @SuppressLint("ShowToast")
									@Override
				                    public void run() {
				                        if(!isFinishing()){
				                        	mAlertChangeCity.show();
				                        }
				                    }
				                });
						}
					}
				}.start();
			}
		} else {
			// The default area's background comes from bundled assets, scaled to the screen size;
			// only its foreground image is cached or downloaded.
			Bitmap bitmap = AssetsUtils.getBitmap(this, String.format("cover/%s-1.jpg", defaultAreaCode), DeviceInfo.clientWidth,
					DeviceInfo.clientHeight);
			getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(bitmap));

			final String picDir = PackageUtils.getManifestMetaData(this, "APP_CACHE_DIR") + "/image";
			// In this branch areaCode equals the default code, so this is the default area's -2
			// image.
			final String fullPath = picDir + "/" + String.format("%s-2.jpg", DeviceInfo.areaCode);
			File sdcard = SDCardUtils.getSDCardPath();
			File imageFile = new File(sdcard, fullPath);
			if(imageFile.exists()) {
				Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile.getPath(), null);
				backGroundImg.setImageBitmap(bitmap2);

				Animation anim = AnimationUtils.loadAnimation(this, R.anim.first_image);
				backGroundImg.setAnimation(anim);
				anim.start();
			} else {
				this.downNetworkPic = true;
				final DownImage mydownpic3 = new DownImage(backGroundImg);
				mydownpic3.execute(new String[]{String.format("http://www.newsportal.example/app-management/startpic/%s-2.jpg", DeviceInfo.areaCode), "2" });
				new Thread(){
					public void run() {
						try{
							mydownpic3.get(5000L, TimeUnit.MILLISECONDS);
							
						}catch(InterruptedException e){
							
						}catch(ExecutionException e){
							
						 
						} catch (TimeoutException e) {
							mydownpic3.cancel(true);
							 ((Activity)mContext).runOnUiThread(new Runnable() {
				                    @SuppressLint("ShowToast")
									@Override
				                    public void run() {
				                        if(!isFinishing()){
				                        	mAlertChangeCity.show();
				                        }
				                    }
				                });
						}
					}
				}.start();
			}
		}
		
		// Posted instead of called directly, so loadData runs after onCreate has returned.
		handler.sendEmptyMessage(1);
	}

	/** 消息管理器 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// 0 follows a network splash download, 1 comes from onCreate, and 2 comes after the
			// minimum display time.
			switch (msg.what) {
			case 0:
				startMainActivity(); 
				break;
			case 1:
				loadData();
				break;
			case 2:
				loadSplash();
				break;
			}
		}
	}
	/**
	 * Downloads one image. Its parameters are the URL and a picsetting of "1" (window background)
	 * or "2" (image view with animation), and the picsetting also serves as the cache file suffix.
	 */
	class DownImage extends AsyncTask<String, Void, Bitmap> {

		private ImageView image;
		private String picsetting;
		/**
		* 构造函数，初始化；
		* @param image
		*/
		public DownImage(ImageView image) {
			this.image = image;
		}
		/**
		* 后台下载图片；
		* @param params
		*/
		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			this.picsetting = params[1];
			Bitmap bitmap = null;
			try {
			//获取图片统一资源地址
			URL mUrl = new URL(url);
			URLConnection connection = mUrl.openConnection();
			//设置网络请求超时时间
			connection.setConnectTimeout(1000);
			//设置高并发之后的数据读取超时时间上
			connection.setReadTimeout(1000);
			//返回流
			InputStream input = connection.getInputStream();
			try {
			//生成图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel instead of four, which halves the bitmap's
			// memory.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// Running out of memory or any connection error leaves bitmap null, which
			// onPostExecute treats as a failed download.
			bitmap = BitmapFactory.decodeStream(input, null, options);
			} catch ( OutOfMemoryError e) {
			} finally {
				input.close();
			}
			} catch (Exception e) {
			}
			return bitmap;
		}
		/**
		* 执行UI线程的函数回调
		* @param result
		*/
		@Override
		protected void onPostExecute(Bitmap result) {

			//设置图片到view
			LoadingActivity.this.downNetworkPic = false;

			// A null result falls back to the bundled loading drawable for the background, or to
			// blank images for the view.
			if(picsetting.equals("1")){
				if(result != null){
					LoadingActivity.this.getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(result));
				}else{
					LoadingActivity.this.getWindow().getDecorView().setBackgroundDrawable(getResources().getDrawable(R.drawable.loading));
				}
			}else{
				if(result != null){
					this.image.setImageBitmap(result);
				}else{
					this.image.setBackgroundResource(R.drawable.blank);
					this.image.setImageResource(R.drawable.blank);
				}
			}
			// Only image-view results are animated, even when the blank fallback is shown.
			if(picsetting.equals("2")){
				Animation anim = AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.first_image);
				this.image.setAnimation(anim);
				anim.start();
			}
			//缓存在SD卡里面
			try{
				// Only a decoded bitmap is written, as JPEG at quality 100, to
				// APP_CACHE_DIR/image/<area>-<picsetting>.jpg on the SD card, which is the path
				// onCreate checks on later launches.
				if(result != null){
				String picDir = PackageUtils.getManifestMetaData(LoadingActivity.this, "APP_CACHE_DIR") + "/image";
				final File sdcard = SDCardUtils.getSDCardPath();
				File dir = new File(sdcard, picDir);
				if(!dir.exists()){
					dir.mkdirs();
				}
				String cachePath = dir + "/" + String.format("%s-%s.jpg", DeviceInfo.areaCode,picsetting);
	
				File file = new File(cachePath);
				FileOutputStream out = new FileOutputStream(file);
				result.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				}
			}catch(Exception e){
				
			}
		}
		}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog before destruction keeps a showing dialog from staying attached to
		// a window that is going away.
		if(mAlertChangeCity != null && mAlertChangeCity.isShowing()) {
			mAlertChangeCity.dismiss();
		}
		super.onDestroy();
		// Recycles the foreground bitmap only when no download is pending, then asks for garbage
		// collection.
		if(backGroundImg != null && backGroundImg.getDrawable() != null && !downNetworkPic) {
			Bitmap map = ((BitmapDrawable)backGroundImg.getDrawable()).getBitmap();
			backGroundImg.setImageDrawable(null);
			if (map != null && !map.isRecycled()) {
				map.recycle();
			}
			backGroundImg.setImageBitmap(null);
			System.gc();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page timing under this screen's name, paired with onResume.
		AnalyticsAgent.onPageEnd(this,"LoadingActivity"); 
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this,"LoadingActivity"); 
		AnalyticsAgent.onResume(this);
	}

}
