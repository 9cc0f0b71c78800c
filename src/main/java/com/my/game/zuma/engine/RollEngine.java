package com.my.game.zuma.engine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.BallPool;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.combo.ComboTracker;
import com.my.game.zuma.frog.Frog;
import com.my.game.zuma.score.ScorePopups;
import com.my.game.zuma.score.ScoreStats;
import com.my.game.zuma.shop.ShopProgress;

import java.util.ArrayList;
import java.util.Random;

/**
 * The chain of one path. Balls come in at the path's start and the rear part of the chain is
 * pushed forward, pushing every part it touches. A fired ball joins the chain where it hits;
 * three or more touching balls of one colour vanish. A part ahead of a gap whose colours match
 * across it rolls back to close it, and balls that meet again match as a chain. The level is lost
 * when the chain reaches the path's end and passed when the target score is met or every ball is
 * gone.
 */
public final class RollEngine {

	public enum EngineState {
		GameOverState, GamePassState, TitleState
	}

	/**
	 * Spacing of touching balls along the path.
	 */
	private static final float D = Ball.SIZE;
	/**
	 * The half-unit slack keeps float rounding from splitting two touching balls into separate
	 * parts.
	 */
	private static final float TOUCH = D + 0.5f;
	private static final float CLOSE_SPEED = 120;
	/**
	 * Seconds a chain prop lasts before the shop boost.
	 */
	private static final float PROP_LIFE = 12;
	private static Random random = new Random();

	private RollPath path;
	private Frog frog;
	private BallPool pool;
	private ComboTracker comboTracker;
	private EngineManager manager;
	private RollConfig config;
	private Sprite glow;
	private GameListener listener;
	private ArrayList<Ball> balls = new ArrayList<Ball>();
	/**
	 * Counts every ball ever added, not the balls left.
	 */
	private int spawned;
	private boolean intro;
	/**
	 * Matches made by closing gaps since the last shot hit; each hit resets it.
	 */
	private int chain;
	/**
	 * Bitmask of the colours on this path: bit t set when a ball of type t is present.
	 */
	private int colours;
	private int lastType = -1;
	private float[] pose = new float[3];
	private Stats stats = new Stats();

	/** A path's share of the target score, and what it has earned since last asked. */
	public final class Stats {
		private int earned;

		public int getScore() {
			return config.targetScore;
		}

		public int getFrameScore() {
			int frame = earned;
			// Reading clears it, so a second call in the same frame returns 0.
			earned = 0;
			return frame;
		}
	}

	public static Ball createBall(int type) {
		return new Ball(type, 10);
	}

	/** A new game draws new colours. */
	public static void reset() {
		random = new Random();
	}

	public RollEngine(RollPath path, Frog frog, BallPool pool, ComboTracker comboTracker,
			EngineManager manager, RollConfig config, Sprite glow) {
		this.path = path;
		this.frog = frog;
		this.pool = pool;
		this.comboTracker = comboTracker;
		this.manager = manager;
		this.config = config;
		this.glow = glow;
		restart();
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

	public Stats getStats() {
		return stats;
	}

	public void restart() {
		balls.clear();
		spawned = 0;
		intro = true;
		chain = 0;
		colours = 0;
		lastType = -1;
		stats.earned = 0;
		// ScoreStats is shared, so restarting one engine clears the score of every path.
		ScoreStats.reset();
	}

	public void release() {
		balls.clear();
	}

	public boolean isCleared() {
		return spawned >= config.ballCount && balls.isEmpty();
	}

	public boolean containsType(int type) {
		for (Ball b : balls) {
			if (b.getType() == type) {
				return true;
			}
		}
		return false;
	}

	public int getBallCount() {
		return balls.size();
	}

	public int getBallType(int index) {
		return balls.get(index).getType();
	}

	/** Runs of one colour are likely, as in a real chain; some balls carry a prop. */
	private Ball nextBall() {
		// A repeat is forced one time in three, otherwise any colour is drawn; with 4 colours that
		// makes the next ball match the last half the time.
		int type = lastType >= 0 && random.nextInt(3) == 0 ? lastType : random.nextInt(Ball.typeCount);
		lastType = type;
		Ball b = createBall(type);
		b.setState(1);
		// The chance is scaled by the shop boost, so at a boost above 1 more balls carry props.
		if (random.nextFloat() < config.propChance * ShopProgress.boost(ShopProgress.ALL_PROPS)) {
			b.setEffect(pickEffect(), PROP_LIFE * ShopProgress.boost(ShopProgress.PROPS_LIFE));
		}
		return b;
	}

	/** Each prop is as likely as the others, the frog's props more so for each bought level. */
	private static int pickEffect() {
		// Index 0 keeps weight 0, so EFFECT_NONE is never picked.
		float[] weights = new float[Ball.EFFECT_COUNT];
		float total = 0;
		for (int e = 1; e < Ball.EFFECT_COUNT; e++) {
			weights[e] = 1;
		}
		weights[Ball.EFFECT_COLOR] = ShopProgress.boost(ShopProgress.COLOR_BALL);
		weights[Ball.EFFECT_ARROW] = ShopProgress.boost(ShopProgress.ARROW);
		weights[Ball.EFFECT_FIRE] = ShopProgress.boost(ShopProgress.LIGHTNING);
		weights[Ball.EFFECT_CLEAR] = ShopProgress.boost(ShopProgress.BALL_LIGHTNING);
		weights[Ball.EFFECT_AIM] = ShopProgress.boost(ShopProgress.AIM);
		for (float w : weights) {
			total += w;
		}
		// Example: with every boost 1 there are ten weights of 1, so each prop has a 1 in 10
		// chance.
		float r = random.nextFloat() * total;
		for (int e = 1; e < Ball.EFFECT_COUNT; e++) {
			r -= weights[e];
			if (r < 0) {
				return e;
			}
		}
		// Reached only when float rounding leaves r just above 0 after the last weight.
		return Ball.EFFECT_GOLD;
	}

	public void update(float deltaTime) {
		// A long frame is capped so balls never jump past one another.
		if (deltaTime > 0.05f) {
			deltaTime = 0.05f;
		}
		EngineState state = manager.getState();
		if (state == EngineState.GameOverState) {
			// the chain runs into the hole
			for (int i = balls.size() - 1; i >= 0; i--) {
				// After a loss the chain runs in at 300 units a second and balls past the end are
				// dropped.
				balls.get(i).dist += 300 * deltaTime;
				if (balls.get(i).dist > path.getLength()) {
					balls.remove(i);
				}
			}
			place();
			return;
		}
		// In any other state, which includes a won level, the chain stays where it is.
		if (state != EngineState.TitleState) {
			return;
		}
		// The score and target cover all paths, so the first engine to see them met passes the
		// level for all.
		if (ScoreStats.getScore() >= manager.getTargetScore() || manager.isCleared()) {
			manager.setState(EngineState.GamePassState);
			frog.disableFiring();
			pool.onAction13();
			return;
		}

		// The intro ends once the front ball passes 30% of the path; until then the chain enters
		// at 8 times its speed, ignoring props.
		if (!balls.isEmpty() && balls.get(balls.size() - 1).dist > path.getLength() * 0.3f) {
			intro = false;
		}
		float speed = intro ? config.speed * 8 : config.speed * manager.getSpeedFactor();

		// New balls go in at the rear, each D behind the last, until the rearmost sits below 0;
		// example: rear at 40 adds one at 12, then one at -16, and stops.
		while (spawned < config.ballCount && (balls.isEmpty() || balls.get(0).dist >= 0)) {
			Ball b = nextBall();
			b.dist = balls.isEmpty() ? 0 : balls.get(0).dist - D;
			balls.add(0, b);
			spawned++;
		}

		// Gaps as they stood before this frame's moves, so gaps closed this frame can be found
		// below.
		boolean[] apart = new boolean[balls.size()];
		for (int i = 0; i < balls.size() - 1; i++) {
			apart[i] = balls.get(i + 1).dist - balls.get(i).dist > TOUCH;
		}

		// the rear part is pushed
		int end = segmentEnd(0);
		// Only the rear part is driven; parts ahead move only when push reaches them.
		for (int i = 0; i <= end && i < balls.size(); i++) {
			balls.get(i).dist += speed * deltaTime;
		}
		push();

		// a part whose colour matches the one behind its gap rolls back to it
		for (int i = balls.size() - 2; i >= 0; i--) {
			Ball a = balls.get(i), b = balls.get(i + 1);
			if (b.dist - a.dist > TOUCH && a.getType() == b.getType()) {
				// The step is capped so the part stops exactly D from the ball behind; a gap of 60
				// closes by at most 32.
				float move = Math.min(CLOSE_SPEED * deltaTime, b.dist - a.dist - D);
				// The whole part ahead of the gap moves back, not just its first ball.
				int last = segmentEnd(i + 1);
				for (int j = i + 1; j <= last; j++) {
					balls.get(j).dist -= move;
				}
			}
		}

		// parts that have just met match as a chain
		for (int i = balls.size() - 2; i >= 0; i--) {
			if (apart[i] && balls.get(i + 1).dist - balls.get(i).dist <= TOUCH
					&& balls.get(i).getType() == balls.get(i + 1).getType() && checkMatch(i + 1, true)) {
				// At most one match a frame, since the removal shifts indices.
				break;
			}
		}

		for (Ball b : balls) {
			b.updateEffect(deltaTime);
		}
		place();

		// The last index is the front of the chain; reaching the path's end loses the level.
		if (!balls.isEmpty() && balls.get(balls.size() - 1).dist >= path.getLength()) {
			manager.setState(EngineState.GameOverState);
			frog.destroy();
			pool.onAction12();
		}

		// the frog reloads when a colour has left the board
		int now = 0;
		for (Ball b : balls) {
			// The bitmask holds types up to 31.
			now |= 1 << b.getType();
		}
		if (now != colours) {
			colours = now;
			// Any change, a colour gone or a new one arriving, makes the frog reload.
			frog.reloadBalls();
		}
	}

	private void place() {
		for (Ball b : balls) {
			path.getPose(b.dist, pose);
			b.setPose(pose);
		}
	}

	/** Each ball touching the one behind it is pushed out of it. */
	private void push() {
		for (int i = 0; i < balls.size() - 1; i++) {
			// Push only moves balls forward, each to exactly D ahead of the one behind.
			if (balls.get(i + 1).dist < balls.get(i).dist + D) {
				balls.get(i + 1).dist = balls.get(i).dist + D;
			}
		}
	}

	/** Last index of the part that starts at index. */
	private int segmentEnd(int index) {
		int i = index;
		// A part is a run of balls each within TOUCH of the one before.
		while (i + 1 < balls.size() && balls.get(i + 1).dist - balls.get(i).dist <= TOUCH) {
			i++;
		}
		return i;
	}

	/**
	 * The frog's flying ball against this chain: an arrow destroys the ball it meets, a light ball
	 * every ball of that colour; any other joins the chain beside the ball it meets, on the side
	 * it came from, and a universal ball takes that ball's colour.
	 */
	public boolean checkHit() {
		Ball fired = frog.getFiredBall();
		// Only a running level takes hits.
		if (fired == null || fired.isFinished() || manager.getState() != EngineState.TitleState) {
			return false;
		}
		for (int i = 0; i < balls.size(); i++) {
			Ball b = balls.get(i);
			// Balls still below 0 are hidden and cannot be hit; a hit means centres closer than D.
			if (b.dist < 0 || distance2(fired, b.getX(), b.getY()) >= D * D) {
				continue;
			}
			fired.finish();
			// A shot that hits anything starts the chain count over.
			chain = 0;
			if (fired.isArrowBall()) {
				remove(i, i, 10);
				return true;
			}
			if (fired.isLightBall()) {
				for (int j = balls.size() - 1; j >= 0; j--) {
					// The bound is checked again because a bomb can take several balls in one
					// removal.
					if (j < balls.size() && balls.get(j).getType() == b.getType()) {
						remove(j, j, 10);
					}
				}
				return true;
			}
			Ball ball = fired.copy();
			// reset clears the flags carried over from flight, since a finished ball would not be
			// drawn.
			ball.reset();
			ball.setState(1);
			if (fired.isUniversal()) {
				ball.setType(b.getType());
			}
			// The prop is dropped, so the ball joins the chain as a plain ball.
			ball.setProp(Ball.PROP_TYPE.NoProp, true, -1);
			path.getPose(b.dist + D / 2, pose);
			float front = distance2(fired, pose[0], pose[1]);
			path.getPose(b.dist - D / 2, pose);
			float back = distance2(fired, pose[0], pose[1]);
			// Points half a ball ahead of and behind b decide the side: ahead inserts after b at
			// b.dist + D; behind takes b's index and dist, and push moves b and the balls ahead of
			// it forward.
			int at = front < back ? i + 1 : i;
			ball.dist = front < back ? b.dist + D : b.dist;
			// a ball that lands on the side of a gap is a gap shot
			boolean gap = front < back ? i + 1 < balls.size() && balls.get(i + 1).dist - b.dist > TOUCH
					: i > 0 && b.dist - balls.get(i - 1).dist > TOUCH;
			balls.add(at, ball);
			push();
			place();
			pool.onHit();
			if (checkMatch(at, false)) {
				int combo = comboTracker.onShotMatch();
				if (combo > 1) {
					// Example: the third matching shot in a row adds 150.
					addScore(50 * combo, "Combo " + combo, ball);
				}
				if (gap) {
					ScoreStats.addGap();
					addScore(100, "Gap", ball);
				}
			} else {
				comboTracker.onShotMiss();
				pool.onMiss();
			}
			return true;
		}
		return false;
	}

	/** Squared distance from the ball to (x, y). */
	private static float distance2(Ball ball, float x, float y) {
		float dx = ball.getX() - x, dy = ball.getY() - y;
		return dx * dx + dy * dy;
	}

	/**
	 * Three or more touching balls of the colour at index vanish; a match made by a closing gap
	 * counts toward the chain.
	 */
	private boolean checkMatch(int index, boolean chained) {
		int type = balls.get(index).getType();
		int lo = index, hi = index;
		while (lo > 0 && balls.get(lo - 1).getType() == type && balls.get(lo).dist - balls.get(lo - 1).dist <= TOUCH) {
			lo--;
		}
		while (hi + 1 < balls.size() && balls.get(hi + 1).getType() == type && balls.get(hi + 1).dist - balls.get(hi).dist <= TOUCH) {
			hi++;
		}
		// Fewer than three touching balls of the colour make no match.
		if (hi - lo < 2) {
			return false;
		}
		Ball centre = balls.get((lo + hi) / 2);
		if (chained) {
			chain++;
			ScoreStats.setChain(chain);
			// Each further closing-gap match is worth more: the second adds 200, the third 300.
			addScore(100 * chain, "Chain " + chain, centre);
		}
		pool.onMatch();
		remove(lo, hi, 10);
		return true;
	}

	/** Balls lo to hi vanish, each worth points, and give their props. */
	private void remove(int lo, int hi, int points) {
		ArrayList<Ball> gone = new ArrayList<Ball>();
		// Removing from hi down keeps the lower indices valid.
		for (int i = hi; i >= lo; i--) {
			gone.add(balls.remove(i));
		}
		// Ten points a ball, shown at the middle ball; example: three balls show +30.
		addScore(points * gone.size(), "+" + points * gone.size(), gone.get(gone.size() / 2));
		// The loop rereads the size, so balls a bomb takes have their props applied too, and a
		// bomb among them explodes in turn.
		for (int i = 0; i < gone.size(); i++) {
			Ball b = gone.get(i);
			comboTracker.explode(b.getX(), b.getY());
			if (b.getEffect() == Ball.EFFECT_BOMB) {
				// the balls around a bomb go with it
				float r = 3.5f * D * ShopProgress.boost(ShopProgress.BOMB_BALL);
				pool.onAction15();
				for (int j = balls.size() - 1; j >= 0; j--) {
					Ball o = balls.get(j);
					// The test uses screen positions, not path distance, so balls on a nearby
					// stretch of a winding path go as well; other paths are not touched.
					if (o.dist >= 0 && distance2(o, b.getX(), b.getY()) < r * r) {
						gone.add(balls.remove(j));
						addScore(points, "+" + points, o);
					}
				}
			} else if (b.getEffect() != Ball.EFFECT_NONE) {
				applyEffect(b.getEffect());
			}
		}
	}

	private void applyEffect(int effect) {
		if (effect == Ball.EFFECT_GOLD) {
			// Ten coins times the boost, rounded; a boost of 1.5 gives 15.
			ScoreStats.addCoins(Math.round(10 * ShopProgress.boost(ShopProgress.GOLD)));
			pool.onAction19();
			return;
		}
		// Gold plays its own sound; every other prop plays sound 14.
		pool.onAction14();
		switch (effect) {
		case Ball.EFFECT_SLOW:
			manager.slow(5 * ShopProgress.boost(ShopProgress.DECELERATION));
			break;
		case Ball.EFFECT_STOP:
			manager.stop(3 * ShopProgress.boost(ShopProgress.PAUSE));
			break;
		case Ball.EFFECT_BACK:
			manager.rollBack(1 * ShopProgress.boost(ShopProgress.BACK));
			break;
		case Ball.EFFECT_COLOR:
			frog.applyUniversalProp();
			break;
		case Ball.EFFECT_ARROW:
			frog.enterArrowState();
			break;
		case Ball.EFFECT_FIRE:
			frog.enterFireState();
			break;
		case Ball.EFFECT_CLEAR:
			frog.enterClearState();
			break;
		case Ball.EFFECT_AIM:
			frog.flash();
			break;
		}
	}

	private void addScore(int points, String text, Ball at) {
		stats.earned += points;
		ScoreStats.addScore(points);
		ScorePopups.getInstance().add(text, at.getX(), at.getY());
	}

	/** A fire shot burns every ball in its beam. */
	public void applyFire() {
		for (int i = balls.size() - 1; i >= 0; i--) {
			// The bound is checked again because a bomb can remove several balls at once.
			if (i < balls.size() && balls.get(i).dist >= 0 && frog.isAimedAt(balls.get(i))) {
				remove(i, i, 10);
			}
		}
	}

	/**
	 * Pass 1 draws the glow under balls that carry a prop, pass 2 the balls; each batch takes the
	 * balls of its colour.
	 */
	public void render(SpriteBatch batch, int pass, int batchIndex, float deltaTime) {
		for (Ball b : balls) {
			// Each call draws a single colour, the one batchIndex names; balls below 0 are hidden.
			if (b.dist < 0 || b.getType() != batchIndex) {
				continue;
			}
			if (pass == 2) {
				b.draw(batch, deltaTime);
			} else if (b.getEffect() != Ball.EFFECT_NONE) {
				glow.setPosition(b.getX() - glow.getWidth() / 2, b.getY() - glow.getHeight() / 2);
				glow.draw(batch);
			}
		}
	}
}
