/*
 * Process-wide singleton that prepares the promotion data. onStart first sets the server URL and
 * the server-download flag, then starts a background thread that fetches and stores the push
 * message. It also starts OnRunDownloadService and prepares files through ManagetUtil. On first
 * run, the same thread saves a date and records which promoted packages are already installed; the
 * activities use that list to hide those apps. State is shared through CommonPre and the static
 * fields Constants.URL and Const.isDownOnServer.
 */
package com.bramerel.commsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.network.Constants;
import com.bramerel.commsdk.network.HttpConnectWrapper;
import com.bramerel.commsdk.network.PushRequest;
import com.bramerel.commsdk.service.OnRunDownloadService;
import com.bramerel.commsdk.util.Const;
import com.bramerel.commsdk.util.MResource;
import com.bramerel.commsdk.util.ManagetUtil;
import com.umeng.a.a_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * @Description: 使用MarketSDK的最外层主类，负责初始化和检查更新等功能
 *
 */

public class CommonSDK {
	/**
	 * Created once, so it keeps the Context passed by the first caller for the life of the
	 * process.
	 */
	private static CommonSDK ruiyouSDK = null;
	private Context context;
	
	private CommonPre preferences;
	
	private CommonSDK(Context context) {
		this.context = context;
		preferences = CommonPre.getInstance(context);
	}

	/**
	 * 获取CommonSDK全局实例对象,用于初始化
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized CommonSDK getRuiyouSDK(Context context) {
		if (ruiyouSDK == null) {
			ruiyouSDK = new CommonSDK(context);
		}

		return ruiyouSDK;
	}

	/**
	 * 初始化所有的服务
	 */
	public CommonSDK onStart(){
		//1.初始化url
		initCost();
		
		//2.建立网络请求
		connectServer();
		
		//3.缓存图片
		downImageServer();
		
		//4.初始化文件
		ManagetUtil.initFile();
		
		return ruiyouSDK;
	}
	
	/**
	 * 保存初始化安装列表
	 */
	public void saveInstalledList(){
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> nonSystemAppsPkgName = new ArrayList<String>();// 客户安装应用包名集合

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// A package counts as user-installed when its FLAG_SYSTEM bit is clear.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				nonSystemAppsPkgName.add(packageInfo.packageName);
			}
		}
		
		List<PushModel> listPm = preferences.getPushModelList();  //获取onServer集合
		// With no stored models nothing is saved. Otherwise only promoted packages that are also
		// user-installed are added, so the saved list is a subset of the model list.
		if (listPm == null || listPm.size() == 0) {
			return;
		}
		for (PushModel pm : listPm) {
			if (nonSystemAppsPkgName.contains(pm.getWallpaperPackageName())) {
				preferences.saveIntoInstalledList(pm.getWallpaperPackageName());
			}
		}
	}
	
	/**
	 * 请求数据连接服务器
	 */
	private void connectServer(){
		Thread push = new Thread(new Runnable(){
			public void run() {
				getPush();  //获取网络信息
				// These first-run steps run only after getPush has returned, on the same
				// background thread.
				if (preferences.isFirstRun()) {
					CommonPre.getInstance(context).savePushDate("selfserver", ManagetUtil.getDate());
					saveInstalledList(); //客户已安装应用包名集合
				}
			}
		});
		push.start();
	}
	
	/**
	 * 缓存图片集
	 */
	private void downImageServer(){
		Intent i = new Intent(context, OnRunDownloadService.class);
		context.startService(i);
	}
	
	/**
	 * 初始化服务器地址和下载方式
	 */
	private void initCost(){
		// A default language containing zh reads the getcnpath override, and any other language
		// reads getenpath. Both start from the same default URL, which only a non-empty override
		// replaces.
		if (Locale.getDefault().getLanguage().contains("zh")) { 
			Constants.URL = "https://203.0.113.10/wallpaperMarket/PushServlet?action=";
			String getcnpath=a_2.a(context, "getcnpath");
			if (!TextUtils.isEmpty(getcnpath)) {
				Constants.URL=getcnpath;
			}
		} else {
			Constants.URL = "https://203.0.113.10/wallpaperMarket/PushServlet?action=";
			String getenpath=a_2.a(context, "getenpath");
			if (!TextUtils.isEmpty(getenpath)) {
				Constants.URL=getenpath;
			}
		}
		String OpenDownOnServer=a_2.a(context, "OpenDownOnServer");
		// Server downloads are on only when the OpenDownOnServer value is exactly yes; an empty or
		// any other value turns them off.
		Const.isDownOnServer=!TextUtils.isEmpty(OpenDownOnServer)&&OpenDownOnServer.equals("yes")?true:false;
	}
	
	/**
	 * 客户端通过网络请求获取数据，并将获取的json 保存在本地
	 */
	private void getPush() {
		// This runs on the background thread. When checkNetWorkInfo returns 0, the toast is posted
		// to the main looper and no request is sent.
		if (ManagetUtil.checkNetWorkInfo(context) == 0) {
			// 在后台线程中调用，Toast需要在主线程显示
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context,
							context.getResources().getString(MResource.getIdByName(context, "string","wallpaperMarket_network0")),1500).show();
				}
			});
			return;
		} else {
			HttpConnectWrapper httpConnectWrapper;
			httpConnectWrapper = new HttpConnectWrapper(context);
			PushRequest pushRequest = new PushRequest();
			// The request body carries a fixed market id and the RU_APP meta-data value as the app
			// name.
			pushRequest.setMarketID("GM"); //上传市场ID
			pushRequest.setAppName(MResource.getMeteDate(context, "RU_APP")); //上传程序名
			try {
				//请求服务器，返回json格式的文本
				String response = httpConnectWrapper.httpPost("getPush", pushRequest.toJson().getBytes(), null);
				// A response is stored only if it is non-empty and contains neither HTML nor xml.
				// saveMsgUpdate(true) then marks that fresh data was saved.
				if (!TextUtils.isEmpty(response)&&!response.contains("HTML")&&!response.contains("xml")) {
					//保存本地
					preferences.savePushMsg(response);
					preferences.saveMsgUpdate(true);
				}
			} catch (IOException e) {
				// IO failures are only printed, and previously stored data is left unchanged.
				e.printStackTrace();
			}
		}
	}
}
