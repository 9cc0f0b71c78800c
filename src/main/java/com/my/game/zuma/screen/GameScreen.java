/*
 * Runs one level of play. The constructor builds draw batches, HUD widgets and a ball pool, then
 * loadLevel creates the Level, its Frog, one RollEngine per roll path and a MapRenderer. Each
 * render call advances everything while in the gaming state, adds the engines' per-frame scores to
 * the progress bar, and switches to the game-over or pass overlay once the engines report that
 * state and the score popups have finished. bindScreens must run before the first render, because
 * it supplies those overlays and builds the star panel drawn in the HUD. The class is itself the
 * GameListener the overlays call to resume, restart, advance or leave.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.combo.ComboTracker;
import com.my.game.zuma.engine.EngineManager;
import com.my.game.zuma.engine.GameListener;
import com.my.game.zuma.engine.RollEngine;
import com.my.game.zuma.engine.RollPath;
import com.my.game.zuma.frog.Frog;
import com.my.game.zuma.level.Level;
import com.my.game.zuma.map.MapRenderer;
import com.my.game.zuma.BallPool;
import com.my.game.zuma.score.ScorePopups;
import com.my.game.zuma.score.ScoreStats;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.FontTweenManager;
import com.my.ui.core.tool.ProgressBar;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.SpriteHelper;
import com.my.ui.core.tool.Widget;

import java.util.ArrayList;

public final class GameScreen implements Screen, GameListener {

	/**
	 * Public and static, and assigned in every constructor call, so the last GameScreen built sets
	 * its value.
	 */
	public static BitmapFont finishFont;

	/**
	 * One batch per layer index passed to RollEngine.render; their projection is set once here,
	 * while only hudBatch gets the camera matrix again on each frame.
	 */
	private SpriteBatch[] batches = new SpriteBatch[6];
	private SpriteBatch hudBatch;

	private AssetCatalog resources, atlas;
	private InputMultiplexer multiplexer;
	private ScreenNavigator navigator;
	private EngineManager engines = new EngineManager();
	private Frog frog;
	private Level level;

	private Camera camera;
	private BallPool ballPool;

	/**
	 * The left label shows the level's target score and the right label the running ScoreStats
	 * score.
	 */
	SpriteFont leftScoreLabel, rightScoreLabel;

	private ProgressBar progressBar;
	private Widget pauseButton;

	private PauseScreen pauseScreen;
	private GameOverScreen gameOverScreen;
	private PassScreen passScreen;
	private MapRenderer mapRenderer;

	private enum GAME_STATE {
		gameover, pause, gaming, pass
	}

	/**
	 * Group key of the level this screen was built for; nextLevel compares it to choose between
	 * reloading in place and a full stage load.
	 */
	private int levelGroup;
	private GAME_STATE state = GAME_STATE.gaming;
	/**
	 * Not a running score: loadLevel stores the summed engine totals here, and restartLevel sets
	 * the progress bar back to this value.
	 */
	private int score = 0;
	private int levelNumber;
	private String levelFile;
	private Sprite star2Sprite, star1Sprite;
	private ScoreStarItem starPanel;
	private ComboTracker comboTracker;

	/**
	 * Set on touchDown when the touch starts on the frog; touchUp swaps balls only if the touch
	 * also ends on the frog.
	 */
	boolean frogPressed = false;

	public GameScreen(ScreenNavigator navigator, AssetCatalog resources,
			AssetCatalog atlas, int levelNumber) {

		this.navigator = navigator;
		this.atlas = atlas;

		this.camera = CameraManager.getInstance().getPortraitCamera();

		this.levelGroup = Level.getLevelKey(levelNumber);

		for (int i = 0; i < batches.length; i++) {
			batches[i] = new SpriteBatch(100);
			batches[i].setProjectionMatrix(camera.combined);
		}

		multiplexer = new InputMultiplexer();

		this.resources = resources;

		leftScoreLabel = atlas.getSpriteFont("LevelScore");
		rightScoreLabel = atlas.getSpriteFont("LevelScore");

		hudBatch = new SpriteBatch(100);

		progressBar = new ProgressBar(resources.findSprite("stage",
				"progress2"), resources.findSprite("stage", "progress1"));

		pauseButton = new Widget(resources.findSprite("stage", "pause1"));

		Widget pauseButtonActive = new Widget(resources.findSprite("stage",
				"pause2"));
		// The pressed-look widget is attached as parent and placed at the same spot, so the two
		// can be swapped on touch.
		pauseButton.parent = pauseButtonActive;

		pauseButton.setCurrentX(753);
		pauseButton.setCurrentY(435);
		pauseButtonActive.setCurrentX(753);
		pauseButtonActive.setCurrentY(435);

		progressBar.init();

		finishFont = resources.getFont("FinishFont");

		ballPool = new StageBallPool();

		comboTracker = new ComboTracker(atlas);

		this.levelNumber = levelNumber;

		// loadLevel has to run before the multiplexer setup below, because it creates the
		// mapRenderer whose input processor is added there.
		loadLevel(levelNumber);

		Ball.ballPool = ballPool;

		// The screen's own handler is added first, so it sees each event before the map; it
		// returns true only on a pause-button release, which keeps that event from reaching the
		// map.
		multiplexer.addProcessor(inputProcessor);
		multiplexer.addProcessor(mapRenderer.getInputProcessor());

		ScorePopups.getInstance().setFont(finishFont);

		rightScoreLabel.setPosition(640, 446);
		leftScoreLabel.setPosition(75, 446);

		Sprite sprite2 = this.resources.findSprite("stage", "star2");
		Sprite sprite1 = this.resources.findSprite("stage", "star1");

		star2Sprite = new Sprite(sprite2);
		star2Sprite.setRegion(sprite2);

		star1Sprite = new Sprite(sprite1);
		star1Sprite.setRegion(sprite1);
	}

	private void loadLevel(int levelNumber) {

		// The number of ball colours grows with the level: levels up to 6 use 4, up to 15 use 5,
		// later ones 6; level 10, for example, gets 5.
		if (levelNumber <= 6) {
			Ball.typeCount = 4;
		} else if (levelNumber <= 15) {
			Ball.typeCount = 5;
		} else {
			Ball.typeCount = 6;
		}

		level = new Level(levelNumber);

		leftScoreLabel.setValueImmediate(level.getTargetScore());

		frog = level.createFrog();

		frog.setCamera(camera);

		frog.loadAssets(atlas);

		frog.setEngines(engines);

		frog.setBallPool(ballPool);

		// The manager is emptied after the frog has been given it, and the loop below fills it
		// with this level's engines.
		engines.clear();

		ArrayList<RollPath> paths = level.getRollPaths(levelNumber);

		System.out.println("lev.getMapFile:" + level.getMapFile());

		mapRenderer = new MapRenderer(this, camera, resources,
				level.getMapFile());

		// The progress total is this level's engine totals alone.
		score = 0;
		// Two paths whose engines total 500 and 700, for example, give a progress total of 1200.
		for (RollPath path : paths) {

			RollEngine engine = new RollEngine(path, frog, ballPool,
					comboTracker, engines, level.getRollConfig(), resources
							.findSprite("stage", "star2"));

			engine.setListener(this);
			engines.addEngine(engine);

			score += engine.getStats().getScore();

			mapRenderer.addPath(path);
		}

		progressBar.setTotal(score);

		// Pool, stats and font tweens are reset after the engines are built, so each level starts
		// from an empty scoring state.
		ballPool.reset();

		ScoreStats.reset();

		FontTweenManager.getDefaultInstance().clear();

		frog.animateTargets();
	}

	public void bindScreens(GameOverScreen gameOverScreen,
			PauseScreen pauseScreen, PassScreen passScreen, String stageFileName) {

		this.gameOverScreen = gameOverScreen;
		this.pauseScreen = pauseScreen;
		this.passScreen = passScreen;
		this.levelFile = stageFileName;

		// The star panel depends on levelNumber and levelFile, so it is rebuilt here, and
		// nextLevel calls this method again for the new level.
		starPanel = new ScoreStarItem(star2Sprite, star1Sprite,
				levelNumber, levelFile);

		// Full and empty stars share each slot's position, so either can be drawn there.
		starPanel.sprite1Full.setPosition(145, 441);
		starPanel.sprite2Full.setPosition(182, 441);
		starPanel.sprite3Full.setPosition(224, 441);

		starPanel.sprite1Empty.setPosition(145, 441);
		starPanel.sprite2Empty.setPosition(182, 441);
		starPanel.sprite3Empty.setPosition(224, 441);
	}

	@Override
	public void render(float deltaSeconds) {

		int frameScore;
		ArrayList<RollEngine> engineList = engines.getEngines();

		// Only the gaming state advances the game; in pause, game-over and pass the scene below is
		// still drawn but stays still.
		if (state == GAME_STATE.gaming) {

			progressBar.update(deltaSeconds);
			frog.update(deltaSeconds);

			engines.update(deltaSeconds);

			// frameScore sums every engine's score for this frame and is added to the progress
			// bar.
			frameScore = 0;
			for (int i = 0; i < engineList.size(); i++) {
				RollEngine engine = engineList.get(i);
				engine.update(deltaSeconds);
				frameScore += engine.getStats().getFrameScore();
			}

			progressBar.addProgress(frameScore);

			FontTweenManager.update(deltaSeconds);
			ScorePopups.getInstance().update(deltaSeconds);

			rightScoreLabel.setValue(ScoreStats.getScore());

			// The state check stops show from running again on later frames, and waiting for
			// ScorePopups lets the last popups finish before the overlay appears.
			if (engines.getState() == RollEngine.EngineState.GameOverState == true
					&& ScorePopups.getInstance().isFinished() == true
					&& state != GAME_STATE.gameover) {
				state = GAME_STATE.gameover;
				gameOverScreen.show();
			}

			if (engines.getState() == RollEngine.EngineState.GamePassState == true
					&& ScorePopups.getInstance().isFinished() == true
					&& state != GAME_STATE.pass) {
				state = GAME_STATE.pass;
				passScreen.setStageIndex(levelNumber);
				passScreen.show();
			}
		}

		camera.update();
		hudBatch.setProjectionMatrix(camera.combined);

		mapRenderer.update(deltaSeconds);

		// engines are drawn in two passes; the map's back layer goes between them
		for (int bi = 1; bi <= 2; bi++) {

			// Each pass draws layers 0 to 5, each in its own batch, giving every engine the pass
			// number bi and the layer i; pass 1 layer 0 is drawn first and pass 2 layer 5 last.
			for (int i = 0; i < batches.length; i++) {
				batches[i].begin();
				for (int j = 0; j < engineList.size(); j++) {
					RollEngine engine = engineList.get(j);
					engine.render(batches[i], bi, i, deltaSeconds);
				}
				batches[i].end();
			}

			if (bi == 1) {

				mapRenderer.drawBack();
			}
		}

		// The map's front layer goes over both engine passes, then the frog is drawn, then the HUD
		// on top.
		mapRenderer.drawFront();

		frog.render(batches, deltaSeconds);

		hudBatch.begin();
		hudBatch.enableBlending();

		progressBar.draw(hudBatch);
		pauseButton.draw(hudBatch);

		FontTweenManager.draw(hudBatch);

		leftScoreLabel.draw(hudBatch);
		rightScoreLabel.draw(hudBatch);

		ScorePopups.getInstance().draw(hudBatch);

		starPanel.draw(hudBatch);

		hudBatch.end();

		// The active overlay is drawn last, so it sits above the frozen scene.
		if (state == GAME_STATE.pause) {
			pauseScreen.render(deltaSeconds);
		} else if (state == GAME_STATE.gameover) {
			gameOverScreen.render(deltaSeconds);
		} else if (state == GAME_STATE.pass) {
			passScreen.render(deltaSeconds);
		}

	}

	@Override
	public void show() {

		// The multiplexer takes input back from any overlay; resumeGame, restartLevel and
		// nextLevel depend on this by calling show.
		Gdx.input.setInputProcessor(multiplexer);

		if (ZumaGame.platformListener != null) {
			ZumaGame.platformListener.onGameShown();
		}

		ZumaGame.soundManager.playMusic();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// Only the gaming state can pause, so a system pause while an overlay is up leaves the
		// state as it is.
		if (state == GAME_STATE.gaming) {
			state = GAME_STATE.pause;
			pauseScreen.show();
		}
	}

	@Override
	public void resume() {

		ZumaGame.soundManager.playMusic();
	}

	private final InputProcessor inputProcessor = new InputAdapter() {

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {

			// Screen pixels are turned into world coordinates through the portrait camera before
			// any hit test.
			Vector3 touchInput = new Vector3();
			touchInput.set(screenX, screenY, 0);
			camera.unproject(touchInput);

			if ((frog.containsPoint(touchInput.x, touchInput.y))) {
				frogPressed = true;
			} else {
				frogPressed = false;
				// The frog aims at every touch that starts outside it, including one on the pause
				// button.
				frog.aimAt(touchInput);
				if (SpriteHelper.isInside(touchInput, pauseButton.getBounds()))
					pauseButton.activate();
			}
			return super.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {

			Vector3 touchInput = new Vector3();
			touchInput.set(screenX, screenY, 0);
			camera.unproject(touchInput);

			pauseButton.revealParent();

			// A touch that starts and ends on the frog swaps balls; every other release fires,
			// unless it ends on the pause button.
			if (frogPressed && frog.containsPoint(touchInput.x, touchInput.y)) {
				frog.swapBalls();
			} else {
				if (SpriteHelper.isInside(touchInput, pauseButton.getBounds())) {
					state = GAME_STATE.pause;
					pauseScreen.show();

					ZumaGame.soundManager.playSound(18);

					// Returning true consumes the release, so the frog does not fire and the map's
					// processor does not see it.
					return true;
				}

				frog.fire();
			}
			return super.touchUp(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			Vector3 touchInput = new Vector3();
			touchInput.set(screenX, screenY, 0);
			camera.unproject(touchInput);
			// Dragging only aims again; firing waits for touchUp.
			frog.aimAt(touchInput);
			return super.touchDragged(screenX, screenY, pointer);
		}

	};

	/**
	 * Frees the engines, every batch and the combo tracker; dispose is empty, so within this class
	 * this is the only place they are freed.
	 */
	public void release() {
		for (RollEngine engine : engines.getEngines()) {
			engine.release();
		}
		hudBatch.dispose();
		for (SpriteBatch batch : batches) {
			batch.dispose();
		}

		comboTracker.release();
		
	}

	@Override
	public void resumeGame() {
		state = GAME_STATE.gaming;

		show();
	}

	@Override
	public void restartLevel() {

		// The state goes back to gaming before the engines restart, and the progress total is
		// reset to the value loadLevel stored.
		state = GAME_STATE.gaming;

		show();

		for (RollEngine engine : engines.getEngines()) {
			engine.restart();
		}

		progressBar.setTotal(score);

		frog.enableFiring();
		FontTweenManager.resetAll();

		ballPool.reset();

		frog.animateTargets();

		// The manager's state is set to TitleState last, after every engine has restarted.
		engines.setState(RollEngine.EngineState.TitleState);
	}

	@Override
	public void exitToMenu() {

		ZumaGame.soundManager.stopMusic();

		navigator.onEvent("re_menu");
	}

	@Override
	public void nextLevel() {
		levelNumber++;
		// Levels stop at 99: asking for level 100 undoes the increment and changes nothing else.
		if (levelNumber > 99) {
			levelNumber--;
		} else {
			// A level in another group is passed to navigator.onStageLoad with the level file; one
			// in the same group is reloaded into this screen.
			if (levelGroup != Level.getLevelKey(levelNumber)) {
				navigator.onStageLoad(levelFile, levelNumber);
			} else {
				// The new level's map takes the old map's place in the input, and its stars are
				// the new level's.
				multiplexer.removeProcessor(mapRenderer.getInputProcessor());
				loadLevel(levelNumber);
				multiplexer.addProcessor(mapRenderer.getInputProcessor());
				bindScreens(gameOverScreen, pauseScreen, passScreen, levelFile);
				ballPool.reset();
				frog.animateTargets();
				state = GAME_STATE.gaming;
				show();
			}
		}
	}

	public void setLevelFile(String levelFile) {
		this.levelFile = levelFile;
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void dispose() {}
}
