package com.my.game.zuma.level;

import com.badlogic.gdx.Gdx;
import com.my.game.zuma.engine.RollConfig;
import com.my.game.zuma.engine.RollPath;
import com.my.game.zuma.frog.Frog;

import java.util.ArrayList;

/**
 * One level, read from its line in its stage catalog (data/stageN/stage1.cfg, nine levels to a
 * stage): "Level,number,target,balls,speed,paths,map,frog". paths are ids of data/map/paths.cfg
 * joined by '+', one chain each; map names a Texture of the catalog; frog is x:y (fixed),
 * x:y:maxX (sliding from x to maxX) or x1:y1:x2:y2... (moving between target circles).
 */
public final class Level {

	private static final int GROUP = 9;
	private static final float PROP_CHANCE = 0.08f;

	private int targetScore;
	private int ballCount;
	private float speed;
	private String[] pathIds;
	private String mapFile;
	private float[] frogPlace;

	/** Stage folder of a level; the levels of one folder play on in place. */
	public static int stageFolder(int levelNumber) {
		// Levels 1 to 9 give folder 1, levels 10 to 18 give folder 2.
		return (levelNumber - 1) / GROUP + 1;
	}

	public static int getLevelKey(int levelNumber) {
		return stageFolder(levelNumber);
	}

	public Level(int levelNumber) {
		// The trailing comma keeps level 1 from matching the line of level 10.
		String prefix = "Level," + levelNumber + ",";
		// Every folder's catalog is named stage1.cfg. If no line matches, every field keeps its
		// default of 0 or null.
		for (String line : Gdx.files.internal("data/stage" + stageFolder(levelNumber) + "/stage1.cfg").readString().split("\n")) {
			if (line.startsWith(prefix)) {
				// trim drops a trailing '\r', so files with CRLF line endings parse the same.
				String[] parts = line.trim().split(",");
				targetScore = Integer.parseInt(parts[2]);
				ballCount = Integer.parseInt(parts[3]);
				speed = Float.parseFloat(parts[4]);
				pathIds = parts[5].split("\\+");
				mapFile = parts[6];
				String[] place = parts[7].split(":");
				frogPlace = new float[place.length];
				for (int i = 0; i < place.length; i++) {
					frogPlace[i] = Float.parseFloat(place[i]);
				}
			}
		}
	}

	public int getTargetScore() {
		return targetScore;
	}

	public String getMapFile() {
		return mapFile;
	}

	public RollConfig getRollConfig() {
		// The target is split evenly across the chains with integer division. For example, 3000
		// over 2 paths gives 1500 each.
		return new RollConfig(ballCount, speed, targetScore / pathIds.length, PROP_CHANCE);
	}

	public Frog createFrog() {
		Frog frog = new Frog();
		frog.setPosition(frogPlace[0], frogPlace[1]);
		// Two values place a fixed frog, three make it slide. Four or more are read as pairs of
		// targets, and the first pair is also the start position.
		if (frogPlace.length == 3) {
			frog.startSlide(frogPlace[2]);
		} else if (frogPlace.length > 3) {
			// With an odd count the last lone value is ignored.
			for (int i = 0; i + 1 < frogPlace.length; i += 2) {
				frog.addTarget(frogPlace[i], frogPlace[i + 1]);
			}
		}
		return frog;
	}

	public ArrayList<RollPath> getRollPaths(int levelNumber) {
		ArrayList<RollPath> paths = new ArrayList<RollPath>();
		String[] shapes = Gdx.files.internal("data/map/paths.cfg").readString().split("\n");
		// Paths come out in the order of pathIds. An id missing from paths.cfg adds nothing, and
		// an id listed twice there adds two paths.
		for (String id : pathIds) {
			for (String shape : shapes) {
				// trim here also strips the '\r' from CRLF lines before the last number is parsed.
				String[] parts = shape.trim().split(",");
				if (parts[0].equals(id)) {
					float[] points = new float[parts.length - 1];
					for (int i = 1; i < parts.length; i++) {
						points[i - 1] = Float.parseFloat(parts[i]);
					}
					paths.add(new RollPath(points));
				}
			}
		}
		return paths;
	}
}
