package com.my.game.zuma.map;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.engine.RollPath;
import com.my.game.zuma.screen.GameScreen;
import com.my.ui.core.tool.AssetCatalog;

import java.util.ArrayList;

/**
 * The level's board: its map picture with the track of each path (update), the hole at each
 * path's end (drawBack, between the two passes of the balls) and the tunnel each chain comes out
 * of (drawFront, over the balls).
 */
public final class MapRenderer {

	private Camera camera;
	/**
	 * The batch holds up to 200 sprites before it has to flush.
	 */
	private SpriteBatch batch = new SpriteBatch(200);
	private Sprite background, dot, hole, tunnel;
	private ArrayList<RollPath> paths = new ArrayList<RollPath>();
	private ArrayList<float[]> track = new ArrayList<float[]>();
	/**
	 * An InputAdapter returns false for every event, so the board never consumes input.
	 */
	private InputProcessor input = new InputAdapter();

	public MapRenderer(GameScreen screen, Camera camera, AssetCatalog resources, String mapFile) {
		this.camera = camera;
		background = resources.findSprite("sprite", mapFile);
		dot = resources.findSprite("effort", "dot");
		hole = resources.findSprite("effort", "hole");
		tunnel = resources.findSprite("effort", "tunnel");
		// The map picture is stretched to the full 800 x 480 world.
		background.setBounds(0, 0, 800, 480);
	}

	public InputProcessor getInputProcessor() {
		return input;
	}

	/** A dot every 24 units along the path. */
	public void addPath(RollPath path) {
		paths.add(path);
		// Dots are laid out once, when the path is added. For example, a length of 100 gives dots
		// at 0, 24, 48, 72 and 96.
		for (float d = 0; d < path.getLength(); d += 24) {
			float[] pose = new float[3];
			path.getPose(d, pose);
			track.add(pose);
		}
	}

	public void update(float deltaTime) {
		// The projection is set only here. drawBack and drawFront reuse it, so update must run
		// before them each frame.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		background.draw(batch);
		for (float[] pose : track) {
			dot.setPosition(pose[0] - dot.getWidth() / 2, pose[1] - dot.getHeight() / 2);
			dot.draw(batch);
		}
		batch.end();
	}

	public void drawBack() {
		batch.begin();
		for (RollPath path : paths) {
			// The hole is centred on the path's last point, and the tunnel (below) on its first
			// point.
			hole.setPosition(path.getEndX() - hole.getWidth() / 2, path.getEndY() - hole.getHeight() / 2);
			hole.draw(batch);
		}
		batch.end();
	}

	public void drawFront() {
		batch.begin();
		for (RollPath path : paths) {
			tunnel.setPosition(path.getStartX() - tunnel.getWidth() / 2, path.getStartY() - tunnel.getHeight() / 2);
			tunnel.draw(batch);
		}
		batch.end();
	}
}
