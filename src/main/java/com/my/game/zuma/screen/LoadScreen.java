/*
 * Waits for a level's asset catalog to finish loading while a row of markers animates, then builds
 * a new game screen and its pause, game-over and pass overlays. setCurrentScreen must be called
 * before the first render, because render reads the catalog on every frame. Once loading reaches
 * 1, progress counts down from the value set by show or setDifficulty. The build runs once, when
 * that value drops below zero, and ends by sending load_finish to the navigator.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.engine.RollEngine;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.FontTweenManager;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;

//加载游戏Screen，GameScreen读取数据的时候显示动画
public final class LoadScreen implements Screen{
	private GameScreen gameScreen;
	private GameOverScreen gameOverScreen;
	private PauseScreen pauseScreen;
	private PassScreen passScreen;
	private AssetCatalog currentScreen;
	private String levelKey;
	private int difficulty= 1;
	private int loadStep = 0;
	private float progress = 1.0f;
	private ScreenNavigator navigator;
	private SpriteBatch batch;
	private Camera camera;
	private UiScreen loadUi;
	private AssetCatalog skinA;
	private AssetCatalog skinB;
	
	public LoadScreen(ScreenNavigator game,AssetCatalog a,AssetCatalog b){
		this.navigator = game;
		this.batch = new SpriteBatch();
		this.camera = CameraManager.getInstance().getPortraitCamera();
		this.loadUi = new UiScreen("data/screen/lt/load_screen.lt", camera, a);
		this.loadUi.load();
		this.skinA = a;
		this.skinB = b;
	}
	
	public final Screen getGameScreen(){
		return this.gameScreen;
	}
	
	/**
	 * The previous catalog is disposed and the font tween pools are cleared before the new catalog
	 * is taken; on the first call there is nothing to release.
	 */
	public final void setCurrentScreen(AssetCatalog screen,String levelKey){
		if(this.currentScreen!=null){
			this.currentScreen.dispose();
			FontTweenManager.clearPools();
		}
		this.currentScreen = screen;
		this.levelKey = levelKey;
	}
	
	public final void setDifficulty(int d){
		this.difficulty = d;
		this.progress = 1.0f;
	}
	

	@Override
	public final void render(float deltaTime){
		// The step is capped at 0.025, so starting from show's 2.0 the build waits at least 80
		// frames after loading ends.
		if(deltaTime>0.025f)deltaTime = 0.025f;
		
		this.loadUi.update(deltaTime);
		
		if(this.currentScreen.getProgress()<1.0f){
			this.currentScreen.update();
		}else{
			progress-=deltaTime;
			if(this.progress<0 && this.progress>-10000.0f){
				this.currentScreen.loadAssets();
				Gdx.input.setInputProcessor(null);
				
				// The previous game screen, if any, is released before it is dropped.
				if(this.gameScreen!=null){
					this.gameScreen.release();
					this.gameScreen = null;
				}
				
				RollEngine.reset();
				gameScreen = new GameScreen(this.navigator,this.currentScreen,this.skinB,difficulty);
				gameScreen.setLevelFile(this.levelKey);
				// The overlays are created after the game screen because the game-over and pass
				// screens take it, and bindScreens needs all three.
				this.pauseScreen = new PauseScreen(this.currentScreen);
				this.gameOverScreen = new GameOverScreen(this.gameScreen,this.currentScreen);
				this.passScreen = new PassScreen(this.gameScreen,this.currentScreen);
				passScreen.setLevelName(this.levelKey);
				pauseScreen.setGame(gameScreen);
				gameScreen.bindScreens(this.gameOverScreen,this.pauseScreen,this.passScreen,this.levelKey);
				navigator.onEvent("load_finish");
				// Set far below zero, past the check above, so the build runs once and does not
				// repeat on later frames.
				progress = -10000.0f;
			}
		}
		
		// The number of lit markers follows load progress: at 0.5 the count is 2, so markers 0 to
		// 2 show and 3 and 4 hide; at 1.0 the count is 5 and all five show.
		int litCount = (int) (this.currentScreen.getProgress()*5) % 6;
		
		for(int i=0;i<5;i++){
			if(i>litCount){
				this.loadUi.getLayer(2).get(i).hide();
			}else{
				this.loadUi.getLayer(2).get(i).show();
			}
		}
		
	}
	

	@Override
	public final void show(){
		Gdx.input.setInputProcessor(this.loadUi);
		progress = 2.0f;
		for(Widget node:this.loadUi.getWidgets()){
			node.setX(node.getX());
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
	public void dispose() {
		batch.dispose();
	}

}
