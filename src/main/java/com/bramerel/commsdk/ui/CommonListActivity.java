/*
 * Shows a list of promoted apps that are not yet recorded as installed, with entries flagged isTop
 * moved toward the front, and a banner ad below it. onCreate reads the stored push message through
 * CommonPre, filters and reorders it in instanceData, binds it to the ListView through
 * WallpaperItemAdapter and starts DownloadService. A tap checks for external storage, then
 * downloadAPK either opens the store page or, when server downloads are allowed, offers the cached
 * APK or starts a new download. The tapped row index is kept in position for the re-download
 * listener.
 */
package com.bramerel.commsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bramerel.commsdk.model.ApplicationMsg;
import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.service.DownloadService;
import com.bramerel.commsdk.service.WallpaperItemAdapter;
import com.bramerel.commsdk.util.Const;
import com.bramerel.commsdk.util.MResource;
import com.bramerel.commsdk.util.ManagetUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 最完整的"更多照片壁纸"主页面,也是用来展示App列表,是显示列表的Activity
 */
public class CommonListActivity extends Activity implements AdapterView.OnItemClickListener{
	private ApplicationMsg pushMessage;
	private CommonPre prefence;
	private ListView wallpaperlistview; //列表
	/**
	 * Filtered and reordered copy of the stored models that backs the adapter.
	 */
	private List<PushModel> wallpaperModelList;
	private WallpaperItemAdapter wallpaperItemAdapter;
	private Dialog dialog;
	/**
	 * Index of the row tapped most recently; onItemClick sets it, and netutralListener and
	 * refreshListView read it.
	 */
	private int position;
	
	private AdView admobview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout and view ids are resolved by name at runtime through MResource, not through R
		// constants.
		setContentView(MResource.getIdByName(this, "layout", "market_activity"));
		prefence=CommonPre.getInstance(this);
		
		//Umeng统计SDK
		a_2.c(this);
		initView();
		instanceData();
		
		RelativeLayout adlay=(RelativeLayout)findViewById(MResource.getIdByName(this, "id", "adlay"));
		String admob_newid=a_2.a(this, "admob_newid"); 
		// An empty lookup result falls back to the built-in ad unit id; equals is called directly
		// on the result, so the lookup must not return null.
		if(admob_newid.equals(""))
		{
			admob_newid="ca-app-pub-0000000000000000/0000000000";
		}
		// The banner is built in code and centered in adlay; onDestroy destroys it.
		admobview=new AdView(this);
		admobview.setAdSize(AdSize.BANNER);
		admobview.setAdUnitId(admob_newid);
		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adlay.addView(admobview, tempParams);
		AdRequest adRequest = new AdRequest.Builder().build();
		admobview.loadAd(adRequest);
	}
	
	private void initView() {
		//获取listview控件
		wallpaperlistview = (ListView) findViewById(MResource.getIdByName(this, "id", "wallpaperlistview"));
		//给listview控件添加点击事件
		wallpaperlistview.setOnItemClickListener(this);
	}
	
	private void instanceData() {
		pushMessage=new ApplicationMsg();
		wallpaperModelList= new ArrayList<PushModel>();
		
		pushMessage=prefence.getPushMessage();
		//PushModel对象集，即应用的集合，对象包含应用的信息
		List<PushModel> wallpaperMode=pushMessage.getWallpaperModelList();
		//包名集，手机已安装的应用包名
		List<String> mList = prefence.getInstalledList();
		
		// Keeps only models whose package is not in the installed list; for example, three models
		// with one installed package leave two.
		for(int i=0;i<wallpaperMode.size();i++){
			if(!mList.contains(wallpaperMode.get(i).getWallpaperPackageName()))
				wallpaperModelList.add(wallpaperMode.get(i));
		}
		//加载出来的数据好了，就排序，没有数据就直接退出
		if(wallpaperModelList!=null&&wallpaperModelList.size()!=0){
			wallpaperModelList=sort(wallpaperModelList);
		}else{
			finish();
		}
		instanceView();
	}
	
	/**
	 * Each pass walks indexes 1 to size-1-j and swaps every isTop entry with its predecessor,
	 * whatever that predecessor is, so a flagged entry moves one place forward per pass. The list
	 * is changed in place and also returned. Example: with [A, B, T] and only T flagged, pass one
	 * gives [A, T, B] and pass two gives [T, A, B].
	 */
	public List<PushModel> sort(List<PushModel> wallpaperModelList){//冒泡排序
		PushModel pushModel=null;
		for (int j=0;j<wallpaperModelList.size()-1;j++){
			for(int i=1;i<wallpaperModelList.size()-j;i++){
				if(wallpaperModelList.get(i).isTop()){
					pushModel=wallpaperModelList.get(i-1);
					wallpaperModelList.set(i-1, wallpaperModelList.get(i));
					wallpaperModelList.set(i, pushModel);
				}
			}
		}
		return wallpaperModelList;
	}
	
	private void instanceView() {
		wallpaperItemAdapter=new WallpaperItemAdapter(this, wallpaperModelList,wallpaperlistview);
		wallpaperlistview.setAdapter(wallpaperItemAdapter);
		startService(new Intent(this, DownloadService.class));
	}
	
	/**
	 * 点击item事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without external storage a toast is shown and nothing is downloaded.
		if (!ManagetUtil.SDExist()) {  //手机内存卡是否存在
			Toast.makeText(CommonListActivity.this, getResources().
					getString(MResource.getIdByName(this, "string","wallpaperMarket_sdNoExsist")),1500).show();
			return;
		}else{
			this.position=position;
			PushModel wallpaperModel=(PushModel) (parent.getItemAtPosition(position)); //反回数据的ListItem
			// The item comes from the adapter; a null item is ignored.
			if(null==wallpaperModel)   return;
			downloadAPK(wallpaperModel);   //下载
		}
	}
	
	/**
	 * 下载App方法
	 * @param wallpaperModel
	 */
	private void downloadAPK(final PushModel wallpaperModel){
		try {
			//判断google play是否已安装，如果已安装直接在google play中下载
			if(checkAPP("com.android.vending")){
				DownloadService.downGooglePlayFile(this, "market://details?id="+wallpaperModel.getWallpaperPackageName());
			}else{//通过网络上的下载地址下载
				//是否开启网络地址下载方式  && 网络下载地址不为空   && 正在下载线程为空
				if(Const.isDownOnServer&&!TextUtils.isEmpty(wallpaperModel.getWallpaperServerDownloadURL())&&DownloadService.download.size()==0){
					//检查APK是否已经下载到手机中
					if(ManagetUtil.findFiles(Const.DOWNLOAD_PATH, ""+wallpaperModel.getWallpaperPackageName()+".apk")){
						//存在 ，提示弹出框
						dialog=ManagetUtil.createNormalDialog(CommonListActivity.this, "", "The application has been downloaded!", "Cancle", new cancelListener(), "Download it again!", new netutralListener(wallpaperModel),"Install", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ManagetUtil.installedAPK(CommonListActivity.this, ""+wallpaperModel.getWallpaperPackageName()+".apk");
							}
						});
						dialog.show();
					}else{ //不存在需要重新下载
						DownloadService.downNewFile(position,wallpaperModel);
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the steps above ends in a short failure toast.
			Toast.makeText(CommonListActivity.this, "Download fails, please check back later!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	class cancelListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss(); //关闭取消
		}
	}
	
	//重新下载监听
	class netutralListener implements DialogInterface.OnClickListener {
		PushModel pushModel;

		public netutralListener(PushModel pushModel) {
			this.pushModel = pushModel;
		}
		public void onClick(DialogInterface dialog, int which) {
			// Uses the position field as it is at click time, which is the row that opened this
			// dialog.
			DownloadService.downNewFile(position,pushModel);
		}
	}
	
    /**
     * Returns true when PackageManager resolves the package, including packages matched through
     * GET_UNINSTALLED_PACKAGES. A null or empty name returns false without a lookup.
     */
    public boolean checkAPP(String packageName) { //检测有没有googlePlay商店
        boolean result = false; 
        if (packageName !=null && !"".equals(packageName))
        try {
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }
 
	private void refreshListView() {
		wallpaperModelList.remove(position);
		wallpaperItemAdapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onPause() {
		a_2.a(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		a_2.b(this);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the superclass call. It destroys the banner and drops the list and adapter
		// references.
		admobview.destroy();
		pushMessage=null;
		wallpaperModelList=null;
		wallpaperItemAdapter=null;
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
