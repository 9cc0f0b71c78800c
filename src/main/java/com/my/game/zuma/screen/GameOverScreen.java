/*
 * Shows the game-over overlay, whose widgets come from a layout file drawn with the portrait
 * camera, and sends taps on named widgets back to the game through a GameListener. The game screen
 * calls show once when it enters its game-over state and then render every frame. show takes over
 * input and notifies the platform listener, with an extra notice every
 * GameConstants.MODE_SECONDARY showings.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.my.game.zuma.GameConstants;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.engine.GameListener;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

public final class GameOverScreen implements Screen, WidgetVisitor {

	private UiScreen screenLoader;
	private GameListener listener;

	public GameOverScreen(GameListener listener, AssetCatalog resources) {
		this.listener = listener;

		Camera camera = CameraManager.getInstance().getPortraitCamera();

		screenLoader = new UiScreen("data/screen/lt/over_screen.lt",
				camera, resources);

		// load runs before setVisitor, so the widgets exist by the time taps are passed to visit.
		screenLoader.load();
		screenLoader.setVisitor(this);
	}

	@Override
	public void render(float deltaSeconds) {
		screenLoader.update(deltaSeconds);
	}

	/**
	 * Counts showings for the life of this instance and goes back to zero when the limit is
	 * reached, so with a limit of 3 the extra call comes on the third, sixth and ninth showing.
	 */
	int showCount = 0;

	@Override
	public void show() {

		// The overlay becomes the only input processor; the game screen's multiplexer gets input
		// back only when its show runs again.
		Gdx.input.setInputProcessor(screenLoader);

		if (ZumaGame.platformListener != null) {
			ZumaGame.platformListener.onResultShown();
		}

		// the platform gets an extra call on every few result screens
		showCount++;
		if (showCount >= GameConstants.MODE_SECONDARY) {
			if (ZumaGame.platformListener != null) {
				ZumaGame.platformListener.onResultLimitReached();
			}
			showCount = 0;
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
		// Widgets are matched by the names in the layout file; any other name is ignored.
		if (widget.getName().equals("back")) {
			listener.exitToMenu();
			ZumaGame.soundManager.playSound(18);
		} else if (widget.getName().equals("restart1")) {

			listener.restartLevel();
			ZumaGame.soundManager.playSound(18);
		} else if (widget.getName().equals("next1")) {

			ZumaGame.soundManager.playSound(18);
		}

	}

}
