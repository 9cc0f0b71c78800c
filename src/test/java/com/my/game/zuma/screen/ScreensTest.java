/*
 * Drives the game's screens from the activity's start: the splash, the main menu and its buttons,
 * the mode screen, the paged level grid, the loading screen, help, the shop and the in-game
 * overlays. Taps and drags are built as Android MotionEvents on the game view, in 800x480 layout
 * coordinates projected to screen pixels, and each is followed by frames on the main looper. Most
 * steps wait with until() for a screen change or for the input processor and tweens to settle,
 * because screens animate in before they take touches.
 */
package com.my.game.zuma.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.my.game.zuma.ZumaGame;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.GridLayout;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.welnovel.game.maya1.TestSteps;
import com.welnovel.game.maya1.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screens, run from MainActivity's start: frames on the main looper, touches on the
 * game's view in screen pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestSteps {
	/**
	 * Waits for the menu's entry animation as well, so the first tap of each test is not lost.
	 */
	@Before
	public void start() throws ReflectiveOperationException {
		startGame();
		until(() -> game.getScreen() instanceof MainMenuScreen);
		menuReady();
	}

	// the splash loads every catalog and sound, then the main menu shows
	@Test
	public void splashLoadsEverythingThenShowsMenu() {
		assertTrue(ZumaGame.soundManager.isFinished());
		assertEquals(1f, ZumaGame.soundManager.getProgress(), 0f);
		// Only checks that playing a sound after loading does not throw.
		ZumaGame.soundManager.playSound(20);
		MainMenuScreen menu = (MainMenuScreen) game.getScreen();
		assertNotNull(menu.uiLayout.findWidget("start1"));
		assertSame(menu.uiLayout, Gdx.input.getInputProcessor());
	}

	// toggles keep and show their saved state; each button does what ZumaGame does with it
	@Test
	public void mainMenuButtons() {
		MainMenuScreen menu = (MainMenuScreen) game.getScreen();
		tap(menu.uiLayout.findWidget("music"));
		tap(menu.uiLayout.findWidget("sound"));
		assertFalse(SaveData.getInstance().musicOn);
		assertFalse(SaveData.getInstance().soundOn);
		// The toggles are stored both in SaveData and in the libGDX preferences, so both are read
		// back.
		assertFalse(Gdx.app.getPreferences("com.welnovel.game.maya1").getBoolean("music", true));
		assertFalse(Gdx.app.getPreferences("com.welnovel.game.maya1").getBoolean("sound", true));

		tap(menu.uiLayout.findWidget("share"));
		assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
		tap(menu.uiLayout.findWidget("more1"));
		assertEquals("market://search?q=pub:Example+Publisher", shadowOf(activity).getNextStartedActivity().getDataString());

		tap(menu.uiLayout.findWidget("help"));
		assertTrue(game.getScreen() instanceof HelpScreen);
		// Music is switched back on while help is shown, and the menu must show the changed state
		// when it returns.
		SaveData.getInstance().setMusicOn(true);
		back();
		menuReady();
		// shown again, the toggles show the saved state
		assertTrue(menu.uiLayout.findWidget("music").isVisible());
		assertFalse(menu.uiLayout.findWidget("sound").isVisible());

		tap(menu.uiLayout.findWidget("shop"));
		assertTrue(game.getScreen() instanceof ShopScreen);
		// Leaves the shop through the event its close button would raise, not through a tap.
		game.onEvent("over_menu");
		menuReady();

		tap(menu.uiLayout.findWidget("start1"));
		// The menu stays on screen while its exit runs; only later does the mode screen replace
		// it.
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		until(() -> game.getScreen() instanceof ModeSelectScreen);
	}

	// story and challenge each slide in their grid over the shown background; Back returns to the menu
	@Test
	public void modeScreenOpensEachGrid() {
		// Each pass starts from the menu, since Back leads there.
		for (String mode : new String[] { "story", "challenge" }) {
			ModeSelectScreen modes = openModes();
			assertTrue(modes.uiScreen.findWidget("mode_bg").isVisible());
			LevelSelectScreen grid = openGrid(modes, mode);
			assertSame(get(modes, mode + "Screen"), grid);
			assertEquals(mode, get(grid, "levelKey"));
			back();
			assertTrue(game.getScreen() instanceof MainMenuScreen);
			menuReady();
		}
	}

	// 11 pages of 9 levels dragged page to page; locked levels ignore taps; close returns
	@Test
	public void levelGridPagesLocksAndClose() {
		// Only entries 0 and 1 of the story array are set, and the grid shows exactly those two
		// levels unlocked.
		SaveData.getInstance().setArrayValue("story", 0, 6000);
		SaveData.getInstance().setArrayValue("story", 1, 0);
		LevelSelectScreen grid = openGrid(openModes(), "story");
		GridLayout levels = (GridLayout) get(grid, "levelGrid");
		ArrayList<GridItem> items = levels.getItems();
		// 99 items are 11 pages of 9.
		assertEquals(99, items.size());
		assertTrue(items.get(0).unlocked);
		assertTrue(items.get(1).unlocked);
		assertFalse(items.get(2).unlocked);
		frames(16);
		// The stored value reaches the item only after a frame has run.
		assertEquals(6000, ((LevelItem) items.get(0)).stars);

		// A 600-unit drag moves the camera a whole 800-unit page, from 400 to 1200, so the grid
		// snaps to pages; dragging back returns it to 400.
		drag(700, 100);
		assertEquals(1200, levels.camera.position.x, 1);
		drag(100, 700);
		assertEquals(400, levels.camera.position.x, 1);

		tap(levels.camera, items.get(2).getTouchBounds());
		// Tapping a locked level neither changes the screen nor moves the input off the grid.
		assertTrue(game.getScreen() instanceof ModeSelectScreen);
		assertSame(grid, Gdx.input.getInputProcessor());

		// the close button in the top-left corner
		tap(levels.camera, new Rectangle(10, 422, 64, 48));
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	// an open level loads; the five dots follow the stage catalog's progress; the game shows
	@Test
	public void levelTapLoadsStageThenGame() {
		// Setting entry 1 opens the second challenge level, which loads with difficulty 2.
		SaveData.getInstance().setArrayValue("challenge", 1, 0);
		LevelSelectScreen grid = openGrid(openModes(), "challenge");
		GridLayout levels = (GridLayout) get(grid, "levelGrid");
		tap(levels.camera, levels.getItems().get(1).getTouchBounds());
		assertTrue(game.getScreen() instanceof LoadScreen);
		LoadScreen load = (LoadScreen) game.getScreen();
		assertEquals(2, get(load, "difficulty"));
		assertEquals("challenge", get(load, "levelKey"));
		UiScreen dots = (UiScreen) get(load, "loadUi");
		com.my.ui.core.tool.AssetCatalog stage = (com.my.ui.core.tool.AssetCatalog) get(load, "currentScreen");
		// The frame cap keeps a stuck load from hanging the test; the assert after the loop fails
		// in that case.
		for (int f = 0; f < 5000 && game.getScreen() == load; f++) {
			// The cast applies to the product: progress 0 gives 0 (first dot lit), 0.5 gives 2
			// (three dots), 1.0 gives 5, which is below 6 and lights all five.
			int lit = (int) (stage.getProgress() * 5) % 6;
			for (int i = 0; i < 5; i++) {
				assertEquals(i <= lit, dots.getLayer(2).get(i).isVisible());
			}
			frames(16);
		}
		assertTrue(game.getScreen() instanceof GameScreen);
		assertSame(load.getGameScreen(), game.getScreen());
	}

	// help's back returns to the menu through the layout's event
	@Test
	public void helpBackReturnsToMenu() {
		tap(((MainMenuScreen) game.getScreen()).uiLayout.findWidget("help"));
		HelpScreen help = (HelpScreen) game.getScreen();
		tap(help.uiLayout.findWidget("back"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	// buying raises the level, spends and keeps the gold; too little gold or level 5 buy nothing
	@Test
	public void shopBuysUpgrades() {
		SaveData data = SaveData.getInstance();
		// Brings gold to exactly 6000, as the label check below confirms.
		data.addGold(6000 - data.getGold());
		SaveData.getInstance().setArrayValue("shop", 1, 5);
		tap(((MainMenuScreen) game.getScreen()).uiLayout.findWidget("shop"));
		ShopScreen shop = (ShopScreen) game.getScreen();
		GridLayout grid = (GridLayout) get(shop, "shopGrid");
		ArrayList<GridItem> items = grid.getItems();
		assertEquals(12, items.size());
		// The first six items fit on the 800-wide first page; the seventh starts the next page.
		assertTrue(items.get(5).getBounds().x < 800 && items.get(6).getBounds().x >= 800);
		frames(16);
		assertEquals("6000", get(((UiScreen) get(shop, "uiScreen")).findWidget("gold_lable"), "text"));

		tap(grid.camera, items.get(0).getTouchBounds());
		assertEquals(1, data.getArray("shop")[0]);
		// The first level costs 5000 here: 6000 minus 5000 leaves 1000, saved to the preferences
		// too.
		assertEquals(1000, data.getGold());
		assertEquals(1000, Gdx.app.getPreferences("com.welnovel.game.maya1").getInteger("gold"));
		// The shop levels are saved comma-separated, item 0 first, then item 1 at its cap of 5.
		assertTrue(Gdx.app.getPreferences("com.welnovel.game.maya1").getString("shop").startsWith("1,5,"));
		assertEquals(1, items.get(0).progress);

		// 10000 for the second level: too little gold
		tap(grid.camera, items.get(0).getTouchBounds());
		assertEquals(1, data.getArray("shop")[0]);
		assertEquals(1000, data.getGold());
		// level 5 is the cap
		data.addGold(100000);
		tap(grid.camera, items.get(1).getTouchBounds());
		assertEquals(5, data.getArray("shop")[1]);
		// Nothing is spent at the cap: 1000 plus the 100000 added stays 101000.
		assertEquals(101000, data.getGold());

		tap(((UiScreen) get(shop, "uiScreen")).findWidget("get_gold"));
		assertEquals("Open soon.", ShadowToast.getTextOfLatestToast());
		tap(grid.camera, new Rectangle(10, 422, 64, 48));
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	// the pause overlay (button and Back) and the result overlays reach the game
	@Test
	public void overlaysReachTheGame() {
		// Reuses the level-tap test to reach the game screen of challenge level 2.
		levelTapLoadsStageThenGame();
		GameScreen play = (GameScreen) game.getScreen();
		PauseScreen pause = (PauseScreen) get(play, "pauseScreen");
		UiScreen pauseUi = (UiScreen) get(pause, "uiLayout");
		InputProcessor playInput = Gdx.input.getInputProcessor();

		// The same point GamePlayTest taps to pause.
		tap(763, 445);
		assertSame(pauseUi, Gdx.input.getInputProcessor());
		tap(pauseUi.findWidget("music"));
		tap(pauseUi.findWidget("sound"));
		assertFalse(SaveData.getInstance().musicOn);
		assertFalse(SaveData.getInstance().soundOn);
		tap(pauseUi.findWidget("resume"));
		assertSame(playInput, Gdx.input.getInputProcessor());

		// Back opens the same pause overlay the button does.
		back();
		assertSame(pauseUi, Gdx.input.getInputProcessor());
		tap(pauseUi.findWidget("restart"));
		assertSame(play, game.getScreen());
		assertSame(playInput, Gdx.input.getInputProcessor());

		back();
		tap(pauseUi.findWidget("menu"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		// The event shows the game screen again, so the overlays below act on play and its input.
		game.onEvent("load_finish");
		GameOverScreen over = (GameOverScreen) get(play, "gameOverScreen");
		over.show();
		tap(((UiScreen) get(over, "screenLoader")).findWidget("restart1"));
		assertSame(playInput, Gdx.input.getInputProcessor());
		over.show();
		tap(((UiScreen) get(over, "screenLoader")).findWidget("back"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		game.onEvent("load_finish");
		PassScreen pass = (PassScreen) get(play, "passScreen");
		// The pass overlay is given a stage index before it is shown.
		pass.setStageIndex(1);
		pass.show();
		tap(((UiScreen) get(pass, "screenLoader")).findWidget("back"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	private ModeSelectScreen openModes() {
		tap(((MainMenuScreen) game.getScreen()).uiLayout.findWidget("start1"));
		until(() -> game.getScreen() instanceof ModeSelectScreen);
		ModeSelectScreen modes = (ModeSelectScreen) game.getScreen();
		// The mode screen takes touches only once it holds the input and its tweens have ended.
		until(() -> Gdx.input.getInputProcessor() == modes.uiScreen && modes.uiScreen.getTweenManager().size() == 0);
		return modes;
	}

	private LevelSelectScreen openGrid(ModeSelectScreen modes, String mode) {
		tap(modes.uiScreen.findWidget(mode));
		until(() -> Gdx.input.getInputProcessor() instanceof LevelSelectScreen);
		// The grid screen itself becomes the input processor, which is how the opened grid is
		// found.
		return (LevelSelectScreen) Gdx.input.getInputProcessor();
	}

	/** Waits for the menu's entry animation to end with the input on the menu. */
	private void menuReady() {
		UiScreen menu = ((MainMenuScreen) game.getScreen()).uiLayout;
		until(() -> Gdx.input.getInputProcessor() == menu && menu.getTweenManager().size() == 0);
	}

	private void back() {
		// Back is sent through the activity as Android delivers it, then one frame lets the game
		// react.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(16);
	}

	/** A tap on the middle of the widget, on the 800x480 screen the layouts share. */
	private void tap(Widget widget) {
		Rectangle r = widget.getBounds();
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	private void tap(float x, float y) {
		// A fixed 800x480 camera centred on the screen maps layout coordinates to pixels for
		// widgets that are not in a scrolled grid.
		OrthographicCamera screen = new OrthographicCamera(800, 480);
		screen.position.set(400, 240, 0);
		screen.update();
		tap(screen, new Rectangle(x, y, 0, 0));
	}

	private void tap(OrthographicCamera camera, Rectangle r) {
		// Grid items must go through the grid's own camera, since it scrolls between pages.
		com.badlogic.gdx.math.Vector3 p = camera.project(new com.badlogic.gdx.math.Vector3(r.x + r.width / 2, r.y + r.height / 2, 0));
		// Screen rows count from the top, hence the flip.
		int x = Math.round(p.x), y = Gdx.graphics.getHeight() - 1 - Math.round(p.y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(16);
	}

	/** A drag across the screen from one x to another, in 800-wide screen units. */
	private void drag(int fromX, int toX) {
		int w = Gdx.graphics.getWidth(), y = Gdx.graphics.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, fromX * w / 800, y);
		// Integer steps: drag(700, 100) on an 800-wide screen goes down at 700, moves to 400 and
		// 100, and lifts at 100; the midpoint is divided before scaling.
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2 * w / 800, y);
		touch(MotionEvent.ACTION_MOVE, toX * w / 800, y);
		touch(MotionEvent.ACTION_UP, toX * w / 800, y);
		// A long run of frames lets the grid finish settling onto a page.
		frames(1000);
	}

	private void touch(int action, int x, int y) {
		// The game's view is the first child of this layout; events go to it as Android would send
		// them.
		ViewGroup lay = activity.findViewById(R.id.gameviewLay);
		lay.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
