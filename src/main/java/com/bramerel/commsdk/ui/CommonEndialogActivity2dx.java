/*
 * Abstract base activity on GoogleGameActivity2dx that routes leaving the screen through a
 * CommonFullScreenExitDialog2dx. onCreate starts analytics and CommonSDK, then calls setView, then
 * wraps the view from getParentView in the exit dialog and listens to it. A back press reaches the
 * normal handling only when the dialog does not show its ad.
 */
package com.bramerel.commsdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.example.games.basegameutils.GoogleGameActivity2dx;
import com.google.example.games.basegameutils.TpUmUnits;
import com.umeng.a.a_2;

/**
 * 全屏广告结束界面基类
 */
public abstract class CommonEndialogActivity2dx extends GoogleGameActivity2dx implements
        CommonFullScreenExitDialog2dx.FullScreenExitOnClickListen {

    /**
     * Bound to the looper of the thread that constructs the activity; 0x111 is the only code
     * handled.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x111:
                    CommonEndialogActivity2dx.this.onBackPressed();
            }
        }

        ;
    };

    /**
     * 设置布局
     */
    public abstract void setView();

    private CommonFullScreenExitDialog2dx fullScreenExitDialog;

    /**
     * 获取全屏广告布局的View
     */
    public abstract View getParentView();

    @Override
    public void exit() {
        // The dialog's exit request is queued as message 0x111, so onBackPressed runs later
        // through the handler instead of inside the dialog callback.
        handler.sendEmptyMessage(0x111);
    }

    @Override
    public void onBackPressed() {
        // fullScreenExitDialog must already be built by onCreate; when showFullExitAd returns
        // true, the back press stops here.
        if (!fullScreenExitDialog.showFullExitAd()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TpUmUnits.initAnalytics(getApplicationContext());
        CommonSDK.getRuiyouSDK(this).onStart();
        isfirstrun = true;
        // The subclass's layout is set first, so getParentView can hand the dialog a view from it.
        setView();
        fullScreenExitDialog = new CommonFullScreenExitDialog2dx(this, getParentView());
        fullScreenExitDialog.setFullScreenExitOnClickListen(this);
    }

    /**
     * 调用之前判断
     */
    public boolean isFullExitExit() {
        // False before onCreate and whenever the dialog is hidden.
        if (fullScreenExitDialog != null && fullScreenExitDialog.isShowing()) {
            return true;
        }
        return false;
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


    /**
     * 是否第一次进入
     */
    private boolean isfirstrun = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Cleared on the first focus gain after onCreate set it.
        if (hasFocus && isfirstrun) {
            isfirstrun = false;
        }
    }


}
