/*
 * Runs a libGDX game as the ScreenNavigator that its screens report to. create() builds the asset
 * catalogs and the sound manager, shows a splash screen that loads them, and opens the save data.
 * When the splash reports "splash_finish", onEvent builds every menu screen, and after that, event
 * names, stage choices and back presses switch between those screens through changeScreen. The
 * menu-side screen fields stay null until that event. Share, more and buy requests, and every
 * screen change, go out through the static platformListener when one is set.
 */
package com.my.game.zuma;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.my.game.zuma.level.Level;
import com.my.game.zuma.shop.ShopProgress;
import com.my.game.zuma.screen.GameScreen;
import com.my.game.zuma.screen.HelpScreen;
import com.my.game.zuma.screen.LevelSelectScreen;
import com.my.game.zuma.screen.LoadScreen;
import com.my.game.zuma.screen.MainMenuScreen;
import com.my.game.zuma.screen.ModeSelectScreen;
import com.my.game.zuma.screen.PauseScreen;
import com.my.game.zuma.screen.ScreenNavigator;
import com.my.game.zuma.screen.ShopScreen;
import com.my.game.zuma.screen.SplashScreen;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.PlatformListener;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.SoundManager;

public final class ZumaGame extends Game implements ScreenNavigator {
	public static SoundManager soundManager;
	/**
	 * May be null, and each use in this class checks it first.
	 */
	public static PlatformListener platformListener = null;
	private SplashScreen resourceLoader;
	private MainMenuScreen menuScreen;
	private ModeSelectScreen modeSelectScreen;
	private HelpScreen helpScreen;
	private LoadScreen levelLoadScreen;
	private ShopScreen shopScreen;
	/**
	 * The two level-select screens differ only by the "story" or "challenge" key, which are the
	 * same names as the save arrays registered in create().
	 */
	private LevelSelectScreen challengeScreen;
	private LevelSelectScreen storyScreen;
	private AssetCatalog menuConfig;
	private AssetCatalog splashConfig;
	private AssetCatalog animationConfig;
	private boolean initializing = false;
	long timerDelay = 22L;
	boolean firstRender = true;
	private String channel;

	/**
	 * Marks the game as initializing until create() finishes setup.
	 */
	public ZumaGame(PlatformListener platformListener, String channel) {
		this.initializing = true;
		ZumaGame.platformListener = platformListener;
		this.channel = channel;
	}

	/**
	 * The catalogs must exist before the splash screen is given them, and splashConfig is also set
	 * as its loader. The save arrays are registered with 99 story slots, 99 challenge slots and 12
	 * shop slots, and ShopProgress reads the shop array only after it is registered.
	 */
	public void create() {
		menuConfig = new AssetCatalog("data/menu.cfg");
		splashConfig = new AssetCatalog("data/splash.cfg");
		animationConfig = new AssetCatalog("data/animation.cfg");
		soundManager = new SoundManager("data/audio/sound.cfg");

		resourceLoader = new SplashScreen(this);
		resourceLoader.addAsset(splashConfig);
		resourceLoader.addAsset(menuConfig);
		resourceLoader.addAsset(animationConfig);
		resourceLoader.addAsset(soundManager);
		resourceLoader.setLoader(splashConfig);
		setScreen(resourceLoader);
		SaveData.getInstance().load(channel);
		SaveData.getInstance().registerArray("story", 99);
		SaveData.getInstance().registerArray("challenge", 99);
		SaveData.getInstance().registerArray("shop", 12);
		ShopProgress.load(SaveData.getInstance().getArray("shop"));
		this.initializing = false;
	}

	public void dispose() {
		ZumaGame.soundManager.dispose();
		this.menuConfig.dispose();
		this.splashConfig.dispose();
		this.animationConfig.dispose();
	}

	/**
	 * Clears the screen to opaque black on each frame, then hands the frame delta to the current
	 * screen, which create() has already set.
	 */
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		getScreen().render(Gdx.graphics.getDeltaTime());
		this.firstRender = false;
	}

	/**
	 * Only the gameplay screen is paused and has its music stopped; resume() likewise resumes only
	 * a GameScreen and does not restart the music.
	 */
	@Override
	public void pause() {
		if (getScreen() instanceof GameScreen) {
			getScreen().pause();
			ZumaGame.soundManager.stopMusic();
		}
	}

	public void resume() {
		if (getScreen() instanceof GameScreen) {
			getScreen().resume();
		}
	}

	/**
	 * The listener is notified on every call, even when the target is the current screen, but
	 * setScreen, with its hide and show calls, runs only when the target differs.
	 */
	private void changeScreen(Screen screen) {
		if (platformListener != null) {
			platformListener.onScreenChanged();
		}
		if (!getScreen().equals(screen)) {
			setScreen(screen);
		}
	}

	/**
	 * Event names not listed here, including "mode_level", change nothing.
	 */
	@Override
	public void onEvent(String eventName) {
		if (eventName.equals("splash_finish")) {
			menuScreen = new MainMenuScreen(this, menuConfig, animationConfig);
			modeSelectScreen = new ModeSelectScreen(this, menuConfig);
			levelLoadScreen = new LoadScreen(this, menuConfig, animationConfig);
			shopScreen = new ShopScreen(this, menuConfig, "shop");
			shopScreen.buildItems();
			helpScreen = new HelpScreen(this, menuConfig);
			storyScreen = new LevelSelectScreen(this, menuConfig, "story");
			challengeScreen = new LevelSelectScreen(this, menuConfig, "challenge");
			// Both level grids and the shop items are built before the menu appears.
			challengeScreen.buildLevelGrid();
			storyScreen.buildLevelGrid();
			changeScreen(menuScreen);
		} else if (eventName.equals("mode_level")) {
			// nothing to do for this event
		} else if (eventName.equals("load_finish")) {
			changeScreen(levelLoadScreen.getGameScreen());
		} else if (eventName.equals("over_menu")) {
			changeScreen(menuScreen);
		} else if (eventName.equals("show_shop")) {
			changeScreen(shopScreen);
		} else if (eventName.equals("re_menu")) {
			changeScreen(menuScreen);
		} else if (eventName.equals("show_help")) {
			changeScreen(helpScreen);
		} else if (eventName.equals("show_share")) {
			if (platformListener != null) {
				platformListener.onShare();
			}
		} else if (eventName.equals("show_more")) {
			if (platformListener != null) {
				platformListener.onMore();
			}
		} else if (eventName.equals("show_shop_buy")) {
			if (platformListener != null) {
				platformListener.onShopBuy();
			}
		}
	}

	/**
	 * Back does nothing on the main menu or on screens not listed here; on the game screen it
	 * pauses in place instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		if (getScreen() instanceof MainMenuScreen) {
			// already on the main menu: nothing to do
		} else if (getScreen() instanceof LevelSelectScreen) {
			changeScreen(menuScreen);
		} else if (getScreen() instanceof GameScreen) {
			getScreen().pause();
		} else if (getScreen() instanceof ModeSelectScreen) {
			changeScreen(menuScreen);
		} else if (getScreen() instanceof PauseScreen) {
			// Returns to the game screen held by the load screen and resumes it only after the
			// switch.
			changeScreen(levelLoadScreen.getGameScreen());
			levelLoadScreen.getGameScreen().resume();
		} else if (getScreen() instanceof HelpScreen) {
			changeScreen(menuScreen);
		}
	}

	/**
	 * For "story" and "challenge", the load screen gets stageNo as its difficulty and the
	 * stage1.cfg file in the folder that Level.stageFolder picks for that number. Any source other
	 * than these and "main_hide" is ignored.
	 */
	@Override
	public void onStageEvent(String source, int stageNo) {
		if (source.equals("main_hide")) {
			changeScreen(modeSelectScreen);
		} else if (source.equals("challenge")) {
			levelLoadScreen.setDifficulty(stageNo);
			levelLoadScreen.setCurrentScreen(new AssetCatalog("data/stage" + Level.stageFolder(stageNo) + "/stage1.cfg"), "challenge");
			changeScreen(levelLoadScreen);
		} else if (source.equals("story")) {
			levelLoadScreen.setDifficulty(stageNo);
			levelLoadScreen.setCurrentScreen(new AssetCatalog("data/stage" + Level.stageFolder(stageNo) + "/stage1.cfg"), "story");
			changeScreen(levelLoadScreen);
		}
	}

	/**
	 * Does the same setup as a story or challenge stage event, but passes any source string
	 * through and sets the catalog before the difficulty.
	 */
	@Override
	public void onStageLoad(String source, int stageNo) {
		levelLoadScreen.setCurrentScreen(new AssetCatalog("data/stage" + Level.stageFolder(stageNo) + "/stage1.cfg"), source);
		levelLoadScreen.setDifficulty(stageNo);
		changeScreen(levelLoadScreen);
	}

	public boolean isMenuShowing() {
		return getScreen() instanceof MainMenuScreen;
	}
}
