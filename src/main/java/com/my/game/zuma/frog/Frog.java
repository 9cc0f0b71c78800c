/*
 * Drives the player's shooter. It holds a loaded ball and a next ball, turns toward touch points,
 * fires a copy of the loaded ball, and steps that copy along its flight until a roll engine
 * reports a hit. It also draws itself and the balls in layer order. Moves, recoil and ball swaps
 * run as tweens in a private TweenManager that update advances, and FrogTweenAccessor writes each
 * tweened value back through setPosition and setRecoilDistance. A FrogState changes where the
 * balls sit and how firing and drawing behave. setPosition, setEngines, setCallback, setCamera and
 * loadAssets must be called before update, render, aimAt or fire, because those read the engines,
 * callback, camera and sprites without checks.
 */
package com.my.game.zuma.frog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.ball.BallAccessor;
import com.my.game.zuma.engine.EngineManager;
import com.my.game.zuma.engine.RollEngine;
import com.my.game.zuma.BallPool;
import com.my.game.zuma.MenuButtons;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.SpriteHelper;

import java.util.ArrayList;
import java.util.Random;

public class Frog
{
	enum FrogState
	{
		/**
		 * arrowState fires counted arrow balls, fireState replaces the ball shot with a flame that
		 * the engines apply, and clearState is entered with a light ball loaded.
		 */
		normalState, longAimState, lightingState, fireState, arrowState, clearState
	};

	/**
	 * Animation time for the flame; it is reset when the flame fires and advanced only in render.
	 */
	float					stateTime;
	/**
	 * In fire state this is true while the flame is armed. It turns false once the flame is fired,
	 * after which update applies fire to every engine and render plays the end animation.
	 */
	boolean					fireActive;
	private Animation		fireAnimation;
	private Animation		fireEndAnimation;

	ShapeRenderer			shapeRenderer;
	private Random			random;
	private boolean			inputEnabled;
	boolean					destroyed;
	/**
	 * Recoil distance along the aim; each shot sets it to -6 and a tween brings it back to 0.
	 */
	float					recoilOffset;
	private boolean			sliding;
	private Sprite			frogSprite;
	private float			posY;
	private Sprite			aimSprite;
	private float			angle;
	private Sprite			weapon1Sprite;
	private Sprite			weapon2Sprite;
	private Sprite			activeWeaponSprite;
	private Camera			camera;
	private SpriteBatch		batch;
	private TweenManager	tweens;
	/**
	 * True while a target move or slide timeline runs; fire refuses to shoot until it clears.
	 */
	private boolean			busy;
	private EngineManager	engines;
	private float			posX;
	/**
	 * Rest position that refresh snaps back to; only setPosition changes it.
	 */
	private float			homeX;
	private float			homeY;
	/**
	 * Index 0 is the loaded ball that fire copies; index 1 is the next ball, drawn behind the
	 * frog.
	 */
	private ArrayList<Ball>	balls;
	/**
	 * Angle that refresh adds to the loaded ball's pose (90 in the normal pose, 0 in arrow or
	 * lighting) and that fire subtracts again from the flight pose.
	 */
	private float			ballAngleOffset;
	/**
	 * Scratch [x, y, angle] array: refresh fills it for the loaded ball, then reuses it for the
	 * next ball.
	 */
	private float[]			ball0Pose;
	private float			slideMin;
	private float			slideMax;
	/**
	 * Holds the ball in flight; fire adds only when the list is empty, so it never has more than
	 * one entry.
	 */
	private ArrayList<Ball>	firedBalls;
	private FrogState		state;
	private int				arrowShots;
	private float			flashTimer;
	private Circle			targetCircle;
	/**
	 * Spots the frog can jump between, each of radius 40; with two or more of them, aimAt moves
	 * the frog instead of only turning it.
	 */
	private ArrayList<Circle>	targetCircles;
	private Circle			bounds;
	private MenuButtons		callback;
	private float[]			headPose;
	private float[]			lightingPose;
	/**
	 * [x, y, angle] of a flight pose; isAimedAt and the flame's end animation read its angle.
	 */
	private float[]			firePose;
	private float[]			movePose;

	public Frog()
	{
		angle = 0;
		balls = new ArrayList<>(2);
		firedBalls = new ArrayList<>(1);
		ballAngleOffset = 90;
		weapon1Sprite = weapon2Sprite = activeWeaponSprite = null;
		tweens = new TweenManager();

		sliding = false;
		stateTime = 0;
		state = FrogState.normalState;
		arrowShots = 0;
		flashTimer = 0;
		targetCircle = null;
		targetCircles = new ArrayList<Circle>();
		busy = false;
		inputEnabled = true;
		fireActive = true;
		random = new Random();
		destroyed = false;
		recoilOffset = 0;
		shapeRenderer = new ShapeRenderer();

		ball0Pose = new float[3];
		headPose = new float[3];
		lightingPose = new float[3];
		firePose = new float[3];
		movePose = new float[3];

		// Both slots start with type-0 balls until fire or reloadBalls replaces them.
		balls.add(RollEngine.createBall(0));
		balls.add(RollEngine.createBall(0));

		// Registers the accessor for the Frog class, which the MOVE_XY and RECOIL tweens need.
		Tween.registerAccessor(Frog.class, new FrogTweenAccessor());

		batch = new SpriteBatch(100);
	}

	public final void setCamera(Camera camera)
	{
		this.camera = camera;
	}

	public final void loadAssets(AssetCatalog assets)
	{
		this.frogSprite = assets.findSprite("effort", "frog2");
		this.weapon1Sprite = assets.getSprite("effort", "weapon1");
		this.weapon2Sprite = assets.getSprite("effort", "weapon2");

		activeWeaponSprite = weapon1Sprite;
		aimSprite = assets.findSprite("effort", "frog_aim");

		fireEndAnimation = assets.createAnimation("LightingAnimation");
		fireAnimation = assets.createAnimation("LightingAnimation");

		// Uses the position from setPosition, or (0, 0) if it was never called.
		SpriteHelper.placeAt(activeWeaponSprite, posX, posY);
		SpriteHelper.placeAt(frogSprite, posX, posY);
		aimSprite.setPosition(posX, posY - aimSprite.getHeight() / 2);

		refresh();
	}

	public final void animateTargets()
	{
		// With two or more targets, the frog visits every other target and then the first, three
		// times over, at 1/3 s per leg; three targets give 9 legs and 3 s in all.
		if (targetCircles.size() > 1) {
			busy = true;
			Timeline timeline = Timeline.createSequence();
			this.targetCircle = targetCircles.get(0);
			for (int i = 0; i < 3; i++) {
				for (int idx = 1; idx < targetCircles.size(); ++idx) {
					timeline.push(Tween.to(this, FrogTweenAccessor.MOVE_XY, 1 / 3.0f)
									.ease(Back.OUT)
									.target(targetCircles.get(idx).x, targetCircles.get(idx).y));
				}
				timeline.push(Tween.to(this, FrogTweenAccessor.MOVE_XY, 1 / 3.0f)
								.ease(Back.OUT)
								.target(targetCircles.get(0).x, targetCircles.get(0).y));
			}
			tweens.add(timeline);
			timeline.setCallback(new TweenCallback()
			{

				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					if (type == TweenCallback.COMPLETE) {
						busy = false;
					}
				}
			});
		} else if (sliding) {
			// When sliding, the frog makes two round trips between slideMax and slideMin at 0.5 s
			// per leg, 2 s in all, keeping y. Both timelines keep busy set until COMPLETE.
			busy = true;
			Timeline timeline = Timeline.createSequence();
			for (int i = 0; i < 2; i++) {
				timeline.push(Tween.to(this, FrogTweenAccessor.MOVE_XY, 0.5f)
								.ease(Back.OUT).target(slideMax, posY));
				timeline.push(Tween.to(this, FrogTweenAccessor.MOVE_XY, 0.5f)
								.ease(Back.OUT).target(slideMin, posY));
			}
			tweens.add(timeline);
			timeline.setCallback(new TweenCallback()
			{

				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					if (type == TweenCallback.COMPLETE) {
						busy = false;
					}
				}
			});
		}
	}

	public final void setCallback(MenuButtons callback)
	{
		this.callback = callback;
	}

	/**
	 * The pool's sounds answer the frog's swaps and shots.
	 */
	public final void setBallPool(BallPool pool)
	{
		setCallback(pool);
	}

	/**
	 * Returns the point that lies distance units along the current aim. Subtracting 90 turns the
	 * sprite angle into a math angle, so angle 90 gives (x + distance, y).
	 */
	private void computeOffsetPose(float x, float y, float distance, float[] ret)
	{
		float rot = angle - 90.0f;
		ret[0] = x + distance * MathUtils.cosDeg(rot);
		ret[1] = y + distance * MathUtils.sinDeg(rot);
		ret[2] = angle;
	}

	/**
	 * Same as computeOffsetPose but with an explicit angle; given a ball's speed as d, it yields
	 * the ball's next flight pose.
	 */
	private static void computePose(float x, float y, float angle, float d, float[] ret)
	{
		float rot = angle - 90.0f;
		ret[0] = x + d * MathUtils.cosDeg(rot);
		ret[1] = y + d * MathUtils.sinDeg(rot);
		ret[2] = angle;
	}

	public final void update(float deltaTime)
	{
		tweens.update(deltaTime);
		balls.get(0).update(deltaTime);
		// After the flame fires, every frame applies fire to each engine until render's end
		// animation takes the frog out of fire state.
		if (state == FrogState.fireState && !fireActive) {
			for (RollEngine engine : engines.getEngines()) {
				engine.applyFire();
			}
		} else {
			boolean ballmoved = !firedBalls.isEmpty() ? firedBalls.get(0).move(deltaTime) : false;

			if (ballmoved) {
				// Runs up to two sub-steps per frame in which the ball moved. Each advances the
				// ball, re-aims its flight from the new position, then asks each engine for a hit;
				// the first hit ends the loop for this frame.
				outer: for (int idx = 0; idx < 2; ++idx) {
					for (Ball ball : firedBalls) {
						ball.advance(1);
						if (ball.isFinished()) {
							// Breaking right after the clear stops the for-each from touching the
							// emptied list; the next outer pass finds nothing to move.
							firedBalls.clear();
							break;
						} else {
							computePose(ball.getX(), ball.getY(), ball.getAngle(), ball.getSpeed(), firePose);
							ball.setFlight(firePose);
						}
					}
					for (RollEngine element : engines.getEngines()) {
						if (element.checkHit()) {
							break outer;
						}
					}
				}
			}
		}
	}

	public final void swapBalls()
	{
		Ball b1 = balls.get(0);
		Ball b2 = balls.get(1);
		// Swaps only when the two balls differ in type and the loaded ball carries no prop.
		if (b1.getType() != b2.getType() && b1.getPropType() == Ball.PROP_TYPE.NoProp) {
			callback.onSwap();
			balls.set(0, b2);
			balls.set(1, b1);
			weapon2Sprite.setPosition(activeWeaponSprite.getX(), activeWeaponSprite.getY());
			weapon2Sprite.setRotation(activeWeaponSprite.getRotation());
			activeWeaponSprite = weapon2Sprite;
			// The old loaded ball slides to the next slot in 0.08 s while the new one takes 0.15
			// s. The longer tween's callback recolours the aim and frog sprites and restores the
			// resting weapon sprite.
			Tween swapOut =
				Tween.to(b1, BallAccessor.DRAW_XY, 0.08f).ease(Circ.IN).target(b2.getDrawX(), b2.getDrawY());
			tweens.add(swapOut);

			Tween swapIn =
				Tween.to(b2, BallAccessor.DRAW_XY, 0.15f)
						.ease(Circ.IN)
						.target(b1.getDrawX(), b1.getDrawY())
						.setCallback(new TweenCallback()
						{

							@Override
							public void onEvent(final int type, final BaseTween<?> source)
							{
								aimSprite.setColor(balls.get(0).getColor());
								frogSprite.setColor(balls.get(1).getColor());
								activeWeaponSprite = weapon1Sprite;
								refresh();
							}
						});

			tweens.add(swapIn);
		}
	}

	public final void aimAt(Vector3 target)
	{
		// If (sliding), allow sliding
		if (sliding) {
			// While sliding, the aim stays at 180 (toward +y) and only x follows the touch;
			// touches outside [slideMin, slideMax] are ignored.
			angle = 180;
			if (target.x >= slideMin && target.x <= slideMax) {
				this.posX = target.x;
			}
		} else {
			// A touch inside a target circle other than the current one starts a 1/3 s move there
			// and returns without turning the frog.
			if (targetCircles.size() > 1) {
				for (int idx = 0; idx < targetCircles.size(); ++idx) {
					if (this.targetCircle == targetCircles.get(idx))
						continue;
					float xd = targetCircles.get(idx).x - target.x;
					float yd = targetCircles.get(idx).y - target.y;
					float distance = (float) Math.sqrt(xd * xd + yd * yd);
					if (distance <= targetCircles.get(idx).radius) {
						this.targetCircle = targetCircles.get(idx);
						busy = true;
						Tween moveTo =
							Tween.to(this, FrogTweenAccessor.MOVE_XY, 1 / 3.0f)
									.ease(Back.OUT)
									.target(targetCircles.get(idx).x, targetCircles.get(idx).y)
									.setCallback(new TweenCallback()
									{
										@Override
										public void onEvent(int type, BaseTween<?> source)
										{
											if (type == TweenCallback.COMPLETE) {
												busy = false;
											}
										}
									});
						tweens.add(moveTo);
						return;
					}
				}
			}
			// Converts atan2 to degrees and adds 90: a target straight toward +y gives 90 + 90 =
			// 180, and one straight toward +x gives 0 + 90 = 90.
			angle =
				MathUtils.atan2(target.y - posY, target.x - posX) * 180 / (float) Math.PI + 90.0f;
		}
		refresh();
	}

	public final void refresh()
	{
		// Arrow mode holds the loaded ball 65 out with no extra angle, and normal mode holds it 30
		// out turned by 90. Lighting mode fills only lightingPose.
		ballAngleOffset = 0;

		if (this.state == FrogState.arrowState) {
			computeOffsetPose(posX, posY, 65, ball0Pose);
		} else if (state == FrogState.lightingState) {
			computeOffsetPose(posX, posY, 8, lightingPose);
		} else {
			computeOffsetPose(posX, posY, 30, ball0Pose);
			ballAngleOffset = 90;
		}
		// A point 200 ahead along the aim; in fire state, fire reads its angle.
		computeOffsetPose(posX, posY, 200, headPose);

		ball0Pose[2] += ballAngleOffset;
		balls.get(0).setPose(ball0Pose);
		// Places the next ball 10 behind the centre. Ball poses use the position before the snap
		// home below, so during recoil they follow the recoiled frog.
		computeOffsetPose(posX, posY, -10, ball0Pose);
		balls.get(1).setPose(ball0Pose);

		activeWeaponSprite.setRotation(angle);
		frogSprite.setRotation(angle);
		aimSprite.setRotation(angle - 90);
		// The aim sprite is moved only when the frog itself can move, that is while sliding or
		// with several targets.
		if (sliding || this.targetCircles.size() > 1) {
			aimSprite.setPosition(posX, posY - this.aimSprite.getHeight() / 2);
		}

		// Position snaps back to home every refresh; target moves set home, and the recoil places
		// its sprites after this. Sliding keeps x.
		if (!sliding) {
			posX = homeX;
		}
		posY = homeY;

		SpriteHelper.placeAt(activeWeaponSprite, posX, posY);
		SpriteHelper.placeAt(frogSprite, posX, posY);

	}

	public final void fire()
	{
		// A shot needs no running move, ready engines, no ball in flight and enabled input.
		if (!busy && engines.isReady() && firedBalls.isEmpty() && inputEnabled) {
			// In fire state the shot launches the flame instead of a ball. It stores the aim angle
			// in firePose, resets stateTime for the end animation, and clears fireActive so no
			// second flame fires.
			if (this.state == FrogState.fireState) {
				if (fireActive) {
					if (fireActive) {
						computeOffsetPose(posX, posY, 200, headPose);
						firePose[2] = headPose[2];
					}
					stateTime = 0;
					fireActive = false;
					callback.onFireShot();
				}

			} else {
				// enterArrowState sets 5, so the count drops below 0 on the sixth shot. That shot
				// still fires the loaded arrow ball but then reloads as in normal mode.
				if (this.state == FrogState.arrowState) {
					arrowShots--;
					if (arrowShots < 0) {
						this.state = FrogState.normalState;
					}
				}
				// The copy flies while the loaded ball stays in its slot until the reload below.
				Ball b = balls.get(0).copy();

				b.markFired();
				b.resetFlight();

				// Give the ball its projectile motion
				computePose(b.getX(), b.getY(), b.getAngle(), b.getSpeed(), firePose);
				// Removes the angle added to the loaded ball's pose in refresh, so the flight runs
				// along the aim.
				firePose[2] -= ballAngleOffset;
				b.setFlight(firePose);
				firedBalls.add(b);
				// The recoil starts 6 units back and tweens to 0 in 0.12 s through
				// setRecoilDistance; the second weapon sprite shows until it completes.
				recoilOffset = -6;
				weapon2Sprite.setPosition(activeWeaponSprite.getX(), activeWeaponSprite.getY());
				weapon2Sprite.setRotation(activeWeaponSprite.getRotation());
				activeWeaponSprite = weapon2Sprite;
				Tween backswing =
					Tween.to(this, FrogTweenAccessor.RECOIL, 0.12f)
							.ease(Circ.IN)
							.target(0)
							.setCallback(new TweenCallback()
							{
								@Override
								public void onEvent(int type, final BaseTween<?> source)
								{
									if (type == TweenCallback.COMPLETE) {
										activeWeaponSprite = weapon1Sprite;
										refresh();
									}
								}
							});
				tweens.add(backswing);

				if (b.isPropBall()) {
					callback.onPropShot();
				} else if (state == FrogState.arrowState) {
					callback.onShot();
				} else if (state == FrogState.fireState) {
					callback.onFireShot();
				} else {
					callback.onShot();
				}

				// Arrow mode refills the slot with a fresh arrow ball. Otherwise the next ball
				// moves up and a new next ball is picked from the types on the track.
				if (this.state == FrogState.arrowState) {
					balls.set(0, RollEngine.createBall(0));
					balls.get(0).setProp(Ball.PROP_TYPE.ArrowBall, false, -1);
				} else {
					balls.set(0, balls.get(1));
					balls.set(1, RollEngine.createBall(pickRandomBallType()));
					Ball secondBall = balls.get(0);
					// Leaves the new loaded ball's pose in firePose, which isAimedAt then compares
					// against.
					computePose(secondBall.getX(), secondBall.getY(), secondBall.getAngle(),
									secondBall.getSpeed(), firePose);
					aimSprite.setColor(balls.get(0).getColor());
					frogSprite.setColor(balls.get(1).getColor());
				}
				refresh();
			}

		}
	}

	public final void render(SpriteBatch[] spriteBatches, float deltaTime)
	{
		batch.setProjectionMatrix(camera.combined);
		// Draws the aim glow while flashTimer counts down by deltaTime from the 10 that flash
		// sets.
		if (flashTimer > 0) {
			Sprite glow = this.aimSprite;
			flashTimer -= deltaTime;
			batch.begin();
			glow.setOrigin(0, this.aimSprite.getHeight() / 2);
			glow.draw(batch);
			batch.end();
		}

		switch (state) {
		case fireState:
			// spriteBatches is indexed by ball type, so it needs an entry for every type a ball
			// can have.
			spriteBatches[balls.get(1).getType()].begin();
			balls.get(1).draw(spriteBatches[balls.get(1).getType()], 0);
			spriteBatches[balls.get(1).getType()].end();
			Sprite fireSprite;
			batch.begin();
			stateTime += deltaTime;
			if (fireActive) {
				activeWeaponSprite.draw(batch);
				frogSprite.draw(batch);
				// The armed flame loops a 64 by 64 frame centred on the frog and turned with the
				// aim.
				fireSprite = (Sprite) fireAnimation.getKeyFrame(stateTime, fireActive);
				fireSprite.setSize(64, 64);
				fireSprite.setOrigin(32, 32);

				fireSprite.setPosition(posX - 32, posY - 32);
				fireSprite.setRotation(angle - 90);
				fireSprite.draw(batch);
			} else {
				// The frog leaves fire state here, not in update, and goes back to arrow mode if
				// arrow shots remain. Until then the end animation is drawn from the frog's centre
				// outward, along the angle saved at the shot.
				if (fireEndAnimation.isAnimationFinished(stateTime)) {
					state = FrogState.normalState;
					if (arrowShots > 0) {
						state = FrogState.arrowState;
					}
					refresh();
					activeWeaponSprite.draw(batch);
					frogSprite.draw(batch);
				} else {
					fireSprite = (Sprite) fireEndAnimation.getKeyFrame(stateTime, false);
					fireSprite.setOrigin(0, fireSprite.getHeight() / 2);
					fireSprite.setPosition(posX, posY - fireSprite.getHeight() / 2);
					fireSprite.setRotation(firePose[2] - 90);
					fireSprite.draw(batch);
					activeWeaponSprite.draw(batch);
					frogSprite.draw(batch);
				}
			}

			batch.end();
			break;
		default:
			// Layer order is the next ball, then weapon and frog over it, then the loaded ball,
			// then the ball in flight on top.
			spriteBatches[balls.get(1).getType()].begin();
			balls.get(1).draw(spriteBatches[balls.get(1).getType()], 0);
			spriteBatches[balls.get(1).getType()].end(); // render sprite batch above next
			// ball
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			activeWeaponSprite.draw(batch);
			frogSprite.draw(batch);
			batch.end();

			Ball b = balls.get(0);
			// Arrow and light balls draw through the frog's own batch; other balls use the batch
			// for their type.
			if (b.isArrowBall() || b.isLightBall()) {
				batch.begin();
				balls.get(0).draw(batch, deltaTime);
				batch.end();
			} else {
				spriteBatches[b.getType()].begin();
				balls.get(0).draw(spriteBatches[b.getType()], deltaTime);
				spriteBatches[b.getType()].end();
			}

			if (!firedBalls.isEmpty()) {
				b = firedBalls.get(0);
				spriteBatches[b.getType()].begin();
				b.draw(spriteBatches[b.getType()], 0);
				spriteBatches[b.getType()].end();
			}
		}
	}

	public final Ball getFiredBall()
	{
		if (firedBalls.isEmpty()) {
			return null;
		} else {
			return firedBalls.get(0);
		}
	}

	public final void disableFiring()
	{
		// Drops any ball in flight as well as blocking input.
		firedBalls.clear();
		inputEnabled = false;
	}

	public final boolean isAimedAt(Ball ball)
	{
		// Uses the same bearing formula as aimAt; true when the bearing is within 12 degrees
		// either way of the flight angle in firePose.
		float bearing =
			MathUtils.atan2(ball.getCenterY() - posY, ball.getCenterX() - posX) * 180 / (float) Math.PI + 90;
		return firePose[2] - bearing <= 12 && firePose[2] - bearing >= -12;
	}

	public final void enableFiring()
	{
		firedBalls.clear();
		inputEnabled = true;
	}

	public final void setPosition(float x, float y)
	{
		// Sets both the current and the home position, so a MOVE_XY tween moves the rest point
		// too; it also recreates the 50-radius touch circle.
		this.posX = x;
		posY = y;
		homeX = x;
		homeY = y;
		bounds = new Circle(posX, posY, 50);
	}

	public final void setEngines(EngineManager engines)
	{
		this.engines = engines;
	}

	private boolean hasBallType(final int ballType)
	{
		boolean ret = false;
		// True if any engine still holds a ball of this type.
		for (RollEngine element : engines.getEngines()) {
			if (element.containsType(ballType)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public final boolean containsPoint(float x, float y)
	{
		// Recentres the touch circle on the current position first; bounds exists only after
		// setPosition.
		this.bounds.x = posX;
		this.bounds.y = posY;
		return bounds.contains(x, y);
	}

	private int pickRandomBallType()
	{
		// Takes one random ball type from each non-empty engine, then picks among those, so each
		// engine weighs the same whatever its count. With 10 balls on one track and 2 on another,
		// each track's pick has a 1/2 chance. Returns 0 when every engine is empty.
		ArrayList<Integer> available = new ArrayList<Integer>();
		for (RollEngine element : engines.getEngines()) {
			if (element.getBallCount() > 0) {
				available.add(element.getBallType(random.nextInt(element.getBallCount())));
			}
		}
		if (available.size() > 0) {
			return available.get(random.nextInt(available.size())).intValue();
		} else {
			return 0;
		}
	}

	public final void reloadBalls()
	{
		// Only in normal mode, replaces each slot whose type has left the track with a random type
		// still present, placed at the frog.
		if (state == FrogState.normalState) {
			if (!hasBallType(balls.get(0).getType())) {
				Ball a = RollEngine.createBall(pickRandomBallType());
				a.setX(posX);
				a.setY(posY);
				balls.set(0, a);
			}

			if (!hasBallType(balls.get(1).getType())) {
				Ball b = RollEngine.createBall(pickRandomBallType());
				b.setX(posX);
				b.setY(posY);
				balls.set(1, b);
			}
			refresh();
		}
	}

	public final void enterClearState()
	{
		// All three enter methods are ignored while in fire state; clear mode loads a light ball.
		if (isNotFiring()) {
			this.state = FrogState.clearState;

			balls.get(0).setProp(Ball.PROP_TYPE.LightBall, true, -1);
			refresh();
		}
	}

	private boolean isNotFiring()
	{
		return state != FrogState.fireState;
	}

	public final void enterFireState()
	{
		if (isNotFiring()) {
			this.state = FrogState.fireState;

			refresh();
			fireActive = true;
		}
	}

	public final void enterArrowState()
	{
		if (isNotFiring()) {
			this.state = FrogState.arrowState;

			balls.get(0).setProp(Ball.PROP_TYPE.ArrowBall, true, -1.0f);
			// Starts the counted shots; see fire for how the count ends.
			arrowShots = 5;
			refresh();
		}
	}

	public final void applyUniversalProp()
	{
		if (state == FrogState.normalState) {
			balls.get(0).setProp(Ball.PROP_TYPE.UniversalProp, true, -1.0f);
			refresh();
		}
	}

	public final void flash()
	{
		// render decrements this by deltaTime and shows the glow while it is above 0.
		flashTimer = 10;
		refresh();
	}

	public final void destroy()
	{
		disableFiring();
		this.inputEnabled = false;
		destroyed = true;
	}

	public final void setRecoilDistance(float f)
	{
		recoilOffset = f;
		// Moves by f along the aim, so a negative f moves back: f = -6 at angle 180 gives y - 6.
		// refresh then resets the position to home, so only the sprites, and the ball poses
		// computed inside refresh, show the offset.
		computePose(posX, posY, this.angle, f, movePose);
		posX = movePose[0];
		posY = movePose[1];
		refresh();
		// placed after refresh, which puts the sprites back at home
		SpriteHelper.placeAt(activeWeaponSprite, movePose[0], movePose[1]);
		SpriteHelper.placeAt(frogSprite, movePose[0], movePose[1]);
	}

	public final float getPosX()
	{
		return posX;
	}

	public final float getPosY()
	{
		return posY;
	}

	public final void startSlide(float target)
	{
		// A target above 100 turns on sliding from the current x to the target, aimed toward +y;
		// 100 or less turns sliding off.
		if (target > 100) {
			sliding = true;
			angle = 180;
			this.slideMax = target;
			this.slideMin = posX;
		} else {
			sliding = false;
		}
	}

	public final void addTarget(float x, float y)
	{
		// Each target has radius 40. A second target turns sliding off, and the first target added
		// stays the current one.
		targetCircles.add(new Circle(x, y, 40));
		if (targetCircles.size() > 1) {
			this.sliding = false;
		}
		targetCircle = targetCircles.get(0);
	}
}
