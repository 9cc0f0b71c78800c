/*
 * Shows the level-passed overlay: a layout file supplies the buttons, and seven rows of gold
 * sprite-font text list best score, combo, chain, gap, score, coins and bonus. The game screen
 * calls setStageIndex and then show when it enters its pass state, and render on each frame after
 * that. show reads and writes the save array named by levelName, so setLevelName has to be called
 * first. show also awards gold, saves a new best and unlocks the following stage, and visit sends
 * button taps to the GameListener.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.GameConstants;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.engine.GameListener;
import com.my.game.zuma.score.ScoreStats;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

public final class PassScreen implements Screen, WidgetVisitor {

	private UiScreen screenLoader;
	private SpriteBatch batch;
	private Camera camera;
	private aurelienribon.tweenengine.TweenManager tweenManager;

	private GameListener listener;
	private Widget textBox;
	private SpriteFont scoreLabel, coinLabel, bonusLabel, chainLabel,
			comboLabel, gapLabel, bestLabel;

	public PassScreen(GameListener listener, AssetCatalog resources) {

		this.listener = listener;

		batch = new SpriteBatch();

		camera = CameraManager.getInstance().getPortraitCamera();

		screenLoader = new UiScreen("data/screen/lt/pass_screen.lt", camera,
				resources);

		screenLoader.load();
		screenLoader.setVisitor(this);

		tweenManager = new aurelienribon.tweenengine.TweenManager();

		textBox = screenLoader.findWidget("text");

		// Each row has its own SpriteFont with a PauseScreen label sprite as suffix; the rows sit
		// at x 250 and step down by 30 from y 330 to y 150.
		bestLabel = resources.getSpriteFont("OverGold");
		bestLabel.setHasSuffix();
		bestLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		bestLabel.setSuffix(resources.findSprite("PauseScreen", "best"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		bestLabel.setPosition(250, 330);

		comboLabel = resources.getSpriteFont("OverGold");
		comboLabel.setHasSuffix();
		comboLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		comboLabel.setSuffix(resources.findSprite("PauseScreen", "combo"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		comboLabel.setPosition(250, 300);

		chainLabel = resources.getSpriteFont("OverGold");
		chainLabel.setHasSuffix();
		chainLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		chainLabel.setSuffix(resources.findSprite("PauseScreen", "chain"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		chainLabel.setPosition(250, 270);

		gapLabel = resources.getSpriteFont("OverGold");
		gapLabel.setHasSuffix();
		gapLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		gapLabel.setSuffix(resources.findSprite("PauseScreen", "gap"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		gapLabel.setPosition(250, 240);

		scoreLabel = resources.getSpriteFont("OverGold");
		scoreLabel.setHasSuffix();
		scoreLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		scoreLabel.setSuffix(resources.findSprite("PauseScreen", "score"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		scoreLabel.setPosition(250, 210);

		coinLabel = resources.getSpriteFont("OverGold");
		coinLabel.setHasSuffix();
		coinLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		coinLabel.setSuffix(resources.findSprite("PauseScreen", "coin"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		coinLabel.setPosition(250, 180);

		bonusLabel = resources.getSpriteFont("OverGold");
		bonusLabel.setHasSuffix();
		bonusLabel.setShowTypeWide(SpriteFont.FontShowType.LEFT_RIGHT);
		bonusLabel.setSuffix(resources.findSprite("PauseScreen", "bonus"),
				SpriteFont.FontShowType.LEFT_RIGHT);
		bonusLabel.setPosition(250, 150);
	}

	@Override
	public void render(float deltaSeconds) {

		screenLoader.update(deltaSeconds);
		// The labels are drawn between the loader's begin and end, so they use its batch and
		// camera.
		screenLoader.begin();

		bestLabel.draw(screenLoader.getBatch());
		comboLabel.draw(screenLoader.getBatch());
		chainLabel.draw(screenLoader.getBatch());
		gapLabel.draw(screenLoader.getBatch());

		elapsed += deltaSeconds;

		scoreLabel.draw(screenLoader.getBatch());

		coinLabel.draw(screenLoader.getBatch());

		bonusLabel.draw(screenLoader.getBatch());

		screenLoader.end();
	}

	private float elapsed = 0;
	private int displayTick = 0;

	/**
	 * Counts showings and goes back to zero on reaching GameConstants.MODE_PRIMARY, a different
	 * limit from the one the game-over screen uses.
	 */
	int showCount = 0;
	private String levelName;
	private int stageIndex;

	public void setLevelName(String levelFile) {
		this.levelName = levelFile;
	}

	public void setStageIndex(int levelNumber) {
		// The index is 1-based: show reads save slot stageIndex - 1.
		this.stageIndex = levelNumber;
	}

	@Override
	public void show() {

		Gdx.input.setInputProcessor(screenLoader);

		if (ZumaGame.platformListener != null) {
			ZumaGame.platformListener.onResultShown();
		}

		// the platform gets an extra call on every few result screens
		showCount++;
		if (showCount >= GameConstants.MODE_PRIMARY) {
			if (ZumaGame.platformListener != null) {
				ZumaGame.platformListener.onResultLimitReached();
			}
			showCount = 0;
		}

		displayTick = 0;

		SaveData.getInstance();
		// pre is the stored best for this stage; stage 5 reads slot 4.
		int pre = SaveData.getInstance().getArray(levelName)[stageIndex - 1];
		int cur = ScoreStats.getScore();

		// The bonus is one gold per 100 points with integer division, so 2350 points give 23; gold
		// goes up by the coins plus this bonus on every showing, whether or not a new best is set.
		int bonus = ScoreStats.getScore() / 100;
		SaveData.getInstance().addGold(
				ScoreStats.getCoins() + bonus);

		bestLabel.setValueImmediate(pre);
		comboLabel.setValueImmediate(ScoreStats.getCombo());
		chainLabel.setValueImmediate(ScoreStats.getChain());
		gapLabel.setValueImmediate(ScoreStats.getGap());
		scoreLabel.setValueImmediate(ScoreStats.getScore());
		coinLabel.setValueImmediate(ScoreStats.getCoins());

		bonusLabel.setValueImmediate(bonus);

		// a new best score is saved and the following stage is unlocked
		if (cur > pre) {
			// Stage 5 with a best of 1000 and a score of 1200 writes 1200 to slot 4 and 0 to slot
			// 5.
			SaveData.getInstance().setArrayValue(levelName, stageIndex - 1,
					cur);
			if (stageIndex <= 99) {
				SaveData.getInstance().setArrayValue(levelName, stageIndex, 0);
			}
			// The index moves to the next stage after a new best; the game screen sets it again
			// before each show.
			stageIndex++;

			bestLabel.setValueImmediate(cur);
		}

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
	public void visit(Widget widget) {
		if (widget.getName().equals("back")) {
			listener.exitToMenu();
			ZumaGame.soundManager.playSound(18);
		} else if (widget.getName().equals("restart1")) {

			listener.restartLevel();
			ZumaGame.soundManager.playSound(18);
		} else if (widget.getName().equals("next1")) {

			// Here next1 moves on through listener.nextLevel, which may reload this level group's
			// screen or hand over to the navigator.
			listener.nextLevel();
			ZumaGame.soundManager.playSound(18);
		}

	}

}
