package com.my.game.zuma.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.BallPool;
import com.my.ui.core.tool.AssetCatalog;

/**
 * One coloured ball: in the frog, in flight, or rolling in a chain at a distance along its path.
 * A ball drawn is its colour's frame, turned by its angle, at its draw position.
 */
public class Ball {

	public enum PROP_TYPE {
		/**
		 * The ordinal indexes propSprites, so this order must match setAssets; NoProp, at 0, has
		 * no mark.
		 */
		NoProp, ArrowBall, LightBall, UniversalProp
	}

	/** Chain props: what destroying the ball gives (0 none). */
	public static final int EFFECT_NONE = 0, EFFECT_SLOW = 1, EFFECT_STOP = 2, EFFECT_BACK = 3,
			EFFECT_COLOR = 4, EFFECT_ARROW = 5, EFFECT_FIRE = 6, EFFECT_BOMB = 7,
			EFFECT_CLEAR = 8, EFFECT_AIM = 9, EFFECT_GOLD = 10;
	/**
	 * Sizes effectSprites and the prop loops; a new effect constant needs this raised.
	 */
	public static final int EFFECT_COUNT = 11;

	public static final float SIZE = 28;
	/**
	 * Units per second; each step is FLY_SPEED times min(deltaTime, 0.05) over 2, so 10 units at
	 * 60 fps and at most 30.
	 */
	private static final float FLY_SPEED = 1200;

	/**
	 * No higher than the six entries of colors, nor than the rows of sprites.
	 */
	public static int typeCount = 4;
	public static BallPool ballPool;

	private static final Color[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
			Color.PURPLE, Color.CYAN };
	/**
	 * Indexed by colour type, then frame; it must be set before any ball ticks or draws.
	 */
	private static Sprite[][] sprites;
	private static Sprite[] propSprites = new Sprite[4];
	private static Sprite[] effectSprites = new Sprite[EFFECT_COUNT];

	private int type;
	private float frameRate;
	private float x, y, angle;
	private float drawX, drawY;
	private float speed;
	private boolean fired, finished;
	private int state;
	private float stateTime, tickTime;
	private PROP_TYPE propType = PROP_TYPE.NoProp;
	/**
	 * -1 means no time limit; update ages only a positive life.
	 */
	private float propLife = -1;
	private int effect = EFFECT_NONE;
	private float effectLife;

	/** Distance of the centre along the path, for a ball in a chain. */
	public float dist;

	public static void setSprites(Sprite[][] frames) {
		sprites = frames;
	}

	/**
	 * Prop marks from atlas effort: arrow, light and universal for the frog's balls, p1 to p10
	 * for the chain's props.
	 */
	public static void setAssets(AssetCatalog assets) {
		propSprites[1] = assets.findSprite("effort", "arrow");
		propSprites[2] = assets.findSprite("effort", "light");
		propSprites[3] = assets.findSprite("effort", "universal");
		// Index 0 is left null, so EFFECT_NONE never draws a mark.
		for (int i = 1; i < EFFECT_COUNT; i++) {
			effectSprites[i] = assets.findSprite("effort", "p" + i);
		}
	}

	/**
	 * @param frameRate frames per second of its rolling animation
	 */
	public Ball(int type, int frameRate) {
		this.type = type;
		this.frameRate = frameRate;
	}

	public Ball copy() {
		// Flight flags, timers, speed and dist are not copied; the copy starts at their defaults.
		Ball b = new Ball(type, (int) frameRate);
		b.x = x;
		b.y = y;
		b.angle = angle;
		b.drawX = drawX;
		b.drawY = drawY;
		b.propType = propType;
		b.propLife = propLife;
		b.effect = effect;
		b.effectLife = effectLife;
		return b;
	}

	public void reset() {
		state = 0;
		stateTime = tickTime = 0;
		fired = false;
		finished = false;
	}

	/** Runs the roll animation; true once each time it has played all its frames. */
	public boolean tick(float deltaTime) {
		int frames = sprites[type].length;
		// Example: at 10 fps with 5 frames, tickTime going from 0.45 to 0.55 moves frame 4 to 5,
		// whole cycles 0 to 1, so it returns true.
		int before = (int) (tickTime * frameRate) / frames;
		tickTime += deltaTime;
		return (int) (tickTime * frameRate) / frames > before;
	}

	/** 0 still, 1 rolling. */
	public void setState(int state) {
		this.state = state;
	}

	/** Ages a prop the frog holds; a prop with a life of -1 lasts until it is fired. */
	public void update(float deltaTime) {
		if (propLife > 0) {
			propLife -= deltaTime;
			if (propLife <= 0) {
				propType = PROP_TYPE.NoProp;
			}
		}
	}

	/** Ages the chain prop until it runs out. */
	public void updateEffect(float deltaTime) {
		if (effect != EFFECT_NONE) {
			effectLife -= deltaTime;
			if (effectLife <= 0) {
				effect = EFFECT_NONE;
			}
		}
	}

	// flight

	public void markFired() {
		fired = true;
		state = 1;
	}

	/** The first step of a flight has no length; move gives the speed of the steps after. */
	public void resetFlight() {
		speed = 0;
		finished = false;
	}

	/** Sets this frame's step length; true while the ball is in flight. */
	public boolean move(float deltaTime) {
		if (!fired) {
			return false;
		}
		// The cap keeps one long frame from throwing a ball past a chain in a single step.
		speed = FLY_SPEED * Math.min(deltaTime, 0.05f) / 2;
		return true;
	}

	/** Counts steps; a ball off the screen has finished its flight. */
	public void advance(int steps) {
		// Off screen means the whole ball is past the edges of the 800 x 480 area.
		if (x < -SIZE || x > 800 + SIZE || y < -SIZE || y > 480 + SIZE) {
			finished = true;
		}
	}

	/** Ends the flight: the ball left the screen or met a chain. */
	public void finish() {
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFlight(float[] pose) {
		setPose(pose);
	}

	// pose

	public void setPose(float[] pose) {
		// The draw position follows the pose, which drops any offset a DRAW_XY tween had set.
		x = drawX = pose[0];
		y = drawY = pose[1];
		angle = pose[2];
	}

	public void setPosition(float[] pose) {
		setPose(pose);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = drawX = x;
	}

	public void setY(float y) {
		this.y = drawY = y;
	}

	public float getAngle() {
		return angle;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDrawX() {
		return drawX;
	}

	public float getDrawY() {
		return drawY;
	}

	public void setDrawX(float x) {
		drawX = x;
	}

	public void setDrawY(float y) {
		drawY = y;
	}

	public float getCenterX() {
		return x;
	}

	public float getCenterY() {
		return y;
	}

	// colour and props

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Color getColor() {
		// Throws for a type of 6 or more.
		return colors[type];
	}

	public void setProp(PROP_TYPE prop, boolean rolling, float life) {
		propType = prop;
		propLife = life;
		// A rolling ball's animation advances in draw; a still ball keeps its frame.
		state = rolling ? 1 : 0;
	}

	public PROP_TYPE getPropType() {
		return propType;
	}

	public boolean isPropBall() {
		return propType != PROP_TYPE.NoProp;
	}

	public boolean isArrowBall() {
		return propType == PROP_TYPE.ArrowBall;
	}

	public boolean isLightBall() {
		return propType == PROP_TYPE.LightBall;
	}

	public boolean isUniversal() {
		return propType == PROP_TYPE.UniversalProp;
	}

	public void setEffect(int effect, float life) {
		this.effect = effect;
		effectLife = life;
	}

	public int getEffect() {
		return effect;
	}

	public void draw(SpriteBatch batch, float deltaTime) {
		// A finished ball is not drawn.
		if (finished) {
			return;
		}
		Sprite[] frames = sprites[type];
		if (state == 1) {
			stateTime += deltaTime;
		}
		Sprite s = frames[(int) (stateTime * frameRate) % frames.length];
		// A prop mark replaces the colour frame; a chain prop is drawn on top below.
		if (propType != PROP_TYPE.NoProp && propSprites[propType.ordinal()] != null) {
			s = propSprites[propType.ordinal()];
		}
		drawAt(batch, s);
		if (effect != EFFECT_NONE && effectSprites[effect] != null) {
			drawAt(batch, effectSprites[effect]);
		}
	}

	private void drawAt(SpriteBatch batch, Sprite s) {
		s.setSize(SIZE, SIZE);
		// The origin at the centre makes rotation turn about the ball's centre, which drawX and
		// drawY give.
		s.setOrigin(SIZE / 2, SIZE / 2);
		s.setPosition(drawX - SIZE / 2, drawY - SIZE / 2);
		s.setRotation(angle);
		s.draw(batch);
	}
}
