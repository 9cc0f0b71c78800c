/*
 * Shows the pause overlay for a running game and sends its buttons to the GameListener given by
 * setGame, which must be set before any button is pressed. Each show matches the music and sound
 * widgets to the saved settings, takes input, and informs the platform listener when one is
 * present.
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
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

//游戏暂停时显示的Screen，里面有resume,restart等按钮
public final class PauseScreen implements Screen,WidgetVisitor{
	private GameListener game;
	int showCount = 0;
	/**
	 * The camera is set at declaration, so it is ready before the constructor hands it to the
	 * layout.
	 */
	private Camera camera =CameraManager.getInstance().getPortraitCamera();
	private UiScreen uiLayout;
	
	
	public PauseScreen(AssetCatalog atlas){
		uiLayout = new UiScreen("data/screen/lt/pause_screen.lt",camera,atlas);
		uiLayout.load();
		uiLayout.setVisitor(this);
	}
	
	
	public final void setGame(GameListener game){
		this.game = game;
	}
	

	@Override
	public final void render(float deltaTime) {
		uiLayout.update(deltaTime);
	}
	

	@Override
	public final void show() {
		showCount++;
		// Every MODE_TERTIARY-th show calls onPauseCountReached and restarts the count: with a
		// value of 3, the third, sixth and ninth pauses would call it.
		if(showCount>=GameConstants.MODE_TERTIARY){
			if(ZumaGame.platformListener!=null){
				ZumaGame.platformListener.onPauseCountReached();
			}
			showCount=0;
		}
		Widget music =  uiLayout.findWidget("music");
		music.link();
		if(SaveData.getInstance().musicOn&&music!=null){
			music.show();
		}else if(music!=null){
			music.hide();
		}
		
		Widget sound = uiLayout.findWidget("sound");
		sound.link();
		if(SaveData.getInstance().soundOn&&sound!=null){
			sound.show();
		}else if(sound!=null){
			sound.hide();
		}
		
		// This replaces the active input processor, so taps reach the overlay and not the game
		// while it is paused.
		Gdx.input.setInputProcessor(uiLayout);
		if(ZumaGame.platformListener!=null){
			ZumaGame.platformListener.onPauseShown();
		}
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
	public final void visit(Widget node) {
		if(node.getName().equals("resume")){
			game.resumeGame();
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("restart")){
			game.restartLevel();
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("menu")){
			game.exitToMenu();
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("music")){
			Widget m = uiLayout.findWidget("music");
			SaveData.getInstance().setMusicOn(m.isVisible());
			// Turning music off also stops the current track; turning it on only saves the
			// setting.
			if(m.isVisible()==false){
				ZumaGame.soundManager.stopMusic();
			}
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("sound")){
			Widget s = uiLayout.findWidget("sound");
			SaveData.getInstance().setSoundOn(s.isVisible());
			ZumaGame.soundManager.playSound(18);
		}
	}

}
