/*
 * Full-screen ad shown at launch. onCreate starts CommonSDK, keeps the full-screen promotions
 * whose packages are not installed, and picks one in rotation using the StartPosition value saved
 * in CommonPre. The picture is read from app-private storage by the last segment of its URL;
 * without it the activity finishes at once. Tapping the picture, googleplay or free opens the
 * store page, and exit finishes. With no tap, the activity closes after five seconds. Every
 * destroy launches the host's main activity named by the RU_MAIN meta-data.
 */
package com.bramerel.commsdk.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.util.BitmapUtil;
import com.bramerel.commsdk.util.MResource;
import com.umeng.a.a_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 带关闭 exit按钮的广告图，从内部存储读取（OnRunDownloadService缓存的图片）
 */
public class CommonStartActivity extends Activity {
	
	private PushModel pm;
	/**
	 * Index into pushList of the ad to show. getBigImage reads it, then saves the next index.
	 */
	public int lIST_POSITION = 0;
	private List<PushModel> pushList = new ArrayList<PushModel>();
	private CommonPre preferences;
	/**
	 * Any tap sets this, so the five-second timer no longer closes the screen.
	 */
	private boolean isAdChick = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before the content is set, which requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		a_2.c(this);
		preferences=CommonPre.getInstance(this);
		CommonSDK.getRuiyouSDK(this).onStart();//初始化服务链接
		//过滤出展示列表
		initPushList();
		lIST_POSITION = preferences.getInt("StartPosition", 0);
		
		// A saved index past the end resets to 0. For example, 3 with two ads left becomes 0, and
		// an empty list also gives 0.
		if (lIST_POSITION > pushList.size() - 1) {
			lIST_POSITION = 0;
		}
		//获取缓存的广告图片
		Bitmap bitmap = getBigImage();
		
		if(bitmap!=null){
			
			setContentView(MResource.getIdByName(this, "layout", "startlay"));
			
			View lay = findViewById(MResource.getIdByName(this, "id", "mainlay"));
			lay.setBackgroundDrawable(new BitmapDrawable(bitmap));
			lay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					isAdChick = true;
					downGooglePlayFile(CommonStartActivity.this, "market://details?id=" + pm.getWallpaperPackageName());
				}
			});
			findViewById(MResource.getIdByName(this, "id", "googleplay")).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isAdChick = true;
					downGooglePlayFile(CommonStartActivity.this, "market://details?id=" + pm.getWallpaperPackageName());
				}
			});
			
			findViewById(MResource.getIdByName(this, "id", "exit")).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isAdChick = true;
					finish();
				}
			});
			findViewById(MResource.getIdByName(this, "id", "free")).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isAdChick = true;
					downGooglePlayFile(CommonStartActivity.this, "market://details?id=" + pm.getWallpaperPackageName());
				}
			});
		}else{
			// With no picture the activity finishes, and onDestroy then opens the main activity.
			finish();
		}
		
		// Handler on the main thread. After 5000 ms it finishes unless a tap set isAdChick.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(!isAdChick)
					finish();
				
			}
		}, 5000);
	}
	
	//过滤
	private void initPushList(){
		List<PushModel> pushModelFullScreenShowPicList = preferences.getPushMessage().getPushModelFullScreenShowPicList();
		List<String> installedList = preferences.getInstalledList();
		// A null full-screen list leaves pushList empty, so getBigImage returns null.
		if(pushModelFullScreenShowPicList != null){
			for(int i = 0; i < pushModelFullScreenShowPicList.size(); i ++){
				if(!installedList.contains(pushModelFullScreenShowPicList.get(i).getWallpaperPackageName()))
					pushList.add(pushModelFullScreenShowPicList.get(i));
			}
		}
	}
	
	//根据过滤出来的展示广告列表，有序展示
	private Bitmap getBigImage(){
		// Rotation example: with three ads and index 2, the third ad is shown and 0 is saved for
		// the next launch. With index 0, the first ad is shown and 1 is saved.
		if(pushList.size() == 0) return null;
		pm = pushList.get(lIST_POSITION);
		
		if (lIST_POSITION < pushList.size() - 1) {
			lIST_POSITION++;
		} else {
			lIST_POSITION = 0;
		}
		preferences.saveInt("StartPosition", lIST_POSITION);
		
		String s = pm.getWallpaperFullScreenShowPic();
		// The file name is the text after the last slash of the picture URL. getFileStreamPath
		// looks for it in the app's private files directory, and BitmapUtil decodes it with 480
		// and 800 as the size arguments.
		String[] ss = s.split("/");
		String name = ss[ss.length - 1];
		File f = getFileStreamPath(name);
		if(f.exists()){
			Bitmap bitmap;
			try {
				bitmap = BitmapUtil.getBitmapByPath(f.getAbsolutePath(), 480, 800);
				if(bitmap !=null) return bitmap;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}

	//启动第一个Activity
	private void StartMainActivity(){
		Intent intent=new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");	
		// The component name is the package name followed by the RU_MAIN meta-data value; for
		// example, package pkg with RU_MAIN .Main gives pkg.Main.
		intent.setComponent(new ComponentName(getPackageName(),(getPackageName()+MResource.getMeteDate(this, "RU_MAIN"))));
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Runs on every destroy, whether it follows exit, the timeout, a missing picture or a
		// return from the store.
		StartMainActivity();
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		a_2.b(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		a_2.a(this);
		super.onPause();
	}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Any result, whatever its request code, closes this screen, and that in turn opens
			// the main activity.
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	
	/**
	 * Starts a VIEW intent on the market URI for a result with request code 10, so returning lands
	 * in onActivityResult.
	 */
	public void downGooglePlayFile(Context context, String fileUrl) {
		Uri uri = Uri.parse(fileUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivityForResult(it, 10);
	}
}
