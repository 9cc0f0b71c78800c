/*
 * Activity that replaces the plain back-button exit with a recommendation dialog. Each back press
 * rebuilds the list of promoted apps whose packages are not recorded as installed. If that list is
 * empty the app exits normally; otherwise DownloadService is started and a CommonEndDialog shows
 * the list. The dialog's callbacks quit, stay, open CommonListActivity, or pass back an id and a
 * model. downloadAPK uses them to open the store page, or to offer or start a server download.
 */
package com.bramerel.commsdk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bramerel.commsdk.model.ApplicationMsg;
import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.service.DownloadService;
import com.bramerel.commsdk.util.Const;
import com.bramerel.commsdk.util.ManagetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最完整的处理离开App的封装推荐
 */

public class ExampleEndActivity extends Activity {

	private PushModel pushModel;  //内容
	private CommonPre preferences;
	private List<PushModel> pushList = new ArrayList<PushModel>();
	/**
	 * Set in onDown before downloadAPK runs. It is the id handed to DownloadService.downNewFile,
	 * also from netutralListener.
	 */
	private int notifyction_id;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences=CommonPre.getInstance(this);
		initData();
	}
	
	private void initData(){
		// Cleared first, so repeated calls from showEndDialog do not add duplicates.
		pushList.clear(); //清空list集合
		//取出全部数据对象
		ApplicationMsg pushMessage = preferences.getPushMessage();
		
		// A null push message leaves the list empty, so back exits without a dialog.
		if(pushMessage!=null){
			//推荐App的集合，包含包名
			List<PushModel> pushModelList = pushMessage.getWallpaperModelList();
			//App包名集
			List<String> installedList = preferences.getInstalledList(); //获取客户应用
			
			for(int i= 0; i < pushModelList.size(); i ++){   //来过滤已经安装的应用
				if(!installedList.contains(pushModelList.get(i).getWallpaperPackageName()))
					pushList.add(pushModelList.get(i));
			}
		}
	}

	/**
	 * 展示一个下载列表
	 */
	protected void showEndDialog() {
		initData();
		//所有App已经安装，不显示弹框，直接退出
		if(pushList.size()==0){
			// Calls the superclass directly, because the overridden onBackPressed would lead
			// straight back into this method.
			super.onBackPressed();
		}else{
			startService(new Intent(this, DownloadService.class));//有没安装的，开启服务
			//编写了一个自定义弹框
			final CommonEndDialog dialog = new CommonEndDialog(this,pushList);  //把没安装的应用放进去
			dialog.setOnClickListener(new CommonEndDialogListener() {  //设置点击函数回调
				
				@Override
				public void onYesClick() {   //退出
					dialog.dismiss();
					
					finish();
				}
				
				@Override
				public void onNoClick() {  //不退出
					dialog.dismiss();
				}
				
				@Override
				public void onMoreClick() {  //更多
					// Opens the full list with the fromRuiEnd extra set, and the dialog is not
					// dismissed.
					Intent intent = new Intent(ExampleEndActivity.this, CommonListActivity.class);
					intent.putExtra("fromRuiEnd", true);
					startActivity(intent);
				}

				@Override
				public void onDown(int notifyction_id, PushModel pushModel) { //从dialog带回来的id和实体
					// Both values are stored before downloadAPK runs, because downloadAPK and
					// netutralListener read notifyction_id.
					ExampleEndActivity.this.notifyction_id = notifyction_id;
					ExampleEndActivity.this.pushModel = pushModel;
					downloadAPK(pushModel);   //进行下载
				}
			});
			dialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		showEndDialog();
	}

	private void downloadAPK(final PushModel wallpaperModel) {
		try {
			if(checkAPP("com.android.vending")){
				DownloadService.downGooglePlayFile(this, "market://details?id="+wallpaperModel.getWallpaperPackageName());
			}else{
				// The same gates as the list screen: server flag on, non-empty URL and no running
				// download.
				if(Const.isDownOnServer&&!TextUtils.isEmpty(wallpaperModel.getWallpaperServerDownloadURL())&&DownloadService.download.size()==0){
					if(ManagetUtil.findFiles(Const.DOWNLOAD_PATH, ""+wallpaperModel.getWallpaperPackageName()+".apk")){
						// The dialog is shown directly and not kept in a field.
						ManagetUtil.createNormalDialog(ExampleEndActivity.this, "", "The application has been downloaded!", "Cancle", new cancelListener(), "Download it again!", new netutralListener(wallpaperModel), "Install", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ManagetUtil.installedAPK(ExampleEndActivity.this, ""+wallpaperModel.getWallpaperPackageName()+".apk");
							}
						}).show();
					}else{
						DownloadService.downNewFile(notifyction_id,wallpaperModel);
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "Download fails, please check back later!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	class cancelListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	class netutralListener implements DialogInterface.OnClickListener {
		PushModel pushModel;
		public netutralListener(PushModel pushModel) {
			this.pushModel = pushModel;
		}
		public void onClick(DialogInterface dialog, int which) {
			DownloadService.downNewFile(notifyction_id,pushModel);
		}
	}

	/**
	 * True only when PackageManager resolves the package, uninstalled-flagged ones included. A
	 * null or empty name gives false.
	 */
	public boolean checkAPP(String packageName) { //判断有没GooglePlayApp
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
