package com.my.ui.core.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidRuntime;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The layout and grid rules the screens rest on, on an 800x480 screen whose pixels are world units.
 */
@RunWith(RobolectricTestRunner.class)
public class UiToolkitTest {
	private AssetCatalog catalog;
	private OrthographicCamera camera;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		// The Gdx statics are set before the catalog is built, since libGDX code reaches files, GL
		// and graphics through them.
		GdxNativesLoader.load();
		Gdx.app = new AndroidRuntime();
		Gdx.files = new HeadlessFiles();
		Gdx.gl = Gdx.gl20 = new AndroidGL20();
		// Fixes the screen at 800x480, matching the camera below, so one screen pixel is one world
		// unit.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		catalog = new AssetCatalog("data/splash.cfg");
		catalog.finishLoading();
		catalog.loadAssets();
		camera = new OrthographicCamera(800, 480);
		// Centred at (400, 240), the view spans 0..800 by 0..480.
		camera.position.set(400, 240, 0);
		camera.update();
	}

	private UiScreen layout(String name) {
		UiScreen ui = new UiScreen("data/screen/lt/" + name + ".lt", camera, catalog);
		ui.load();
		// Each visited widget's name goes into events; JUnit makes a fresh instance per test, so
		// the list starts empty.
		ui.setVisitor(widget -> events.add(widget.getName()));
		return ui;
	}

	private static void press(com.badlogic.gdx.InputProcessor input, float x, float y) {
		// Touch input counts y from the top, so world y is flipped: world y 174 is sent as screen
		// y 306.
		input.touchDown((int) x, (int) (480 - y), 0, 0);
	}

	private static void release(com.badlogic.gdx.InputProcessor input, float x, float y) {
		input.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	private static void tap(com.badlogic.gdx.InputProcessor input, float x, float y) {
		press(input, x, y);
		release(input, x, y);
	}

	@Test
	public void layoutWidgetsTakeTapsAndToggleLinkedOnes() {
		UiScreen ui = layout("pause_screen");
		// layers keep file order; base, display and drawn positions come from the line
		ArrayList<String> names = new ArrayList<String>();
		for (Widget w : ui.getLayer(1)) names.add(w.getName());
		assertEquals("[resume, restart, menu, music, sound]", names.toString());
		Widget menu = ui.findWidget("menu");
		assertEquals(320, menu.getX(), 0);
		assertEquals(320, menu.getCurrentX(), 0);
		// Bounds run from (320, 150) to (480, 198), so the tap at (400, 174) falls inside.
		assertEquals(new Rectangle(320, 150, 160, 48), menu.getBounds());
		assertNull(ui.findWidget("nothing"));

		// the topmost widget under the touch is visited, not the panel below it
		tap(ui, 400, 174);
		assertEquals("[menu]", events.toString());
		// a touch ending off the widget visits nothing
		press(ui, 400, 174);
		release(ui, 700, 20);
		// These are raw screen coordinates; with no widget there, touchDown returns false and does
		// not consume the touch.
		assertFalse(ui.touchDown(700, 460, 0, 0));
		assertEquals("[menu]", events.toString());

		// a linked widget swaps with its parent image on each tap, before the visitor runs
		Widget music = ui.findWidget("music");
		music.link();
		ui.setVisitor(widget -> events.add(widget.getName() + "=" + widget.isVisible()));
		tap(ui, 290, 110);
		assertFalse(music.isVisible());
		assertTrue(music.parent.isVisible());
		tap(ui, 290, 110);
		assertTrue(music.isVisible());
		assertFalse(music.parent.isVisible());
		assertEquals("[menu, music=false, music=true]", events.toString());
	}

	@Test
	public void pressedStateEventAndSlide() {
		UiScreen ui = layout("over_screen");
		// a widget with a parent shows it while held; others are tinted while held
		Widget back = ui.findWidget("back");
		press(ui, 270, 134);
		assertFalse(back.isVisible());
		assertTrue(back.parent.isVisible());
		release(ui, 270, 134);
		assertTrue(back.isVisible());
		Widget next = ui.findWidget("next1");
		press(ui, 530, 134);
		assertEquals(Color.DARK_GRAY, next.getColor());
		release(ui, 530, 134);
		assertEquals(Color.WHITE, next.getColor());
		assertEquals("[back, next1]", events.toString());

		// the event listener fires once, on the next update
		ui.setEventListener(code -> events.add("event"));
		ui.update(0.016f);
		ui.update(0.016f);
		assertEquals("[back, next1, event]", events.toString());

		// widgets tween with WidgetTweenAccessor through the layout's manager
		UiScreen main = layout("main_screen");
		Widget shop = main.findWidget("shop");
		shop.setCurrentY(shop.getDisplayY());
		assertEquals(-60, shop.getCurrentY(), 0);
		// The two updates total 0.3 s, longer than the 0.2 s tween, so y settles exactly at the
		// base 150.
		main.getTweenManager().add(aurelienribon.tweenengine.Tween.to(shop, 3, 0.2f).target(shop.getX(), shop.getY()));
		main.update(0.1f);
		main.update(0.2f);
		assertEquals(150, shop.getCurrentY(), 0);
	}

	/** A plain 100x50 cell. */
	static class Cell extends GridItem {
		@Override
		public Rectangle getBounds() {
			return new Rectangle(x, y, 100, 50);
		}

		@Override
		public void draw(SpriteBatch batch) {
		}
	}

	@Test
	public void gridPagesSelectsAndCloses() {
		final List<Object> picked = new ArrayList<Object>();
		GridLayout grid = new GridLayout(2, 1, 2, new GridListener() {
			@Override
			public void onItemSelected(GridItem item) {
				picked.add(item);
			}

			@Override
			public void onClose() {
				picked.add("close");
			}
		});
		grid.setBackgrounds(catalog.findSprite("ui", "back"), catalog.findSprite("ui", "back_p"));
		Cell[] cells = new Cell[4];
		for (int i = 0; i < 4; i++) {
			cells[i] = new Cell();
			grid.addItem(cells[i], i / 2, 0, i % 2, 16, 16);
		}
		// cells centred on their page, pages one screen apart
		assertEquals(292, cells[0].x, 0);
		assertEquals(215, cells[0].y, 0);
		assertEquals(408, cells[1].x, 0);
		assertEquals(1092, cells[2].x, 0);

		cells[0].unlocked = true;
		cells[3].enabled = true;
		// Cell 0 spans x 292..392 and cell 1 spans 408..508; cell 1 has neither flag set, so only
		// the first tap selects.
		tap(grid, 342, 240);
		tap(grid, 458, 240);
		assertEquals(1, picked.size());
		assertSame(cells[0], picked.get(0));

		// a drag past a fifth of the page turns it; a short one springs back
		press(grid, 700, 240);
		// The 600 px drag exceeds 160 (a fifth of 800), so the camera moves to page 1 at 800 + 400
		// = 1200; the later 50 px drag stays short.
		grid.touchDragged(600, 240, 0);
		grid.touchDragged(100, 240, 0);
		release(grid, 100, 240);
		grid.update(1);
		assertEquals(1200, grid.camera.position.x, 0);
		press(grid, 300, 240);
		grid.touchDragged(350, 240, 0);
		release(grid, 350, 240);
		grid.update(1);
		assertEquals(1200, grid.camera.position.x, 0);
		// On page 1, screen x 458 is world x 1258, inside cell 3 at 1208..1308.
		tap(grid, 458, 240);
		assertSame(cells[3], picked.get(1));

		// the back button stays in the top-left corner of every page
		SpriteBatch batch = new SpriteBatch();
		// Drawn with the camera on page 1, so the back button is laid out on that page, not page
		// 0.
		batch.setProjectionMatrix(grid.camera.combined);
		batch.begin();
		grid.draw(batch);
		batch.end();
		tap(grid, 40, 440);
		assertEquals("close", picked.get(2));
	}
}
