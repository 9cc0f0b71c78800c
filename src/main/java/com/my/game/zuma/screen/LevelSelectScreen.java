/*
 * Builds and shows the level-select grid: 11 pages of 3 by 3 cells, 99 levels in all, for the
 * level set named by levelKey. buildLevelGrid must run once before the screen is shown, because
 * render, show and the touch handlers all use the grid it creates. Each show makes this screen the
 * input processor and refreshes which cells are unlocked from the save array. Touches go to the
 * grid, which reports a chosen cell or a close through its listener, and the listener turns these
 * into navigator calls.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ZumaGame;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.GridLayout;
import com.my.ui.core.tool.GridListener;
import com.my.ui.core.tool.SaveData;

import java.util.ArrayList;

public final class LevelSelectScreen implements InputProcessor,Screen{
	
	private GridLayout levelGrid;
	private int rowCount = 3;
	private int columnCount = 3;
	private int screenWidth = 800;
	private int screenHeight = 480;
	private BitmapFont finishFont;
	private Sprite backdropSprite;
	private Sprite lockSprite;
	private Sprite selectedSprite;
	private Sprite unselectedSprite;
	private ScreenNavigator navigator;
	/**
	 * The gap between columns is taken from cellPaddingY and the gap between rows from
	 * cellPaddingX.
	 */
	private int cellPaddingX = 0x10;
	private int cellPaddingY = 0x10;
	private ArrayList<Sprite> levelSprites = new ArrayList<Sprite>();
	float dragOffset = 0.0f;
	float dragDuration = 0.8f;
	boolean touched = false;
	Vector3 touchPoint = new Vector3();
	private SpriteBatch batch;
	private AssetCatalog skin;
	private String levelKey;

	public LevelSelectScreen(ScreenNavigator game,AssetCatalog s,String levelKey){
		this.navigator = game;
		this.batch = new SpriteBatch();
		this.skin = s;
		this.levelKey = levelKey;
	}
	
	public void buildLevelGrid() {
		// Selecting a cell passes the level key and that cell's 1-based level number to the
		// navigator; closing the grid goes back.
		this.levelGrid = new GridLayout(11, this.rowCount, this.columnCount,
				new GridListener() {
					@Override
					public void onItemSelected(GridItem item) {
						LevelItem li = (LevelItem) item;
						navigator.onStageEvent(levelKey, li.getLevel());

						ZumaGame.soundManager
								.playSound(18);
					}

					@Override
					public void onClose() {
						navigator.onBackPressed();
						ZumaGame.soundManager
								.playSound(18);
					}
				});
		this.finishFont = this.skin.getFont("FinishFont");
		
		Sprite star2Sprite = this.skin.findSprite("stage", "star2");
		Sprite star1Sprite = this.skin.findSprite("stage", "star1");
		Sprite level1Sprite = this.skin.findSprite("LevelScreen", "level1");

		Sprite level2Sprite = this.skin.findSprite("LevelScreen", "level2");
		// One number sprite per level, map1 through map99, kept in level order so the id loop
		// below can take entry id - 1.
		for (int i=0; i<11*rowCount*columnCount; i++) {
			Sprite mapSprite = this.skin.findSprite("SmallmapScreen", "map"+(i+1));
			this.levelSprites.add(mapSprite);
		}
		this.levelGrid.setBackground(this.skin.findSprite("LevelScreen",
				"background"));
		this.levelGrid.setBackgrounds(
				this.skin.findSprite("stage", "back1"), this.skin.findSprite(
						"stage", "back2"));
		this.levelGrid.setPageTextures(
				this.skin.findSprite("LevelScreen", "page2"),
				this.skin.findSprite("LevelScreen", "page1"));
		this.levelGrid
				.setCountFont(this.skin.getSpriteFont("ShopNumberFont"));
		float width = level2Sprite.getRegionWidth();
		float height = level2Sprite.getRegionHeight();
		this.backdropSprite = new Sprite();
		this.backdropSprite.setRegion(level1Sprite);
		this.backdropSprite.setSize(level1Sprite.getRegionWidth(), level1Sprite.getRegionHeight());
		this.lockSprite = new Sprite();
		this.lockSprite.setRegion(level2Sprite);
		this.lockSprite.setSize(width, height);
		// These star2 and star1 copies serve as the filled and empty star templates for every
		// cell.
		this.selectedSprite = new Sprite(star2Sprite);
		this.selectedSprite.setRegion(star2Sprite);
		this.unselectedSprite = new Sprite(star1Sprite);
		this.unselectedSprite.setRegion(star1Sprite);
		// This margin centres three columns and their two gaps across 800 pixels: with a 200-wide
		// tile it is (800 - 600 - 32) / 2 = 84.
		int gridOffsetX = (this.screenWidth - level2Sprite.getRegionWidth()
				* this.columnCount - this.cellPaddingY * (this.columnCount - 1)) / 2;
		int gridOffsetY = (this.screenHeight - level2Sprite.getRegionHeight()
				* this.rowCount - this.cellPaddingX * (this.rowCount - 1)) / 2;
		int id = 1;
		for (int page = 0; page < 11; page++) {
			for (int row = 0; row < this.rowCount; row++) {
				for (int col = 0; col < this.columnCount; col++) {
					LevelItem li = new LevelItem(this.lockSprite,
							this.backdropSprite, this.selectedSprite,
							levelSprites.get(id - 1), this.unselectedSprite,
							id, levelKey);
					// Each page lies one screen width further right, so page 2, column 0 starts at
					// 1600 plus the margin. y is measured down from the top, so row 0 is the
					// highest row.
					int x = gridOffsetX + col* level2Sprite.getRegionWidth()
							+ col * this.cellPaddingY + page * this.screenWidth;
					int y = this.screenHeight - (row + 1) * level2Sprite.getRegionHeight()
							- row * this.cellPaddingX - gridOffsetY;
					li.setPosition(x, y);
					this.levelGrid.addItem(li, page, row, col,
							this.cellPaddingX, this.cellPaddingY);
					id++;
				}
			}
		}
		this.updateStarStates();
	}
	
	/**
	 * A cell is unlocked only when the save array has an entry for it and that entry is not
	 * negative, so levels past the array's end stay locked. id follows the same page, row and
	 * column order that buildLevelGrid used when adding the items.
	 */
	private void updateStarStates() {
		int[] levelStates = SaveData.getInstance().getArray(this.levelKey);
		ArrayList<GridItem> levels = this.levelGrid.getItems();
		int id = 1;
		for (int page = 0; page < 11; page++) {
			for (int row = 0; row < this.rowCount; row++) {
				for (int col = 0; col < this.columnCount; col++) {
					boolean unlocked = ((id - 1) < levelStates.length && levelStates[id-1] >= 0);
					levels.get(id-1).unlocked = unlocked;
					id++;
				}
			}
		}
	}
	

	@Override
	public void render(float deltaTime) {
		this.levelGrid.update(deltaTime);
		// The projection is taken after the grid's update, so drawing uses this frame's camera
		// state.
		this.batch.setProjectionMatrix(this.levelGrid.camera.combined);
		this.batch.begin();
		this.levelGrid.draw(this.batch);
		this.batch.end();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		// The unlock states are read again on every show, so levels opened since the last visit
		// appear unlocked.
		updateStarStates();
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
		this.levelGrid.touchDown(screenX, screenY, pointer, button);
		return false;
	}
	

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		this.levelGrid.touchUp(screenX, screenY, pointer, button);
		// Only touchUp reports the event as handled; down and drag events reach the grid but
		// return false.
		return true;
	}
	

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		this.levelGrid.touchDragged(screenX, screenY, pointer);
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
	
}
