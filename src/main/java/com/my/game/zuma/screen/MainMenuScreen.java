/*
 * Runs the main menu: an 800 by 480 layout with a ball, an entry animation on each show, and an
 * exit animation before play starts. The constructor registers the camera-zoom and ball tween
 * accessors and the ball sprite sets, which the tweens and the Ball rely on. show slides the
 * layer-2 widgets and the ball into place and zooms the camera to 1, then restores input when that
 * timeline completes. Visiting start1 runs the reverse and reports main_hide to the navigator,
 * while the other buttons send named events or save audio settings.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.ball.BallAccessor;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CameraZoomAccessor;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;
import com.my.ui.core.tool.WidgetVisitor;

import java.util.ArrayList;

//展示游戏主界面的屏幕，里面有各个主界面按钮跳转
public final class MainMenuScreen implements Screen,WidgetVisitor{
	public ScreenNavigator navigator;
	private SpriteBatch batch;
	UiScreen uiLayout;
	private OrthographicCamera camera;
	private Ball ball;
	float tweenDuration = 0.4f;
	int hideStep = 0;
	
	public MainMenuScreen(ScreenNavigator game,AssetCatalog skin,AssetCatalog skinB){
		this.navigator = game;
		
		this.batch = new SpriteBatch();
		this.camera = new OrthographicCamera(800, 480);
		this.camera.position.set(400, 240, 0);
		this.camera.update();

		uiLayout = new UiScreen("data/screen/lt/main_screen.lt",camera,skin);

		uiLayout.load();
		uiLayout.setVisitor(this);
		Gdx.input.setInputProcessor(this.uiLayout);
		
		Tween.registerAccessor(OrthographicCamera.class,new CameraZoomAccessor());
		Tween.registerAccessor(Ball.class,new BallAccessor());
		
		// Holds six sprite sets, one row each for Ball1 to Ball6; the array the catalog returns
		// replaces each preallocated row.
		Sprite[][] ballSprites = new Sprite[6][120];
		for(int i=1;i<=6;i++){
			ballSprites[i-1] = skinB.getSprites("Ball"+i);
		}
		
		Ball.setSprites(ballSprites);
		Ball.setAssets(skinB);
		ball = new Ball(0,10);
		ball.setPosition(new float[]{400,733,90});
		ball.reset();
		
		Widget title = uiLayout.findWidget("title");
		// Centres the title across the 800-pixel layout width.
		title.setX( (800-title.getWidth())/2f );
	}
	

	@Override
	public void render(float deltaTime) {
		// The step is capped at 0.05, so a stalled frame does not move the layout and the ball
		// forward by a large step.
		if(deltaTime>0.05f)deltaTime = 0.05f;
		this.uiLayout.update(deltaTime);
		this.uiLayout.getBatch().begin();
		// When tick returns true the ball switches to state 1. The ball is drawn inside the
		// layout's batch, after the layout has updated.
		if(this.ball.tick(deltaTime)){
			this.ball.setState(1);
		}
		this.ball.draw(this.uiLayout.getBatch(),deltaTime);
		this.uiLayout.getBatch().end();
	}
	

	@Override
	public void show() {
		// no input until the entry animation completes
		Gdx.input.setInputProcessor(null);
		
		Widget music = uiLayout.findWidget("music");
		// Each audio widget is shown when its saved setting is on and hidden otherwise, so on
		// entry it matches the stored preference.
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
		
		ArrayList<Widget> widgets = this.uiLayout.getLayer(2);
		Timeline t = Timeline.createParallel();
		
		for(Widget node:widgets){
			// The tween targets the widget's current position, and only then is the widget moved
			// to its display Y, so it animates from there back to where the layout placed it.
			t.push(Tween.to(node, 3, tweenDuration)
				.target(node.getX(),node.getY())
				.ease(Circ.IN));
			node.setY(node.getDisplayY());
		}
		
		t.push(Tween.to(this.ball, BallAccessor.POSE, tweenDuration)
				.target(400,333,90)
				.ease(Circ.IN));	
		// The ball likewise starts at y 733 and drops to 333 over the same 0.4 seconds.
		this.ball.setPosition(new float[]{400,733,90});
		
		t.push(Tween.to(this.camera, CameraZoomAccessor.ZOOM, tweenDuration)
				.target(1f)
				.ease(Circ.IN));
		
		this.uiLayout.getTweenManager().add(t);
		
		
		t.setCallback(new TweenCallback(){
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(type==TweenCallback.COMPLETE){
					Gdx.input.setInputProcessor(uiLayout);
				}
			}
		});
		
		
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
	public void visit(final Widget node) {
		if(node.getName().equals("start1")){
			Gdx.input.setInputProcessor(null);
			// In this sequence the first step moves the widgets back to their display Y and raises
			// the ball to 733 at the same time. The second step zooms the camera to 0.3, and
			// main_hide is sent only after both steps finish.
			Timeline t = Timeline.createSequence();
			t.beginParallel();
			ArrayList<Widget> widgets = this.uiLayout.getLayer(2);
			for(Widget i:widgets){
				t.push(Tween.to(i.resolve(), 3, tweenDuration)
						.target(i.getX(),i.getDisplayY())
						.ease(Circ.IN));
			}
			t.push(Tween.to(this.ball, BallAccessor.POSE, tweenDuration)
						.target(400,733,90)
						.ease(Circ.IN));
			
			t.end();
			
			t.push(Tween.to(this.camera, CameraZoomAccessor.ZOOM, tweenDuration)
					.target(0.3f)
					.ease(Circ.IN));
			
			Gdx.input.setInputProcessor(null);
			this.uiLayout.getTweenManager().add(t);
			
			t.setCallback(new TweenCallback(){
				@Override
				public void onEvent(int type, final BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						navigator.onStageEvent("main_hide", hideStep);
					}
				}
			});
			hideStep=0;
			
			ZumaGame.soundManager.playSound(18);
			return ;
		}
		
		if(node.getName().equals("shop")){
			navigator.onEvent("show_shop");
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("music")){
			Widget m = uiLayout.findWidget("music");
			// The widget's current visibility is stored as the music setting; the sound branch
			// below does the same for sound.
			SaveData.getInstance().setMusicOn(m.isVisible());
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("sound")){
			Widget s = uiLayout.findWidget("sound");
			SaveData.getInstance().setSoundOn(s.isVisible());
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("help")){
			navigator.onEvent("show_help");
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("share")){
			navigator.onEvent("show_share");
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("leaderboard")){
			navigator.onEvent("show_leaderboard");
			ZumaGame.soundManager.playSound(18);
		}else if(node.getName().equals("more1")){
			navigator.onEvent("show_more");
			ZumaGame.soundManager.playSound(18);
		}
	}

}
