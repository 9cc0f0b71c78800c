/*
 * Opens game levels the way the level grid does and gives subclasses the first engine, its ball
 * chain, the frog and the frog's loaded balls, all read out of private fields by reflection. Taps
 * take positions in the 800x480 game coordinates, convert them to screen pixels and send them to
 * the current input processor, then run frames so the game reacts.
 */
package com.my.game.zuma.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.frog.Frog;
import com.my.game.zuma.screen.GameScreen;
import com.my.game.zuma.screen.MainMenuScreen;
import com.my.ui.core.tool.Widget;
import com.welnovel.game.maya1.TestSteps;

import java.util.ArrayList;

import org.junit.Before;

/**
 * Game play from MainActivity's start: a level opened as the level grid opens it
 * (onStageEvent), frames on the main looper, touches in screen pixels.
 */
public abstract class PlayTestBase extends TestSteps {
	/**
	 * Set again by each open(), so references from an earlier level are replaced.
	 */
	GameScreen play;
	EngineManager engines;
	RollEngine engine;
	Frog frog;
	ArrayList<Ball> chain;

	@Before
	public void start() throws ReflectiveOperationException {
		startGame();
		until(() -> game.getScreen() instanceof MainMenuScreen);
	}

	void open(int level) {
		game.onStageEvent("story", level);
		// A GameScreen alone is not enough: taps need the input processor it installs.
		until(() -> game.getScreen() instanceof GameScreen && Gdx.input.getInputProcessor() != null);
		play = (GameScreen) game.getScreen();
		engines = (EngineManager) get(play, "engines");
		engine = engines.getEngines().get(0);
		frog = (Frog) get(play, "frog");
		chain = (ArrayList<Ball>) get(engine, "balls");
	}

	/**
	 * The last list element is taken as the chain's front; colours() indexes from this end too.
	 */
	Ball front() {
		return chain.get(chain.size() - 1);
	}

	ArrayList<Ball> loaded() {
		return (ArrayList<Ball>) get(frog, "balls");
	}

	/** Colours the chain from its front: the given ones, then 0 and 3 by turns; no props. */
	void colours(int... front) {
		for (int i = 0; i < chain.size(); i++) {
			// i % 2 * 3 gives 0 for even and 3 for odd steps; colours(2, 2, 1) on six balls gives
			// 2, 2, 1, 3, 0, 3 from the front.
			chain.get(chain.size() - 1 - i).setType(i < front.length ? front[i] : i % 2 * 3);
			chain.get(chain.size() - 1 - i).setEffect(Ball.EFFECT_NONE, 0);
		}
	}

	void tap(Widget widget) {
		Rectangle r = widget.getBounds();
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	void tap(float x, float y) {
		press(x, y);
		int[] p = screen(x, y);
		// Released at the same pixel it was pressed, then 16 frames let the game handle it.
		Gdx.input.getInputProcessor().touchUp(p[0], p[1], 0, 0);
		frames(16);
	}

	void press(float x, float y) {
		int[] p = screen(x, y);
		Gdx.input.getInputProcessor().touchDown(p[0], p[1], 0, 0);
	}

	/**
	 * project() scales by the real screen size; y is flipped because touch rows count from the
	 * top, so world (400, 240) on an 800x480 screen gives pixel (400, 239).
	 */
	static int[] screen(float x, float y) {
		OrthographicCamera screen = new OrthographicCamera(800, 480);
		screen.position.set(400, 240, 0);
		screen.update();
		Vector3 p = screen.project(new Vector3(x, y, 0));
		return new int[] { Math.round(p.x), Gdx.graphics.getHeight() - 1 - Math.round(p.y) };
	}
}
