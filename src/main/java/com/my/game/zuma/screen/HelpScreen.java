/*
 * Shows a help page laid out from a layout file under the portrait camera, and turns its back
 * button into a return to the previous screen. The constructor loads the layout and registers this
 * screen as the layout's widget visitor; render only advances the layout, and show calls its enter
 * step.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.my.game.zuma.ZumaGame;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.FontEventListener;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

public final class HelpScreen implements Screen,WidgetVisitor{
	
	UiScreen uiLayout;
	ScreenNavigator navigator;

	public HelpScreen(ScreenNavigator game,AssetCatalog skin){

		Camera camera =CameraManager.getInstance().getPortraitCamera();

		uiLayout = new UiScreen("data/screen/lt/help_screen.lt",camera,skin);

		uiLayout.load();
		
		this.navigator = game;
		uiLayout.setVisitor(this);
		
	}
	

	@Override
	public final void render(float deltaTime) {
		uiLayout.update(deltaTime);
	}
	

	@Override
	public final void show() {
		uiLayout.enter();
	}
	

	@Override
	public final void hide() {
		
	}
	

	@Override
	public final void pause() {
		
		
	}
	

	@Override
	public final void resume() {
		
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void dispose() {}
	

	@Override
	public void visit(Widget node) {
		// When the visited widget is named "back", the layout gets an event listener that asks the
		// navigator to go back. Sound 18 plays at visit time, not when that listener later fires.
		if(node.getName().equals("back")){
			uiLayout.setEventListener(new FontEventListener(){
				@Override
				public void onEvent(int event) {
					navigator.onBackPressed();
				}
			});
			ZumaGame.soundManager.playSound(18);
		}
		
	}

	
}
