/*
 * Hosts the Zuma game view in a full-screen layout and manages banner, interstitial and Chartboost
 * ads around it. The game reaches the activity through GameUiListener callbacks. Each callback
 * only posts a message code to the handler field, which then toggles the banner, shows a toast,
 * starts a share or store intent, shows an interstitial or replays a back press. Start, stop,
 * destroy and back-press events are forwarded to the Chartboost instance created in onCreate.
 */
package com.welnovel.game.maya1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.AbInit;
import com.google.example.games.basegameutils.CbInit;
import com.my.game.zuma.ZumaGame;
import com.my.ui.core.tool.GameUiListener;
import com.bramerel.commsdk.ui.CommonEndialogActivity;

public class MainActivity extends CommonEndialogActivity implements GameUiListener{

    Chartboost chartboost;
	private ZumaGame game;
	
	/**
	 * Message codes read by the handler's switch. They must stay distinct because handleMessage
	 * picks its branch by msg.what alone.
	 */
	private final int showBannerWhat=1;
	private final int hideBannerWhat=0;
	private final int comingSoonWhat=2;
	private final int storyLockedWhat=3;
	private final int shareWhat=4;
	private final int marketWhat=5;
	private final int interstitialWhat=12;
	private final int backPressedWhat=88;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so these calls come ahead
		// of super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
		// Looks up mainLay after super.onCreate, so the layout holding it must already be in
		// place. The returned banner is kept for the show, hide and destroy paths.
		adView=AbInit.showBannerAd(this, findViewById(R.id.mainLay));
		AbInit.loadInterstitialAd(this);
		chartboost=CbInit.startChartboost(this);
		// The Chartboost interstitial is shown at launch only when AbInit.interstitialEnabled is false.
		if(!AbInit.interstitialEnabled){
			chartboost.showInterstitial();
		}
	}
	
	

	@Override
	public void setView() {
		AndroidApplicationConfiguration aConfig=new AndroidApplicationConfiguration();
		aConfig.useAccelerometer = false;
		game=new ZumaGame(this, "com.welnovel.game.maya1");
		// Wraps the game in a view and inserts it into gameviewLay. setContentView must run first,
		// or the findViewById lookup returns null.
		View gameView=initializeForView(game, false);
		setContentView(R.layout.main);
		
		RelativeLayout lay=(RelativeLayout) findViewById(R.id.gameviewLay);
		lay.addView(gameView);
		
	}

	@Override
	public View getParentView() {
		return findViewById(R.id.mainLay);
	}

	@Override
	protected void onStart() {
		super.onStart();
		chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		chartboost.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adView!=null){
			adView.destroy();
		}
		chartboost.onDestroy(this);
	}

    @Override
    public void onBackPressed() {
        // Chartboost gets the first chance to consume the back press. The default activity
        // behaviour runs only when it returns false.
        if (chartboost.onBackPressed()){
            return;
        }else{
        	super.onBackPressed();
        }

    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// When the game menu is open and isFullExitExit is false, the back press is replayed
			// through the handler so that onBackPressed runs afterwards. The game is told about
			// the key in every case.
			if(game.isMenuShowing() && !isFullExitExit()){
				handler.sendEmptyMessage(backPressedWhat);
			}
			game.onBackPressed();
		}
		return false;
	}

	@Override
	public final void showAd() {
		handler.sendEmptyMessage(showBannerWhat);	
	}

	@Override
	public final void hideAd() {
		handler.sendEmptyMessage(hideBannerWhat);		
	}

	@Override
	public final void showComingSoon() {
		handler.sendEmptyMessage(comingSoonWhat);			
	}

	@Override
	public final void share() {
		handler.sendEmptyMessage(shareWhat);
	}

	@Override
	public final void openMarket() {
		handler.sendEmptyMessage(marketWhat);
	}

	@Override
	public void dismissFull() {
			
	}

	@Override
	public void exitFull() {
		// Finishes the activity and then ends the whole process.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final void showInterstitial() {
		handler.sendEmptyMessage(interstitialWhat);
	}
	
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. The UI callbacks above post to it so that view and intent work runs on
     * that thread.
     */
    protected Handler handler = new Handler(){
        @Override
        public final void handleMessage(Message msg) {
        	switch (msg.what) {
			case showBannerWhat:
				adView.setVisibility(View.VISIBLE);
				break;
			case hideBannerWhat:
				adView.setVisibility(View.GONE);
				break;
			case comingSoonWhat:
				Toast.makeText(MainActivity.this, "Open soon.", Toast.LENGTH_SHORT).show();
				break;
			case storyLockedWhat:
				Toast.makeText(MainActivity.this, "Please pass story mode first.", Toast.LENGTH_SHORT).show();
				break;
			case shareWhat:
		        Intent sendIntent = new Intent(Intent.ACTION_SEND);
		        sendIntent.setType("text/plain");
		        
		        sendIntent.putExtra(Intent.EXTRA_SUBJECT, 
		                        "Check out Marble-The Temple Of MAYAN.");
		        sendIntent.putExtra(Intent.EXTRA_TEXT, 
		                       Html.fromHtml("<a href='market://details?id=com.welnovel.game.maya1'>Marble-The Temple Of MAYAN</a>"));
		        startActivity(sendIntent);
				break;
			case marketWhat:
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Example+Publisher"));
	            startActivity(intent);
				
				break;
			case interstitialWhat:
				chartboost.showInterstitial();
				break;
			case backPressedWhat:
				onBackPressed();
				break;
			}
        }
    };
}
