/*
 * Loading screen that, each frame, advances the first unfinished extra asset manager and builds
 * the splash layout once the main catalog reports full progress. When loading completes, it loads
 * every extra manager's assets, disposes the splash UI and the catalog, and raises splash_finish.
 * setLoader must be called before the first render.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.FontAssetManager;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;

import java.util.ArrayList;

public final class SplashScreen implements Screen {
	private AssetCatalog loader;
	private UiScreen splashUi;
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
		allLoaded = true;
		// Only one unfinished manager is updated per frame; allLoaded stays true only when all of
		// them report full progress, and is also true for an empty list.
		for (AssetManager addition : assets) {
			if (addition.getProgress() < 1.0f) {
				addition.update();
				allLoaded = false;
				break;
			}
		}

		//建立后台显示
		if (loader.getProgress() < 1.0f || splashUi != null) {
		}
		else {
			// Runs once, because splashUi is non-null afterwards.
			loader.update();
			loader.loadAssets();

			splashUi = new UiScreen("data/screen/lt/splash_screen.lt",
					CameraManager.getInstance().getLandscapeCamera(),
					loader);
			splashUi.load();

			Widget title = splashUi.findWidget("title");
			// Centres the title on an 800-wide screen: a 300-wide title gets x = 250.
			float titleX = (800.0F - title.getWidth()) / 2;
			title.setCurrentX(titleX);
		}

		if (splashUi != null) {
			//更新界面
			splashUi.update(delta);
		}

		if (allLoaded) {
			for (FontAssetManager addition : assets) {
				addition.loadAssets();
			}
			if (splashUi != null) splashUi.dispose();
			loader.dispose();
			navigator.onEvent("splash_finish");
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void dispose() {}

	public void setLoader(AssetCatalog loader) {
		this.loader = loader;
	}
}
