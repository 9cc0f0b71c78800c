/*
 * Mode-picking screen that loads its layout, listens for taps on the "story" and "challenge"
 * widgets, and hands off to one of two prebuilt level-select screens. show() stops running tweens
 * and animates the layer-3 widgets in, and gives input to the layout only when that ends. A tap
 * sets activeScreen, clears the input processor and runs an exit sequence that slides layer 3 out
 * and then layer 1 before showing the chosen screen. render() passes frames to activeScreen first
 * and then updates the layout.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.ZumaGame;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

public final class ModeSelectScreen implements Screen, WidgetVisitor {
	UiScreen uiScreen;
	private SpriteBatch spriteBatch = new SpriteBatch();
	private Camera camera = CameraManager.getInstance().getPortraitCamera();
	private ScreenNavigator navigator;
	private LevelSelectScreen storyScreen;
	private LevelSelectScreen challengeScreen;
	// 当前激活的子界面
	private LevelSelectScreen activeScreen;

	public ModeSelectScreen(ScreenNavigator navigator, AssetCatalog assets) {
		this.navigator = navigator;
		uiScreen = new UiScreen("data/screen/lt/mode_screen.lt", camera, assets);
		uiScreen.load();
		uiScreen.setVisitor(this);

		// Both grids are built once here, so switching modes later only changes which instance
		// activeScreen points to.
		storyScreen = new LevelSelectScreen(navigator, assets, "story");
		storyScreen.buildLevelGrid();

		challengeScreen = new LevelSelectScreen(navigator, assets, "challenge");
		challengeScreen.buildLevelGrid();
	}

	@Override
	public void render(float delta) {
		// While key 131 is held, each frame only calls onBackPressed, and neither the child screen
		// nor the layout is updated that frame.
		if (Gdx.input.isKeyPressed(131)) {
			navigator.onBackPressed();
		} else {
			// activeScreen stays null until a mode widget is tapped.
			if (activeScreen != null) {
				activeScreen.render(delta);
			}
			uiScreen.update(delta);
		}
	}

	@Override
	public void show() {
		uiScreen.getTweenManager().killAll();
		Timeline timeline = Timeline.createParallel();
		for (Widget widget : uiScreen.getLayer(1)) {
			// Layer-1 widgets are snapped back to their base X, which undoes the slide toward
			// display X done by the exit sequence.
			widget.setCurrentX(widget.getX());
		}
		for (Widget widget : uiScreen.getLayer(3)) {
			timeline.push(Tween.to(widget, 3, 0.3f).target(widget.getCurrentX(), widget.getY()).ease(Elastic.OUT));
			// Setting current Y after pushing the tween still sets the start point, because the
			// tween engine reads start values when the tween first runs; each widget drops from
			// display Y to its Y with an elastic bounce.
			widget.setCurrentY(widget.getDisplayY());
		}
		uiScreen.getTweenManager().add(timeline);
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> tween) {
				// Input goes back to the layout only at the end of the timeline, so taps cannot land
				// while widgets are still moving.
				if (eventType == TweenCallback.COMPLETE) {
					Gdx.input.setInputProcessor(uiScreen);
				}
			}
		});
	}

	private void playEnterTransition() {
		Gdx.input.setInputProcessor(null);

		Timeline timeline = Timeline.createSequence();

		uiScreen.getLayer(0).get(0).hide();

		timeline.beginParallel();
		for (Widget widget : uiScreen.getLayer(3)) {
			timeline.push(Tween.to(widget, 3, 0.5f).target(widget.getCurrentX(), widget.getDisplayY()).ease(Circ.IN));
			widget.setCurrentX(widget.getX());
		}
		timeline.end();

		timeline.beginParallel();
		for (Widget widget : uiScreen.getLayer(1)) {
			timeline.push(Tween.to(widget, 3, 0.5f).target(widget.getDisplayX(), widget.getCurrentY()).ease(Circ.IN));
			widget.setCurrentX(widget.getX());
		}
		timeline.end();

		uiScreen.getTweenManager().add(timeline);
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> tween) {
				if (eventType == TweenCallback.COMPLETE) {
					// visit sets activeScreen before starting this transition, so it is non-null
					// here.
					activeScreen.show();
				}
			}
		});
	}

	@Override
	public void hide() {
		// Type-0 widgets are put back at their display Y and shown again, which undoes the hide()
		// done in playEnterTransition.
		for (Widget widget : uiScreen.getLayer(0)) {
			widget.setCurrentY(widget.getDisplayY());
			widget.show();
		}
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
		if (widget.getName().equals("story")) {
			activeScreen = storyScreen;
			playEnterTransition();
			ZumaGame.soundManager.playSound(18);
		} else if (widget.getName().equals("challenge")) {
			activeScreen = challengeScreen;
			playEnterTransition();
			ZumaGame.soundManager.playSound(18);
		}
	}
}
