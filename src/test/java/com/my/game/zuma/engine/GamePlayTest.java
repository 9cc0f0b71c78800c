package com.my.game.zuma.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.map.MapRenderer;
import com.my.game.zuma.score.ScorePopups;
import com.my.game.zuma.score.ScoreStats;
import com.my.game.zuma.screen.GameScreen;
import com.my.game.zuma.screen.LoadScreen;
import com.my.game.zuma.screen.MainMenuScreen;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Game play from a level's start, and rules of the chain.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends PlayTestBase {

	// the chain rolls in along the path and is pushed on; the frog holds colours on the board
	@Test
	public void levelStartsChainRollsFrogLoads() {
		open(1);
		frames(1000);
		// The head position and the ball count are read after 1000 frames, then checked after 1000
		// more: both must have grown.
		float head = front().dist;
		int count = chain.size();
		frames(1000);
		assertTrue(front().dist > head);
		assertTrue(chain.size() > count);
		for (int i = 0; i + 1 < chain.size(); i++) {
			// Neighbours sit one Ball.SIZE apart along the path, within 0.5.
			assertEquals(Ball.SIZE, chain.get(i + 1).dist - chain.get(i).dist, 0.5f);
		}
		// colours 1 and 2 leave the board: the frog reloads its balls of them
		colours();
		loaded().get(0).setType(1);
		loaded().get(1).setType(2);
		frames(16);
		for (Ball b : loaded()) {
			assertTrue(engine.containsType(b.getType()));
		}
	}

	// a press aims, a tap on the frog swaps, a release fires; the ball joins where it hits
	@Test
	public void aimSwapShootJoinsChain() {
		open(1);
		frames(2000);
		// From the front, the chain is 2, 2, 1. The target is the 1, so a 1 fired at it makes only
		// two 1s and nothing vanishes.
		colours(2, 2, 1);
		Ball target = chain.get(chain.size() - 3);
		press(target.getX(), target.getY());
		float angle = (float) get(frog, "angle");
		// The angle is atan2 in degrees plus 90. A target straight to the right of the frog gives
		// 90.
		assertEquals(Math.toDegrees(Math.atan2(target.getY() - frog.getPosY(), target.getX() - frog.getPosX())) + 90, angle, 0.5);

		loaded().get(0).setType(2);
		loaded().get(1).setType(1);
		tap(frog.getPosX(), frog.getPosY());
		assertEquals(1, loaded().get(0).getType());
		assertEquals(2, loaded().get(1).getType());

		tap(target.getX(), target.getY());
		assertNotNull(frog.getFiredBall());
		frames(400);
		assertNull(frog.getFiredBall());
		int joined = -1;
		for (int i = 0; i < chain.size(); i++) {
			// The last index of a colour-1 ball other than the target is the ball that was fired.
			if (chain.get(i).getType() == 1 && chain.get(i) != target) {
				joined = i;
			}
		}
		assertEquals(1, Math.abs(joined - chain.indexOf(target)));
	}

	// three of a colour vanish with score and popups; the gap closes and matches as a chain
	@Test
	public void matchGapClosesAndChains() {
		open(1);
		frames(2000);
		// From the front, the chain is 1, 2, 2, 1, 1, then 3, 0, 3, and so on. Firing a 2 at the
		// second ball makes three 2s, worth 30.
		colours(1, 2, 2, 1, 1);
		float before = front().dist;
		loaded().get(0).setType(2);
		Ball aim = chain.get(chain.size() - 2);
		tap(aim.getX(), aim.getY());
		frames(250);
		assertEquals(30, ScoreStats.getScore());
		assertFalse(ScorePopups.getInstance().isFinished());
		assertEquals(1, front().getType());
		// The lone 1 left in front keeps moving on, away from the gap.
		assertTrue(front().dist > before);
		frames(600);
		// the lone 1 at the front rolled back to the two behind it and all three went
		assertEquals(1, ScoreStats.getChain());
		assertEquals(1, ScoreStats.getCombo());
		assertEquals(160, ScoreStats.getScore());
		// After the three 1s go, the new front is the 3 that was sixth.
		assertEquals(3, front().getType());
		assertEquals(160, (int) get(get(play, "progressBar"), "progress"));
		frames(1200);
		assertTrue(ScorePopups.getInstance().isFinished());
	}

	// at the path's end the board freezes under the game-over overlay; restart, then back
	@Test
	public void gameOverRestartAndBack() {
		open(1);
		frames(500);
		for (Ball b : chain) {
			// Moving every ball 5000 along the path puts the chain past the path's end.
			b.dist += 5000;
		}
		frames(1500);
		assertEquals(RollEngine.EngineState.GameOverState, engines.getState());
		UiScreen over = (UiScreen) get(get(play, "gameOverScreen"), "screenLoader");
		assertSame(over, Gdx.input.getInputProcessor());
		assertFalse(engines.isReady());

		tap(over.findWidget("restart1"));
		assertEquals(RollEngine.EngineState.TitleState, engines.getState());
		assertEquals(0, ScoreStats.getScore());
		frames(1000);
		// After a restart, the chain rolls in again from the path's start.
		assertTrue(chain.size() > 0 && front().dist < 400);

		for (Ball b : chain) {
			b.dist += 5000;
		}
		frames(1500);
		tap(over.findWidget("back"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	// the pass overlay shows the level's values, saves the best, unlocks, pays; next goes on
	@Test
	public void passSavesUnlocksPaysAndGoesNext() {
		SaveData data = SaveData.getInstance();
		int gold = data.getGold();
		open(1);
		frames(500);
		// 10 coins plus a bonus of 4 is the gold gain of 14 checked below. A score of 400 ends the
		// level.
		ScoreStats.addCoins(10);
		ScoreStats.addScore(400);
		frames(200);
		assertEquals(RollEngine.EngineState.GamePassState, engines.getState());
		Object pass = get(play, "passScreen");
		assertSame(get(pass, "screenLoader"), Gdx.input.getInputProcessor());
		assertEquals(400, (int) get(get(pass, "scoreLabel"), "value"));
		assertEquals(4, (int) get(get(pass, "bonusLabel"), "value"));
		// The best score is saved in the level's slot, and the next level's slot is set to 0.
		assertEquals(400, data.getArray("story")[0]);
		assertEquals(0, data.getArray("story")[1]);
		assertEquals(gold + 14, data.getGold());

		tap(((UiScreen) get(pass, "screenLoader")).findWidget("next1"));
		assertSame(play, game.getScreen());
		assertEquals(2, (int) get(play, "levelNumber"));
		assertEquals(RollEngine.EngineState.TitleState, engines.getState());
		// the bar, the stars and the board's input are level 2's
		int total = 0;
		for (RollEngine e : engines.getEngines()) {
			total += e.getStats().getScore();
		}
		// The bar's total is summed over every engine of level 2, not only the first.
		assertEquals(total, (int) get(get(play, "progressBar"), "total"));
		assertEquals(2, (int) get(get(play, "starPanel"), "level"));
		assertTrue(((InputMultiplexer) get(play, "multiplexer")).getProcessors()
				.contains(((MapRenderer) get(play, "mapRenderer")).getInputProcessor(), true));
		assertEquals(0, ScoreStats.getScore());
		frames(500);
		assertTrue(engines.getEngines().get(0).getBallCount() > 0);

		// level 9 is the last of its stage: next loads the next stage
		open(9);
		// A score of 600 is enough to pass level 9.
		ScoreStats.addScore(600);
		frames(200);
		tap(((UiScreen) get(get(play, "passScreen"), "screenLoader")).findWidget("next1"));
		assertTrue(game.getScreen() instanceof LoadScreen);
		until(() -> game.getScreen() instanceof GameScreen);
		assertEquals(10, (int) get(game.getScreen(), "levelNumber"));
	}

	// the pause button and Back freeze the board; resume runs it again
	@Test
	public void pauseFreezesResumeRuns() {
		open(1);
		frames(1000);
		// In 800x480 layout units, (763, 445) is the pause button, near the top-right corner.
		tap(763, 445);
		float head = front().dist;
		frames(500);
		// A delta of 0 means the head did not move at all.
		assertEquals(head, front().dist, 0f);
		UiScreen pause = (UiScreen) get(get(play, "pauseScreen"), "uiLayout");
		tap(pause.findWidget("resume"));
		frames(200);
		assertTrue(front().dist > head);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back is handled on the next frame, so one frame runs before the head is read.
		frames(16);
		head = front().dist;
		frames(500);
		assertEquals(head, front().dist, 0f);
		assertSame(pause, Gdx.input.getInputProcessor());
	}

	// rules: two of a colour stay; a gap between unlike colours stays open
	@Test
	public void noMatchUnderThreeNorAcrossUnlikeGap() {
		open(1);
		frames(2000);
		// From the front, the chain is 0, 1, 1, 2, 3. A 0 fired at the front makes only two 0s.
		colours(0, 1, 1, 2, 3);
		loaded().get(0).setType(0);
		Ball aim = front();
		tap(aim.getX(), aim.getY());
		frames(300);
		assertEquals(0, ScoreStats.getScore());
		assertEquals(0, ScoreStats.getCombo());
		// cut the front two off: the ball behind them is unlike them, so they do not roll back
		int n = chain.size();
		Ball cut = chain.get(n - 2);
		cut.dist += 60;
		front().dist += 60;
		// Setting the third ball to the next colour, mod 4, makes it unlike the cut ball. For
		// example, a cut ball of 0 gives 1.
		chain.get(n - 3).setType((cut.getType() + 1) % 4);
		float at = cut.dist;
		frames(300);
		assertTrue(cut.dist >= at);
	}
}
