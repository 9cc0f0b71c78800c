package com.my.game.zuma.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.score.ScoreStats;
import com.my.game.zuma.screen.ShopScreen;
import com.my.game.zuma.shop.ShopProgress;
import com.my.ui.core.tool.GridLayout;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScreen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Prop balls destroyed in play, and the shop's upgrades.
 */
@RunWith(RobolectricTestRunner.class)
public class PropsTest extends PlayTestBase {

	// each prop, destroyed in a match, gives its effect, which then ends
	@Test
	public void eachPropGivesItsEffectThenEnds() {
		open(1);
		RollConfig config = (RollConfig) get(engine, "config");
		// A high target and many balls keep the level from passing or running out during the test.
		// 6000 frames give a long chain.
		config.targetScore = 100000;
		config.ballCount = 1000;
		frames(6000);

		destroy(Ball.EFFECT_SLOW);
		// Slow halves the speed, and 5000 frames later it is back to 1.
		assertEquals(0.5f, engines.getSpeedFactor(), 0f);
		frames(5000);
		assertEquals(1f, engines.getSpeedFactor(), 0f);

		destroy(Ball.EFFECT_STOP);
		float head = front().dist;
		frames(1000);
		// While stopped, the head does not move at all.
		assertEquals(head, front().dist, 0f);
		frames(2000);
		assertEquals(1f, engines.getSpeedFactor(), 0f);

		destroy(Ball.EFFECT_BACK);
		Ball rear = chain.get(0);
		float at = rear.dist;
		frames(300);
		// Back makes the rear of the chain move backwards along the path.
		assertTrue(rear.dist < at);
		frames(800);
		assertEquals(1f, engines.getSpeedFactor(), 0f);

		destroy(Ball.EFFECT_GOLD);
		assertEquals(10, ScoreStats.getCoins());

		int count = chain.size();
		destroy(Ball.EFFECT_BOMB);
		// the fired ball and three matched go, and the balls around the bomb with them
		assertTrue(chain.size() < count - 3);

		destroy(Ball.EFFECT_AIM);
		// The timer starts above 9 and has run down to 0 or less after 10000 frames.
		assertTrue((float) get(frog, "flashTimer") > 9);
		frames(10000);
		assertTrue((float) get(frog, "flashTimer") <= 0);

		// the colour ball takes the colour of the ball it meets
		destroy(Ball.EFFECT_COLOR);
		assertTrue(loaded().get(0).isUniversal());
		// The colour ball hits the front 2 and takes its colour. That makes three 2s, so both
		// front balls go.
		colours(2, 2);
		Ball first = front(), second = chain.get(chain.size() - 2);
		shoot(first);
		assertFalse(chain.contains(first) || chain.contains(second));
		assertFalse(loaded().get(0).isUniversal());

		// the light ball clears every ball of the colour it meets
		destroy(Ball.EFFECT_CLEAR);
		assertTrue(loaded().get(0).isLightBall());
		colours(2, 2);
		// A 2 six balls from the front is out of reach of a plain match, so it goes only through
		// the light ball's rule.
		Ball far = chain.get(chain.size() - 6);
		far.setType(2);
		shoot(front());
		assertFalse(chain.contains(far) || engine.getBallType(chain.size() - 1) == 2);
		assertFalse(loaded().get(0).isLightBall());

		// six arrows, each destroying the ball it meets
		destroy(Ball.EFFECT_ARROW);
		assertEquals("arrowState", get(frog, "state").toString());
		// Each of the six shots uses one arrow. After the sixth, the frog is back to normal.
		for (int i = 0; i < 6; i++) {
			Ball hit = front();
			shoot(hit);
			assertFalse(chain.contains(hit));
		}
		assertEquals("normalState", get(frog, "state").toString());

		// the fire beam burns what it is aimed at until its animation ends
		destroy(Ball.EFFECT_FIRE);
		assertEquals("fireState", get(frog, "state").toString());
		Ball aim = front();
		shoot(aim);
		frames(400);
		assertFalse(chain.contains(aim));
		assertEquals("normalState", get(frog, "state").toString());
	}

	// a bought level makes its upgrade stronger in the next level, and after a restart
	@Test
	public void boughtUpgradeIsStrongerNextLevelAndAfterRestart() throws ReflectiveOperationException {
		open(1);
		frames(1000);
		destroy(Ball.EFFECT_SLOW);
		// 5 seconds is the slow time with no upgrade bought; one level raises it to 5.5.
		assertEquals(5f, (float) get(engines, "slowTime"), 0.1f);

		play.exitToMenu();
		UiScreen menu = (UiScreen) get(game.getScreen(), "uiLayout");
		until(() -> Gdx.input.getInputProcessor() == menu);
		SaveData.getInstance().addGold(1000);
		tap(menu.findWidget("shop"));
		GridLayout grid = (GridLayout) get((ShopScreen) game.getScreen(), "shopGrid");
		Rectangle r = grid.getItems().get(ShopProgress.DECELERATION).getTouchBounds();
		// The grid is projected through its own camera, since the shop grid scrolls apart from the
		// fixed layout.
		Vector3 p = grid.camera.project(new Vector3(r.x + r.width / 2, r.y + r.height / 2, 0));
		Gdx.input.getInputProcessor().touchDown((int) p.x, Gdx.graphics.getHeight() - 1 - (int) p.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) p.x, Gdx.graphics.getHeight() - 1 - (int) p.y, 0, 0);
		assertEquals(1, SaveData.getInstance().getArray("shop")[ShopProgress.DECELERATION]);

		open(2);
		frames(1000);
		destroy(Ball.EFFECT_SLOW);
		assertEquals(5.5f, (float) get(engines, "slowTime"), 0.1f);

		// a new start of the app reads the bought levels again
		Field levels = ShopProgress.class.getDeclaredField("levels");
		levels.setAccessible(true);
		// The cached levels are zeroed, so 5.5 after the restart can only come from what was
		// saved.
		levels.set(null, new int[12]);
		// The lifecycle is run through to destroy, and start() then runs the game from scratch.
		app.pause().stop().destroy();
		start();
		open(1);
		frames(1000);
		destroy(Ball.EFFECT_SLOW);
		assertEquals(5.5f, (float) get(engines, "slowTime"), 0.1f);
	}

	/** Matches the front ball and the prop ball behind it with a third of their colour. */
	void destroy(int effect) {
		// Front to rear the chain is 1, 1, 1. The prop is set on the second ball, and a 1 fired at
		// the front matches all of them, prop included.
		colours(1, 1, 1);
		chain.get(chain.size() - 2).setEffect(effect, 20);
		loaded().get(0).setType(1);
		Ball prop = chain.get(chain.size() - 2);
		shoot(front());
		assertFalse(chain.contains(prop));
	}

	/** Fires at a ball and waits for the shot to end. */
	void shoot(Ball target) {
		tap(target.getX(), target.getY());
		until(() -> frog.getFiredBall() == null);
		// 32 more frames let the match that follows the shot finish.
		frames(32);
	}
}
