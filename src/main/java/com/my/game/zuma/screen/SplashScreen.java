package com.my.game.zuma.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.FontAssetManager;
import com.my.ui.core.tool.UiLayout;
import com.my.ui.core.tool.Widget;

import java.util.ArrayList;

/**
 * Splash screen. It keeps stepping the queued asset managers while showing the splash layout, and
 * signals the navigator once all of them report done.
 */
public final class SplashScreen implements Screen {
	private AssetCatalog loader;
	private UiLayout splashUi;
	private ArrayList<FontAssetManager> assets = new ArrayList<FontAssetManager>();
	private boolean allLoaded = false;
	private ScreenNavigator navigator;

	public SplashScreen(ScreenNavigator navigator) {
		this.navigator = navigator;
	}

	public void addAsset(FontAssetManager addition) {
		assets.add(addition);
	}

	@Override
	public void render(float delta) {
		//每次渲染都会检查是否加载完毕
		for (AssetManager addition : assets) {
			if (addition.c() < 1.0f) {
				addition.a();
				allLoaded = false;
				break;
			}
			// If assets is empty, allLoaded is never set, so the screen never finishes.
			allLoaded = true;
		}

		//建立后台显示
		if (loader.c() < 1.0f || splashUi != null) {
		}
		else {
			loader.a();
			loader.loadAssets();

			splashUi = new UiLayout("data/screen/lt/splash_screen.lt",
					CameraManager.getInstance().getLandscapeCamera(),
					loader);
			splashUi.build();

			Widget title = splashUi.findWidget("title");
			// The title is centred on a screen 800 units wide.
			float titleX = (800.0F - title.getWidth()) / 2;
			title.setCurrentX(titleX);
		}

		if (splashUi != null) {
			//更新界面
			splashUi.render(delta);
		}

		if (allLoaded) {
			for (FontAssetManager addition : assets) {
				addition.loadAssets();
			}
			if (splashUi != null) splashUi.dispose();
			// The splash loader is disposed before the navigator is told to move on. After
			// splash_finish is sent, this screen is not expected to render again.
			loader.dispose();
			navigator.onEvent("splash_finish");
		}
	}

	@Override
	public void a() {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void d() {
	}

	public void setLoader(AssetCatalog loader) {
		this.loader = loader;
	}
}
