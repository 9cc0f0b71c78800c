/*
 * Shop screen for twelve upgrades laid out in a GridLayout, with gold and jewel labels filled by
 * the layout listener and a sprite font that shows gold. The constructor loads the layout and puts
 * it first in an input multiplexer. buildItems must run next: it creates the grid, registers it as
 * the second processor and fills in item sprites and texts. show() then installs the multiplexer
 * and reloads levels and gold. A buy tap reads the item's saved level, charges the price from
 * priceTable, stores the new level, refreshes the items and gold, and saves the shop array.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.shop.ShopProgress;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.GridLayout;
import com.my.ui.core.tool.GridListener;
import com.my.ui.core.tool.LayoutListener;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

import java.util.ArrayList;

public final class ShopScreen implements InputProcessor, Screen, WidgetVisitor {
	private UiScreen uiScreen;
	private GridLayout shopGrid;

	private SpriteFont goldFont;
	private SpriteBatch spriteBatch;
	private InputMultiplexer inputMultiplexer;
	private AssetCatalog loader;

	private ScreenNavigator navigator;

	private int screenWidth = 800;
	private int screenHeight = 480;

	/**
	 * Passed as the cell size for each addItem call.
	 */
	private int cellWidth = 16;
	private int cellHeight = 16;
	private String modeKey;
	private Camera camera;
	/**
	 * The layout listener writes these into the label widgets, the gold read from the save data
	 * each time.
	 */
	private int goldCount = 1;
	private int jewelCount = 2;

	public ShopScreen(ScreenNavigator navigator, AssetCatalog loader, String mode) {
		this.navigator = navigator;
		this.spriteBatch = new SpriteBatch();
		this.inputMultiplexer = new InputMultiplexer();
		this.loader = loader;
		this.modeKey = mode;

		camera = CameraManager.getInstance().getPortraitCamera();
		uiScreen = new UiScreen("data/screen/lt/shop_screen.lt", camera, loader);
		// Labels are looked up by name and skipped when the layout has no such widget.
		uiScreen.setLayoutListener(new LayoutListener() {
			@Override
			public void onUpdate() {
				goldCount = SaveData.getInstance().getGold();
				Widget gold = uiScreen.findWidget("gold_lable");
				if (gold != null) {
					gold.setText(String.valueOf(goldCount));
				}
				Widget jewel = uiScreen.findWidget("jewel_lable");
				if (jewel != null) {
					jewel.setText(String.valueOf(jewelCount));
				}
			}
		});
		uiScreen.load();
		uiScreen.setVisitor(this);

		this.navigator = navigator;

		// Layout widgets come first in the multiplexer, then the grid, which is added in
		// buildItems. So buildItems must run before show() hands this multiplexer to the input
		// system.
		inputMultiplexer.addProcessor(uiScreen);
		goldFont = loader.getSpriteFont("ShopNumberFont");
		goldFont.setPosition(550.0F, 420.0F);
		goldFont.setSuffix(loader.findSprite("ShopScreen", "gold"), SpriteFont.FontShowType.LEFT);
	}

	public void buildItems() {
		// 2, 3 and 2 match the three nested loops below, giving 12 cells added in i, j, k order.
		shopGrid = new GridLayout(2, 3, 2,
				new GridListener() {

					@Override
					public void onItemSelected(GridItem item) {
						ShopItem shopItem = (ShopItem) item;

						// Items are numbered from 1, so index - 1 picks both the save slot and the
						// priceTable row.
						int level = shopItem.getIndex();
						int nextLevel = SaveData.getInstance().getArray("shop")[level - 1];
						// A negative saved value counts as level 0.
						if (nextLevel < 0) {
							nextLevel = 0;
						}

						// Example: item 3 at level 0 moves to level 1 and costs priceTable[2][0],
						// which is 1000; an item already at 5 is left alone and nothing is
						// charged.
						if (nextLevel < 5) {
							nextLevel++;
							// The new level, the sounds and the refresh happen only when spendGold
							// returns true; otherwise the tap has no effect.
							if (SaveData.getInstance().spendGold(priceTable[level - 1][nextLevel - 1])) {
								ZumaGame.soundManager.playSound(20);
								// 本地存档
								SaveData.getInstance().setArrayValue("shop", level - 1, nextLevel);
								ZumaGame.soundManager.playSound(18);

								refreshCounts();

								goldFont.setValueImmediate(SaveData.getInstance().getGold());

								// Saves the whole shop array after its save-data slot has been
								// updated.
								ShopProgress.save(SaveData.getInstance().getArray("shop"));

								if (level < 5 && nextLevel < 5) {
									// Stores the price just paid in the item's level field, only
									// for items 1 to 4 below the top level.
									shopItem.level = priceTable[level - 1][nextLevel - 1];
								}
							}
						}
					}

					@Override
					public void onClose() {
						navigator.onEvent("over_menu");
						ZumaGame.soundManager.playSound(18);
					}
				});
		inputMultiplexer.addProcessor(shopGrid);

		shopGrid.setBackgrounds(loader.findSprite("ShopScreen", "back1"), loader.findSprite("ShopScreen", "back2"));
		shopGrid.setPageTextures(loader.findSprite("LevelScreen", "page2"), loader.findSprite("LevelScreen", "page1"));

		shopGrid.setCountFont(loader.getSpriteFont("ShopNumberFont"));

		// ShopItem.draw reads these static fonts, so they must be set before the grid first
		// renders.
		ShopItem.titleFont = loader.getFont("Arial32Font");
		ShopItem.descriptionFont = loader.getFont("Arial32Font");
		ShopItem.countFont = loader.getFont("Arial32Font");

		String[][] items = {
				{ "All props", "All props to enhance 10%." },
				{ "All props Life", "All props life to enhance 10%." },
				{ "Deceleration", "Deceleration to enhance 10%." },
				{ "Pause", "Pause to enhance 10%." },
				{ "Back", "Back to enhance 10%." },
				{ "Color Ball", "Color Ball to enhance 10%." },
				{ "Arrow", "Arrow to enhance 10%." },
				{ "Lightning", "Lightning to enhance 10%." },
				{ "Bomb Ball", "Bomb Ball to enhance 10%." },
				{ "Ball Lightning", "Ball Lightning to enhance 10%." },
				{ "Aim", "Aim to enhance 10%." },
				{ "Gold", "Gold to enhance 10%." },
				{ "Gold", "Gold to enhance 10%." } };

		// 设置物品
		int itemIndex = 1;
		// refreshCounts walks the same order and reads getItems at itemIndex - 1, so item numbers
		// 1 to 12 line up with save slots, priceTable rows and the sprites shop1 to shop12.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				for (int k = 0; k < 2; k++) {
					ShopItem shopItem = new ShopItem(itemIndex);
					shopItem.background = loader.findSprite("ShopScreen", "item");
					shopItem.button = loader.findSprite("ShopScreen", "button");
					shopItem.progressLight = loader.findSprite("ShopScreen", "progress_light");
					shopItem.frame = loader.findSprite("ShopScreen", "shop" + itemIndex);
					shopGrid.addItem(shopItem, i, j, k, cellWidth, cellHeight);
					shopItem.enabled = true;
					shopItem.setIndex(itemIndex);
					shopItem.title = items[itemIndex - 1][0];
					shopItem.description = items[itemIndex - 1][1];

					itemIndex++;
				}
			}
		}

		shopGrid.autoScroll = false;

		refreshCounts();
	}

	public void refreshCounts() {
		// Progress values come from the save array under modeKey, one entry per item, and entry
		// n-1 goes to the n-th grid item.
		int[] counts = SaveData.getInstance().getArray(modeKey);
		ArrayList<GridItem> items = shopGrid.getItems();
		int itemIndex = 1;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				for (int k = 0; k < 2; k++) {
					int shopLevel = counts[itemIndex - 1];
					items.get(itemIndex - 1).setProgress(shopLevel);
					itemIndex++;
				}
			}
		}
	}

	//整体金钱,修改金额及价格！
	static int[][] priceTable = {
			{ 5000, 10000, 15000, 20000, 50000 },
			{ 5000, 10000, 15000, 20000, 50000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 1000, 3000, 3000, 4000, 5000 },
			{ 5000, 10000, 15000, 20000, 50000 }
	};

	float elapsedTime = 0.0f;
	float alpha = 0.8f;

	boolean dirty = false;
	Vector3 touchPoint = new Vector3();

	@Override
	public void render(float delta) {
		// Grid and layout state advance before drawing, and the gold font draws inside the
		// layout's batch.
		shopGrid.update(delta);
		uiScreen.update(delta);
		uiScreen.begin();

		goldFont.draw(uiScreen.getBatch());

		uiScreen.end();

		// The grid draws with its own batch and camera after the layout batch has ended, because
		// two batches cannot be open at once.
		spriteBatch.setProjectionMatrix(shopGrid.camera.combined);
		spriteBatch.begin();
		shopGrid.draw(spriteBatch);
		spriteBatch.end();
	}

	@Override
	public void show() {
		// Requires buildItems to have run, because refreshCounts reads the grid.
		Gdx.input.setInputProcessor(inputMultiplexer);
		refreshCounts();
		goldFont.setValueImmediate(SaveData.getInstance().getGold());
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

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches are forwarded to the grid, and only touchUp reports the event as handled.
		shopGrid.touchDown(screenX, screenY, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		shopGrid.touchUp(screenX, screenY, pointer, button);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		shopGrid.touchDragged(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void visit(Widget widget) {
		// The get_gold widget opens the gold purchase view through the navigator event
		// show_shop_buy.
		if (widget.getName().equals("get_gold")) {
			navigator.onEvent("show_shop_buy");
			ZumaGame.soundManager.playSound(18);
		}
	}
}
