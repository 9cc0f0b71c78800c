/*
 * Lazily creates one shared manager and one shared orthographic camera centered on its own
 * viewport. Both getters fill the same camera field, so whichever is called first fixes the
 * orientation, and the other getter then returns that same camera.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

public final class CameraManager {

	private static CameraManager instance;

	public static CameraManager getInstance(){
		if(instance == null){
			instance = new CameraManager();
		}
		return instance;
	}

	private float defaultWidth = 800;
	private Camera camera;
	InputMultiplexer inputMultiplexer = new InputMultiplexer();

	public final Camera getLandscapeCamera(){
		if(camera == null){
			// Centering the camera at half its viewport size puts world origin at the bottom-left
			// corner of the screen.
			camera = new OrthographicCamera(800, 480);
			camera.position.set(400,240,0);
			camera.update();
		}
		return camera;
	}
	public final Camera getPortraitCamera() {
		if(camera == null){
			camera = new OrthographicCamera(480, 800);
			camera.position.set(240,400,0);
			camera.update();
		}
		return camera;
	}
	
}
