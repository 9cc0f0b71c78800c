package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.my.game.zuma.GameConstants;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.engine.GameListener;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.ScreenLayout;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

public final class GameOverScreen implements Screen, WidgetVisitor {

	private ScreenLayout screenLoader;
	private GameListener listener;

	public GameOverScreen(GameListener listener, AssetCatalog resources) {
		this.listener = listener;

		Camera camera = CameraManager.getInstance().getPortraitCamera();

		screenLoader = new ScreenLayout("data/screen/lt/over_screen.lt",
				camera, resources);

		screenLoader.build();
		screenLoader.setVisitor(this);
	}

	@Override
	public void a(float deltaSeconds) {
		screenLoader.render(deltaSeconds);
	}

	int retryCounter = 0;

	@Override
	public void a() {

		Gdx.input.setInputProcessor(screenLoader);

		if (ZumaGame.platformListener != null) {
			ZumaGame.platformListener.onResultShown();
		}

		// the platform gets an extra call on every few result screens
		retryCounter++;
		if (retryCounter >= GameConstants.MODE_SECONDARY) {
			if (ZumaGame.platformListener != null) {
				ZumaGame.platformListener.onResultLimitReached();
			}
			retryCounter = 0;
		}

	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void d() {
	}

	@Override
	public void visit(Widget widget) {
		if (widget.getName().equals("back")) {
			listener.exitToMenu();
			ZumaGame.soundManager.play(18);
		} else if (widget.getName().equals("restart1")) {

			listener.returnToTitle();
			ZumaGame.soundManager.play(18);
		} else if (widget.getName().equals("next1")) {

			// The next button here only plays the sound.
			ZumaGame.soundManager.play(18);
		}

	}

}
